/*
 * Declares the MVP roles for the course home screen. The presenter triggers two loads, one for the
 * course blocks and one for the banners, and the model returns each as a Flowable of BaseEntity.
 * The view gets the banner list, the course rows as MultiItemEntity items for a multi-type list,
 * and a signal that refreshing is over.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CourseContract {

    interface Presenter extends BaseIPresenter<View> {
        void indexBlockVoList();

        void bannerList();
    }

    public interface View extends BaseIView {
        void finishRefresh();

        void setBannerList(List<CourseBanner.BannerListBean> list);

        void setCourseList(List<MultiItemEntity> list);
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<HomeCourse>> indexBlockVoList();

        Flowable<BaseEntity<CourseBanner>> bannerList();
    }
}
