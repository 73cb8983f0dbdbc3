/*
 * Declares the roles for a recommended course list screen. The model offers two paged list
 * requests, one keyed by an id and one by a query type, both taking a page number and page size.
 * The view receives a title with its block type, the course items, a total for load-more and a
 * refresh-finished signal; the presenter reads the intent extras and loads either list, refreshing
 * or extending it.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.business.course.bean.RecommendCourse;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class RecommendCourseContract {

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<RecommendCourse>> indexProductVoPageList(int id, int current, int pageSize);

        Flowable<BaseEntity<RecommendCourse>> productList(int queryType, int current, int pageSize);

    }

    public interface View extends BaseIView {

        void setTitleText(int mBlockType, String mTitle);

        void setLoadMoreByTotal(int total);

        void setRecommendCourse(List<HomeCourse.IndexBlockVoListBean.DataMapBean> recommendCourses);

        void finishRefresh();

    }

    interface Presenter extends BaseIPresenter<View> {

        void getIntentExtras(Activity activity);

        void indexProductVoPageList(boolean refreshing);

        void productList(boolean refreshing);

    }

}
