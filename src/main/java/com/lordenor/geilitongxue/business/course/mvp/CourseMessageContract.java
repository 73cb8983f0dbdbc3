/*
 * Declares the MVP roles for a product's message board: a paged message list, posting a message,
 * deleting one, replying and praising. The model addresses the list and new posts by product id
 * and the other actions by course message id, and a reply also carries the parent user id and
 * parent id. The view gets one callback per outcome, with the list position of the affected row
 * for delete, reply and praise.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.CourseMessage;
import com.lordenor.geilitongxue.business.course.bean.MessageReply;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CourseMessageContract {

    interface Presenter extends BaseIPresenter<View> {
        void getIntentExtras(Activity context);

        void courseMessageList(boolean refreshing);

        void courseMessage(String content);

        void deleteCourseMessage(int courseMessageId);

        CourseMessage.CourseMessageListBean getCourseMessageReplyByPosition();

        /**
         * Takes only the reply text. The message id, parent user id and parent id that the model's
         * courseMessageReply needs must come from presenter state.
         */
        void courseMessageReply(String replyContent);

        void courseMessagePraise(int courseMessageId);
    }

    public interface View extends BaseIView {
        void setLeaveMessageList(List<CourseMessage.CourseMessageListBean> list);

        void setLoadMoreByTotal(int total);

        void setStateLayoutByList(Throwable e, List<CourseMessage.CourseMessageListBean> courseMessageList);

        void finishRefresh();

        void courseMessageSuccess();

        void deleteCourseMessageSuccess(int position);

        void courseMessageInexistence();

        void courseMessageReplySuccess(int position);

        void courseMessagePraiseSuccess(int position);
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<CourseMessage>> courseMessageList(int productId, int current, int pageSize);

        Flowable<BaseEntity> courseMessage(int productId, String content);

        Flowable<BaseEntity> deleteCourseMessage(int courseMessageId);

        Flowable<BaseEntity<MessageReply>> courseMessageReply(int courseMessageId, int parentUserId, int parentId, String replyContent);

        Flowable<BaseEntity> courseMessagePraise(int courseMessageId);
    }
}
