/*
 * Declares the view, presenter and model roles for the screen that shows one course catalogue
 * entry: its pay status, playlist, chapter list, notes and share data. The presenter reads ids
 * from the launching Activity, asks the model for the detail, share and notes data, each as a
 * Flowable of BaseEntity, and pushes the results into the view's setters. The Presenter interface
 * has package access, so only code in this package can name it.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.business.course.bean.CatalogueShare;
import com.lordenor.geilitongxue.business.course.bean.ChapterLecturePpt;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VoiceCatalogueDetail;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class VoiceCatalogueDetailContract {
    public interface View extends BaseIView {
        /**
         * isPayProduct is a boolean and isFree an int, passed as they appear in the lecturer info
         * of the detail response.
         */
        void setCoursePayStatus(boolean isPayProduct, int isFree);

        void loadWebUrl(String webUrl);

        /**
         * Takes the product id together with the parent catalogue list, where each parent holds
         * its own list of child entries.
         */
        void setPlayerList(int productId, List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean> courseCatalogueParentList);

        void setChapterList(List<MultiItemEntity> mCourseList);

        /**
         * 讲义，ppt笔记
         *
         * @param notes
         */
        void setChapterNotes(String notes);

        void setCatalogueShare(CatalogueShare catalogueShare);

        /**
         * Takes the error on failure or null on success, along with the detail loaded so far.
         */
        void setStateLatoutByPaye(Throwable throwable, Object object);
    }

    interface Presenter extends BaseIPresenter<View> {
        void getIntentExtras(Activity activity);

        void getCatalogueDetail();

        /**
         * Returns a flat position counted across the child entries of every parent, in list order.
         */
        int getCataloguePosByList(int courseCatalogueId);

        void catalogueShare();

        /**
         * notesType selects what the view receives: 1 gives the notes text, any other value gives
         * the courseware text.
         */
        void catalogueInfo(int courseCatalogueId, int notesType);
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<VoiceCatalogueDetail>> getCatalogueDetail(int courseCatalogueId);

        Flowable<BaseEntity<CatalogueShare>> catalogueShare(int courseCatalogueId, int productId);

        Flowable<BaseEntity<ChapterLecturePpt>> catalogueInfo(int courseCatalogueId, int notesType);
    }
}
