/*
 * Declares the MVP roles for one course message and its replies. The presenter reads launch
 * extras, loads the message with a page of replies, and deletes, replies to or praises the
 * message, or deletes a reply. The model sends these by course message id, paging replies with
 * current and pageSize. The view gets the message with its praise list, the reply rows, the total
 * for load-more, and one callback per outcome.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.CourseMessageDetail;
import com.lordenor.geilitongxue.business.course.bean.MessageReply;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CourseMessageDetailContract {

    interface Presenter extends BaseIPresenter<View> {
        void getIntentExtras(Activity context);

        void courseMessageDetail(boolean refreshing);

        void deleteCourseMessage();

        CourseMessageDetail.ReplyPageInfoBean.ListBean getCourseMessageReplyByPosition();

        /**
         * The caller passes parentId, while the model also needs the message id and parent user
         * id, which must come from presenter state.
         */
        void courseMessageReply(int parentId, String replyContent);

        void deleteCourseMessageReply(int courseMessageReplyId);

        void courseMessagePraise();
    }

    public interface View extends BaseIView {
        /**
         * messageSize is the number of replies loaded so far.
         */
        void setCourseMessage(CourseMessageDetail.CourseMessageVoBean courseMessageVoBean, List<CourseMessageDetail.CourseMessagePraiseVoListBean> courseMessagePraiseVoList, int messageSize);

        void setCourseMessageList(List<CourseMessageDetail.ReplyPageInfoBean.ListBean> list);

        void setLoadMoreByTotal(int total);
        /**
         * Receives the failure, if any, together with both the message and the reply list, so the
         * view can judge its state from either.
         */
        void setStateLayoutByList(Throwable t, CourseMessageDetail.CourseMessageVoBean courseMessageVo, List<CourseMessageDetail.ReplyPageInfoBean.ListBean> courseMessageList);

        void finishRefresh();

        void deleteCourseMessageSuccess();

        void courseMessageInexistence();

        void courseMessageReplySuccess(int position, int state, String serviceMessage);

        void deleteCourseMessageReplySuccess(int position);

        void courseMessagePraiseSuccess();
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<CourseMessageDetail>> courseMessageDetail(int courseMessageId, int current, int pageSize);

        Flowable<BaseEntity> deleteCourseMessage(int courseMessageId);

        Flowable<BaseEntity<MessageReply>> courseMessageReply(int courseMessageId, int parentUserId, int parentId, String replyContent);

        /**
         * The implementation names this parameter courseMessageReplyId and sends it to the
         * reply-delete endpoint.
         */
        Flowable<BaseEntity> deleteCourseMessageReply(int courseMessageId);

        Flowable<BaseEntity> courseMessagePraise(int courseMessageId);
    }
}
