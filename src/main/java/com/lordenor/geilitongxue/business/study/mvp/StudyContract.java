/*
 * Defines the three roles of the study screen's MVP split. The presenter asks for weekly listen
 * time, weekly data by type and the paged listening list. The model returns each as a Flowable of
 * a BaseEntity. The view receives the results, plus refresh-finished, load-more-by-total and
 * success callbacks.
 */
package com.lordenor.geilitongxue.business.study.mvp;

import com.lordenor.geilitongxue.business.personal.bean.Study;
import com.lordenor.geilitongxue.business.study.bean.ListenRecord;
import com.lordenor.geilitongxue.business.study.bean.StudyWeekBean;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class StudyContract {

    interface Presenter extends BaseIPresenter<View> {
        void getWeekListenTime();

        void getWeekData(int week);

        /**
         * isRefresh true restarts at the first page, false asks for the next one; orderType is
         * passed to the model unchanged as its type.
         */
        void getOnlineList(boolean isRefresh, int orderType);
    }

    public interface View extends BaseIView {
        void setWeekListenTime(Study.ListenHomeInBean listenHomeInBean);

        void setWeekData(StudyWeekBean weekBean);

        void setOnlineList(List<ListenRecord.LastListenRecordListBean> lastListenRecordList);

        void finishRefresh();

        void setLoadMoreByTotal(int totalData);

        void succeed();
    }

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<StudyWeekBean>> getListenRecordDateList(int type);

        Flowable<BaseEntity<ListenRecord>> getListenRecordList(int pageNow, int pageSize, int type);

        Flowable<BaseEntity<Study>> getListenHomeInfo();

    }

}
