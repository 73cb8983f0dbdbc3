/*
 * Declares the Model, View and Presenter interfaces for course search. The presenter pages through
 * productSearch results, which arrive as CourseSearch. It hands the view a list of HomeCourse
 * DataMapBean items, together with refresh, load-more and page-state updates.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseSearch;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

// 课程搜索

public class CourseSearchContract {

    public interface Model extends BaseIModel {

        // 课程列表
        Flowable<BaseEntity<CourseSearch>> productSearch(int current, int pageSize, String searchText);

    }

    public interface View extends BaseIView {

        void setCourseList(List<HomeCourse.IndexBlockVoListBean.DataMapBean> courseList);
        void finishRefresh();
        void setLoadMoreByTotal(int total);
        void setPageStateLayout(Throwable throwable, List list);

    }

    /**
     * Declared without public, so only this package can see it.
     */
    interface Presenter extends BaseIPresenter<View> {

        // 课程列表
        void productSearch(boolean refresh, String searchText);
    }
}
