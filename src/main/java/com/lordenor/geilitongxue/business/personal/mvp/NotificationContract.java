/*
 * Contract for a paged notification list filtered by source, plus a call that marks a single
 * message as read. The view receives the merged list, a count for load-more and a refresh-finished
 * signal. The model also exposes a save call whose entity carries no payload type.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class NotificationContract {
    public interface View extends BaseIView {
        void setNotificationData(List<Notification.MessageNotificationListBean> list);

        void LoadMore(int total);

        void finishRefresh();
    }

    public interface Presenter extends BaseIPresenter<View> {

        void getNotificationData(boolean refresh, int source);

        void getMessageRead(int id);
    }

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<Notification>> getInformList(int mCurrent, int mPageSize, int source);

        /**
         * Returns a raw BaseEntity because the caller only needs to know whether the call
         * succeeded.
         */
        Flowable<BaseEntity> saveMessageRead(int id);
    }
}
