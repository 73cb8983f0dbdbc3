/*
 * Declares the roles for the public-benefit course page, which loads a banner list and a course
 * list as two separate requests. The view receives each list, the refresh and load-more signals,
 * and one state call carrying an error plus both current lists, so it can judge the page as a
 * whole. The presenter starts the banner load and a course load that either refreshes or extends
 * the list.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class PublicBenefitCourseContract {

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<CourseBanner>> bannerList();

        Flowable<BaseEntity<PublicBenefitCourse>> publicProductCategoryList();

    }

    public interface View extends BaseIView {

        void setCourseList(List<MultiItemEntity> courseList);

        void setBannerList(List<CourseBanner.BannerListBean> bannerList);

        void setLoadMoreByTotal(int total);

        void setStateLayoutByPage(Throwable throwable, List<MultiItemEntity> courseList, List<CourseBanner.BannerListBean> bannerList);

        void finishRefresh();

    }

    interface Presenter extends BaseIPresenter<View> {

        void bannerList();

        void publicProductPage(boolean refreshing);

    }

}
