/*
 * Declares the contract for a paged list of recently updated courses. The presenter loads with a
 * refresh flag, and the model fetches a page by number and size. The view ends refreshing, sets
 * load-more state from a total, and shows the list.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.LastUpdateCourse;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class LastUpdateCourseContract {
    public interface View extends BaseIView {
        //刷新结束
        void finishRefresh();
        //设置加载对应的数据
        void setLoadMoreByTotal(int total);
        //设置课程列表
        void setLastCourseList(List<LastUpdateCourse.CourseRecentUpdateVoBean> mRecentUpdateCourse);

    }

    interface Presenter extends BaseIPresenter<View> {


        void recentUpdatesCourse(boolean refresh);
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<LastUpdateCourse>> indexRecentUpdatesCourseMore(int current, int pageSize);

    }
}
