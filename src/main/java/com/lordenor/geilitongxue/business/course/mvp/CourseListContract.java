/*
 * Declares the MVP roles for the course list of one product category. The presenter reads launch
 * extras and loads pages. The model fetches one page by page number, page size and category id,
 * returning CourseList. The view shows a title, the rows typed as PublicBenefitCourse list items,
 * the total for load-more and the end of a refresh.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.CourseList;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CourseListContract {

    interface Presenter extends BaseIPresenter<View> {
        void getIntentExtras(Activity context);

        void publicIndexProductVoPageList(boolean refreshing);
    }

    public interface View extends BaseIView {
        void setNavigationTitle(String title);

        void setCourseList(List<PublicBenefitCourse.ProductCategoryVoListBean.ListBean> list);

        void setLoadMoreByTotal(int total);

        void finishRefresh();
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<CourseList>> publicIndexProductVoPageList(int current, int pageSize, int productCategoryId);
    }
}
