/*
 * Declares the three roles of the video course detail screen as nested interfaces. The View shows
 * the lesson, price, catalogue and download dialogs. The Presenter reads the launch extras, sends
 * requests, and patches its cached lesson objects when progress, evaluation or work events arrive.
 * The Model turns product, course and catalogue ids into Flowable requests that each yield a
 * BaseEntity wrapper. The presenter subscribes to those requests and pushes the results into the
 * view.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.bean.FindSomeCatalogue;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetailCatalogue;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * A holder class with no members of its own apart from the nested View, Presenter and Model
 * interfaces.
 */
public class VideoCourseDetailContract {

    public interface View extends BaseIView {

        int getCourseCatalogueId();

        /**
         * Receives the lesson to play. The presenter passes the current, next or previous lesson
         * picked by the lookup type, or on some failures the lesson from the launch intent, which
         * may be null.
         */
        void setCourseVideoParams(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenVo);

        /**
         * Used when the screen was opened with intent type 0, to resume from the last listen
         * record in the player info.
         */
        void setCourseVideoInfo(VideoCourseDetail.VideoPlayerInfoVoBean.CourseLastListenRecordVoBean courseLastListenRecordVo);

        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean getCurrentCatalogue();

        /**
         * Receives the same list the presenter keeps for later progress, evaluation and work
         * updates.
         */
        void showCatalogueDialog(List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> list);

        /**
         * Called once the download catalogue request succeeds.
         */
        void showCacheCatalogueDialog(CourseDownload courseDownload);

        void setCoursePrice(VideoCourseDetail.VideoPlayerInfoVoBean videoPlayerInfoVo);

        void setDiscountsInfo(boolean canDiscounts, DiscountsInfoBean discounts);
    }

    /**
     * Package-private, so only code in this package can name it, while View and Model are public.
     */
    interface Presenter extends BaseIPresenter<View> {

        /**
         * Must run before the request methods, because they read the ids and the intent type that
         * it stores.
         */
        void getIntentExtras(BaseActivity activity);

        void productDetailVideoPlayerInfo();

        void courseDownload();

        void productDetailCatalogueItemByParentId();

        /**
         * 获取上一个 下一个课件目录
         *
         * @param type 1最新视频 2下一个 3上一个
         */
        void findCourseCatalogueChildrenVoNextAndPreList(int type);

        /**
         * 获取上一个 下一个课件目录
         *
         * @param type 1最新视频 2下一个 3上一个
         */
        void findCourseCatalogueChildrenVoNextAndPreList(int type, int courseCatalogueId);

        /**
         * 获取上一个 下一个课件目录
         *
         * @param type 1最新视频 2下一个 3上一个
         */
        void findCourseCatalogueChildrenVoNextAndPreList(int type, int productId, int courseId, int courseCatalogueId);

        void getDiscountsInfo();

        List<BaseFragment> getVideoFragments();

        void updateEvaluateStatus(int courseCatalogueId);

        /**
         * Takes a plain Object; anything that is not the matching event type is ignored.
         */
        void updatePlayerProgress(Object obj);

        /**
         * Same Object contract as updatePlayerProgress, for work events.
         */
        void updateWorkStatus(Object obj);
    }

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<VideoCourseDetail>> productDetailVideoPlayerInfo(
                int productId,
                int courseId);

        Flowable<BaseEntity<CourseDownload>> courseDownload(
                int productId,
                int courseId);

        Flowable<BaseEntity<VideoCourseDetailCatalogue>> productDetailCatalogueItemByParentId(
                int productId,
                int courseId);

        /**
         * Takes type last, while the presenter overloads take it first.
         */
        Flowable<BaseEntity<FindSomeCatalogue>> findCourseCatalogueChildrenVoNextAndPreList(
                int productId,
                int courseId,
                int courseCatalogueId,
                int type);

        Flowable<BaseEntity<DiscountsInfoBean>> getDiscountsInfo(int productId);
    }
}
