/*
 * Declares the view, presenter and model contracts for a semester course detail screen. The
 * presenter reads a product id, and the model fetches the course detail and the discount info for
 * it. The view receives the buy info, the introduction, the term course list and the discount
 * result.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.bean.SemesterCourse;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class SemesterCourseContract {
    public interface View extends BaseIView {
        void setBuyInfo(SemesterCourse.CourseDetailBean courseDetailBean);

        void setProductIntroduction(String productIntroduction);

        void setCourseList(List<SemesterCourse.CourseDetailBean.TermCourseListBean> termCourseList);

        /**
         * success is false when the request failed, and the bean is then null.
         */
        void setDiscountsInfo(boolean success, DiscountsInfoBean discountsInfoBean);

        void setLoadMoreByTotal(int total);
    }

    /**
     * Package-private, so only classes in this package can implement or reference it.
     */
    interface Presenter extends BaseIPresenter<View> {
        void getIntentExtras(Activity activity);

        void getSemesterCourseDetail();

        void getDiscountsInfo();
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<SemesterCourse>> getSemesterCourseDetail(int productId);

        Flowable<BaseEntity<DiscountsInfoBean>> getDiscountsInfo(int productId);
    }
}
