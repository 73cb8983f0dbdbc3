/*
 * Declares the listening-record screen, which shows three sections (today, the last seven days and
 * paged history) and can delete selected records. The model has one request per section plus a
 * delete taking a JSON string of ids; the view receives the combined list with each section's
 * count, the history total for paging, a refresh-end signal and a delete-success callback.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.CourseRecord;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CourseRecordContract {

    public interface View extends BaseIView {
        void setCourseRecordList(List<CourseRecord.LaistListenRecordListBean> beans,
                                 int toDayCount, int sevenDayCount, int historyCount);

        void setLoadMoreByTotal(int total);

        void finishRefresh();

        void deleteLaistListenRecordSuccess();
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<CourseRecord>> getUserListenRecordToDay();

        Flowable<BaseEntity<CourseRecord>> getRecentlySevenDay();

        Flowable<BaseEntity<CourseRecord>> getHistoryLaistListenRecordList(int current, int pageSize);

        Flowable<BaseEntity> deleteLaistListenRecord(String lastListenRecordIds);
    }

    interface Presenter extends BaseIPresenter<View> {
        void getUserListenRecordToDay();

        void getRecentlySevenDay();

        void getHistoryLaistListenRecordList(boolean isRefresh);

        void deleteLaistListenRecord(String lastListenRecordIds);
    }
}
