/*
 * Declares the contracts for a two-level video course catalogue. The presenter takes the product
 * and course ids from fragment arguments, and the model fetches the top-level catalogue and then
 * the children of one parent. The view shows the parent list with a progress label and fills in
 * the children of a given parent.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCatalogue;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetailCatalogue;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class VideoCatalogueContract {
    public interface View extends BaseIView {
        /**
         * recent is a ready-made label such as "12/30节", built from the updated and total counts;
         * list holds the multi-type rows.
         */
        void setVideoCatalogueList(String recent, List<MultiItemEntity> list);

        /**
         * parentId tells the view which parent row these children belong to.
         */
        void setVideoCatalogueChilds(int parentId,List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> list);
    }

    interface Presenter extends BaseIPresenter<View> {
        void getArguments(BaseFragment baseFragment);

        void productDetailCatalogueItem();

        void productDetailCatalogueItemByParentId(int parentId);
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<VideoCatalogue>> productDetailCatalogueItem(int productId, int courseId);

        /**
         * Takes the same ids as the top-level call plus the parent whose children are wanted.
         */
        Flowable<BaseEntity<VideoCourseDetailCatalogue>> productDetailCatalogueItemByParentId(int productId, int courseId, int parentId);
    }
}
