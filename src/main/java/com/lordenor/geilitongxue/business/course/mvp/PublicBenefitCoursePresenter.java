/*
 * Loads the banner and course lists for the public-benefit page as two independent requests and
 * caches each result in a field. Every callback of either request reports to the view's state
 * layout with both cached lists, so a list whose request has not returned yet, or has failed, is
 * passed as it stands, which may be null. The course load also ends the refresh and reports
 * load-more with 0, on both success and failure.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class PublicBenefitCoursePresenter
        extends BasePresenter<PublicBenefitCourseContract.View, PublicBenefitCourseContract.Model>
        implements PublicBenefitCourseContract.Presenter {

    /**
     * A refresh replaces this with the response list; a later load that is not a refresh appends
     * to it.
     */
    private List<MultiItemEntity> mCourseList;
    private List<CourseBanner.BannerListBean> mBannerList;

    public PublicBenefitCoursePresenter(PublicBenefitCourseContract.View view) {
        mView = view;
        mModel = new PublicBenefitCourseModel();
    }

    @Override
    public void bannerList() {
        BaseSubscriber<CourseBanner> subscriber = mModel.bannerList().subscribeWith(new BaseSubscriber<CourseBanner>() {
            @Override
            public void onSuccess(CourseBanner data, String successMsg) {
                // Only the banner field and banner view change here; the refresh and load-more
                // state belong to the course load.
                mBannerList = data.bannerList;
                mView.setBannerList(mBannerList);
                mView.setStateLayoutByPage(null, mCourseList, mBannerList);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.setStateLayoutByPage(throwable, mCourseList, mBannerList);
            }
        });
        mView.addDisposable(subscriber);
    }

    @Override
    public void publicProductPage(final boolean refreshing) {
        BaseSubscriber<PublicBenefitCourse> subscriber = mModel.publicProductCategoryList()
                .subscribeWith(new BaseSubscriber<PublicBenefitCourse>() {
                    @Override
                    public void onSuccess(PublicBenefitCourse data, String successMsg) {
                        // 更新的集合数据添加
                        if (mCourseList != null && !refreshing) {
                            mCourseList.addAll(data.getMultiItemEntity());
                        } else {
                            mCourseList = data.getMultiItemEntity();
                        }
                        // 调用 View 层绑定数据
                        mView.setCourseList(mCourseList);
                        mView.finishRefresh();
                        mView.setLoadMoreByTotal(0);
                        mView.setStateLayoutByPage(null, mCourseList, mBannerList);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mView.finishRefresh();
                        mView.setLoadMoreByTotal(0);
                        mView.setStateLayoutByPage(throwable, mCourseList, mBannerList);
                    }
                });
        mView.addDisposable(subscriber);
    }

}
