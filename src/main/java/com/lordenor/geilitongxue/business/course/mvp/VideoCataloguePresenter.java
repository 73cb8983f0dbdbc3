/*
 * Loads a course's video catalogue for a fragment in two steps. getArguments must run first to
 * store the fragment and read productId and courseId. productDetailCatalogueItem then fetches the
 * parent list and, on success, calls productDetailCatalogueItemByParentId for the parent of the
 * last listened record. The parent list is cached in mCatalogueParentItemVoList and passed to the
 * state layout on both outcomes, while the child request reports only successes. The stored
 * fragment is used only as a check that the arguments were read.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.os.Bundle;

import com.lordenor.geilitongxue.business.course.bean.VideoCatalogue;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetailCatalogue;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class VideoCataloguePresenter extends BasePresenter<VideoCatalogueContract.View, VideoCatalogueContract.Model> implements VideoCatalogueContract.Presenter {
    /**
     * Set by getArguments; a non-null value means the ids below have been read.
     */
    private BaseFragment mLordeNorBaseFragment;

    private List<VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean> mCatalogueParentItemVoList;

    private int mProductId;
    private int mCourseId;

    public VideoCataloguePresenter(VideoCatalogueContract.View view) {
        this.mView = view;
        this.mModel = new VideoCatalogueModel();
    }

    @Override
    public void getArguments(BaseFragment baseFragment) {
        this.mLordeNorBaseFragment = baseFragment;
        Bundle bundle = baseFragment.getArguments();
        // Bundle.getInt returns 0 for a missing key, so absent ids are sent as 0.
        mProductId = bundle.getInt("productId");
        mCourseId = bundle.getInt("courseId");
    }

    @Override
    public void productDetailCatalogueItem() {
        // Without a prior getArguments call this does nothing, not even a state update.
        if (mLordeNorBaseFragment != null) {
            BaseSubscriber<VideoCatalogue> baseSubscriber = mModel.productDetailCatalogueItem(mProductId, mCourseId)
                    .subscribeWith(new BaseSubscriber<VideoCatalogue>() {
                        @Override
                        public void onSuccess(VideoCatalogue videoCatalogue, String successMsg) {
                            VideoCatalogue.CatalogueItemVoBean catalogueItemVoBean = videoCatalogue.catalogueItemVo;

                            mCatalogueParentItemVoList = catalogueItemVoBean.catalogueParentItemVoList;

                            // The label joins the updated and total counts, so 12 and 30 give
                            // "12/30节".
                            mView.setVideoCatalogueList(catalogueItemVoBean.updateCatalogue + "/" + catalogueItemVoBean.totalCatalogue + "节", catalogueItemVoBean.getMultiItemEntity());

                            // Fetches children only for the parent of the last listen record; any
                            // other parent needs its own call with its id.
                            productDetailCatalogueItemByParentId(catalogueItemVoBean.courseLastListenRecordVo.parentId);

                            // The state layout is set once the child request has started, without
                            // waiting for it to finish.
                            mView.setStateLayout(null, mCatalogueParentItemVoList);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // Passes the list cached from an earlier success, or null if there was
                            // none.
                            mView.setStateLayout(error, mCatalogueParentItemVoList);
                        }
                    });
            mView.addDisposable(baseSubscriber);
        }
    }

    @Override
    public void productDetailCatalogueItemByParentId(final int parentId) {
        // Can also be called on its own for any parent, and it does not check that getArguments
        // has run.
        BaseSubscriber<VideoCourseDetailCatalogue> baseSubscriber = mModel.productDetailCatalogueItemByParentId(mProductId, mCourseId, parentId)
                .subscribeWith(new BaseSubscriber<VideoCourseDetailCatalogue>() {
                    @Override
                    public void onSuccess(VideoCourseDetailCatalogue videoCourseDetailCatalogue, String successMsg) {
                        mView.setVideoCatalogueChilds(parentId, videoCourseDetailCatalogue.courseCatalogueChildrenList);
                    }

                    // A failure leaves the view unchanged.
                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
        mView.addDisposable(baseSubscriber);
    }
}
