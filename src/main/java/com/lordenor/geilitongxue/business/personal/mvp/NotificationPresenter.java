/*
 * Pages through notifications and marks messages as read. The list load moves a shared page
 * counter and merges each successful page into the cached list before updating the view. A failure
 * restores the counter and reports the list the presenter already has. The read-mark call ignores
 * its outcome apart from logging.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.sobot.chat.utils.LogUtils;

import java.util.List;

public class NotificationPresenter extends BasePresenter<NotificationContract.View, NotificationContract.Model>
        implements NotificationContract.Presenter {
    /**
     * Holds the notifications accumulated across pages; it is null until the first success.
     */
    private List<Notification.MessageNotificationListBean> messageNotificationListData;
    private int mCurrent = 1, mPageSize = 20;

    public NotificationPresenter(NotificationContract.View view) {
        mView = view;
        mModel = new NotificationModel();
    }

    @Override
    public void getNotificationData(boolean refresh, int source) {
        // Saved so onFailure can undo the increment. For example, with mCurrent at 2, a load-more
        // requests page 3 and a failure sets it back to 2.
        final int lastCurrent = mCurrent;
        if (refresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }
        BaseSubscriber<Notification> baseSubscriber = mModel.getInformList(mCurrent, mPageSize, source).subscribeWith(new BaseSubscriber<Notification>() {
            @Override
            public void onSuccess(Notification notification, String msg) {
                List<Notification.MessageNotificationListBean> list = notification.messageNotificationList;
                // A refresh always replaces the list, even when the new page is null or empty.
                if (refresh) {
                    messageNotificationListData = list;
                } else if (messageNotificationListData == null) {
                    messageNotificationListData = list;
                } else if (list != null) {
                    messageNotificationListData.addAll(list);
                }
                mView.setNotificationData(messageNotificationListData);
                mView.LoadMore(notification.total);
                mView.finishRefresh();
                // Unlike the class list presenter, success here also reports to setStateLayout,
                // with a null error.
                mView.setStateLayout(null, messageNotificationListData);
            }

            @Override
            public void onFailure(Throwable t) {
                mCurrent = lastCurrent;
                mView.finishRefresh();
                // Reports 0 when nothing has loaded yet, or the size of the list already held.
                mView.LoadMore(messageNotificationListData == null ? 0 : messageNotificationListData.size());
                mView.setStateLayout(t, messageNotificationListData);
            }
        });
        mView.addDisposable(baseSubscriber);
    }

    @Override
    public void getMessageRead(int id) {
        // The result is not shown to the view; both outcomes only write a debug log, and the
        // subscription is still registered as a disposable.
        BaseEmptySubscriber baseSubscriber = mModel.saveMessageRead(id).subscribeWith(new BaseEmptySubscriber() {
            @Override
            public void onSuccess(String msg) {
                LogUtils.d("hah ");
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.d("hah ");
            }
        });
        mView.addDisposable(baseSubscriber);
    }
}
