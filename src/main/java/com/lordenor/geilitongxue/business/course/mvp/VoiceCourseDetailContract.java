/*
 * Declares the view, presenter and model roles for the voice course detail screen. The model loads
 * a product's course detail and its discount info as Flowables, and the presenter pushes them to
 * the view. The Presenter interface has package access only.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class VoiceCourseDetailContract {
    public interface View extends BaseIView {
        void setDiscountsInfo(boolean empty, DiscountsInfoBean response);

        void setHeaderDetail(CourseDetail.CourseDetailBean courseDetail, boolean showExcellent, int courseStatus);

        /**
         * isListen and courseCatalogueId are taken from the detail's last-listen record.
         */
        void setCourseList(List<MultiItemEntity> list, boolean isListen, int courseCatalogueId);
    }


    interface Presenter extends BaseIPresenter<View> {
        void getIntentExtras(Activity activity);

        void getCourseDetail();

        void getDiscountsInfo();
    }


    public interface Model extends BaseIModel {
        /**
         * A course id of -1 stands for none, and the model then leaves it out of the request.
         */
        Flowable<BaseEntity<CourseDetail>> getCourseDetail(int productId, int mCourseId);

        Flowable<BaseEntity<DiscountsInfoBean>> getDiscountsInfo(int productId);
    }
}
