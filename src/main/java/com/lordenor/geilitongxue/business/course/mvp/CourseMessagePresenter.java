/*
 * Drives the message list of one course: it reads the course id from the launching Intent, loads
 * messages page by page through CourseMessageModel, and posts new messages, praises, deletions and
 * replies. Each request subscribes to a model Flowable, reports to the view in its callbacks, and
 * is handed to the view through addDisposable. Posting and replying share mIsCourseMessage, so
 * only one of them can be pending at a time, and mIsPraise guards praise. Both callbacks clear
 * these flags. Replies go to the row chosen by mCourseMessagePosition, which the view sets before
 * calling courseMessageReply.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.lordenor.geilitongxue.business.course.bean.CourseMessage;
import com.lordenor.geilitongxue.business.course.bean.MessageReply;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.utils.StorageUtils;

import java.util.List;

// 课程留言

public class CourseMessagePresenter extends BasePresenter<CourseMessageContract.View, CourseMessageContract.Model>
        implements CourseMessageContract.Presenter {

    /**
     * Paging state: the next load-more asks for page mCurrent + 1, 20 messages at a time.
     */
    private int mCurrent = 1,
            mPageSize = 20;
    private boolean mIsCourseMessage;
    private boolean mIsPraise;
    /**
     * mCourseMessagePosition starts at 0, so until the view sets it a reply targets the first
     * loaded message. mCourseId is -1 when the Intent has none.
     */
    public int mCourseId, // 课程 id
            mCourseMessagePosition; // 留言列表点击回复的位置
    public List<CourseMessage.CourseMessageListBean> mCourseMessageList;

    public CourseMessagePresenter(CourseMessageContract.View view) {
        super.mView = view;
        super.mModel = new CourseMessageModel();
    }

    @Override
    public void getIntentExtras(Activity activity) {
        mCourseId = activity.getIntent().getIntExtra("courseId", -1);
    }

    @Override
    public void courseMessageList(final boolean refresh) {
        // Remembered so a failed request restores the page counter: a load-more from page 2 asks
        // for page 3 and falls back to 2 on failure.
        final int lastCurrent = mCurrent;
        if (refresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }

        BaseSubscriber<CourseMessage> childSubscriber = mModel.courseMessageList(mCurrent, mPageSize,
                mCourseId).subscribeWith(new BaseSubscriber<CourseMessage>() {

            @Override
            public void onSuccess(CourseMessage data, String message) {
                // Load-more appends the page; a refresh or the first load replaces the list with
                // the received page.
                if (mCourseMessageList != null && !refresh) {
                    mCourseMessageList.addAll(data.courseMessageList);
                } else {
                    mCourseMessageList = data.courseMessageList;
                }

                mView.setLeaveMessageList(mCourseMessageList);
                mView.finishRefresh();

                mView.setLoadMoreByTotal(data.total);
                mView.setStateLayoutByList(null, mCourseMessageList);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mCurrent = lastCurrent;
                mView.finishRefresh();
                mView.setLoadMoreByTotal(999);
                // Unlike the detail presenter, failure here passes the error on to the view's
                // state layout.
                mView.setStateLayoutByList(throwable, mCourseMessageList);
            }
        });
        mView.addDisposable(childSubscriber);
    }

    @Override
    public void courseMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            mView.showToast("留言不能为空");
        } else if (!mIsCourseMessage) {
            mIsCourseMessage = true;

            BaseEmptySubscriber emptySubscriber = mModel.courseMessage(mCourseId, message).subscribeWith(new BaseEmptySubscriber() {

                @Override
                public void onSuccess(String data) {
                    mView.showToast("留言成功");

                    mIsCourseMessage = false;
                    mView.courseMessageSuccess();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    mIsCourseMessage = false;
                }
            });
            mView.addDisposable(emptySubscriber);
        }
    }

    @Override
    public void courseMessagePraise(int position) {
        final int mCurrentPosition = position;

        // The row is read before the flag check, so position must be valid. The request uses that
        // row's courseMessageId, and the view gets the same position back on success.
        CourseMessage.CourseMessageListBean data = mCourseMessageList.get(position);
        if (!data.praiseStatus && !mIsPraise) {
            mIsPraise = true;

            BaseEmptySubscriber childSubscriber = mModel.courseMessagePraise(data.courseMessageId)
                    .subscribeWith(new BaseEmptySubscriber() {

                        @Override
                        public void onSuccess(String message) {
                            mIsPraise = false;

                            mView.courseMessagePraiseSuccess(mCurrentPosition); // 点赞成功
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            mIsPraise = false;
                        }
                    });
            mView.addDisposable(childSubscriber);
        }
    }

    @Override
    public void deleteCourseMessage(int position) {
        final int mCurrentPosition = position;

        CourseMessage.CourseMessageListBean data = mCourseMessageList.get(position);
        // Sends a delete for the row at position without any pending-request flag. On success the
        // view gets that position back; a failure is not reported.
        BaseEmptySubscriber childSubscriber = mModel.deleteCourseMessage(data.courseMessageId).subscribeWith(new BaseEmptySubscriber() {

            @Override
            public void onSuccess(String message) {
                mView.deleteCourseMessageSuccess(mCurrentPosition);
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
        mView.addDisposable(childSubscriber);
    }

    @Override
    public void courseMessageReply(String replyContent) {
        if (TextUtils.isEmpty(replyContent)) {
            mView.showToast("留言不能为空");
        } else {
            // If no row is selected or a post or reply is still pending, nothing is sent and no
            // message is shown.
            CourseMessage.CourseMessageListBean data = getCourseMessageReplyByPosition();
            if (data != null && !mIsCourseMessage) {
                mIsCourseMessage = true;

                final CourseMessage.CourseMessageListBean listBean = data;
                // Replies from this list always go to the message as a whole: parentId is 0 and
                // the parent user is the message's author.
                BaseSubscriber<MessageReply> childSubscriber = mModel.courseMessageReply(data.courseMessageId,
                        data.userId, 0, replyContent)
                        .subscribeWith(new BaseSubscriber<MessageReply>() {

                            @Override
                            public void onSuccess(MessageReply data, String message) {
                                mIsCourseMessage = false;

                                // State 2 means the message no longer exists, as in the detail
                                // presenter; the view is told and nothing is added locally.
                                if (data.state == 2) {
                                    mView.showToast(data.serviceMessage);
                                    mView.courseMessageInexistence();
                                } else {
                                    // 回复成功
                                    // The row replied to is kept from when the request was sent,
                                    // and its current index is found when the response arrives.
                                    // A locally built reply goes to the head of its reply list
                                    // and replyCount rises by 1, so no reload is needed. For
                                    // example, a row showing 3 replies then shows 4.
                                    List<CourseMessage.CourseMessageListBean.CourseMessageReplyListBean> list = listBean.courseMessageReplyList;
                                    CourseMessage.CourseMessageListBean.CourseMessageReplyListBean replyList = new CourseMessage.CourseMessageListBean
                                            .CourseMessageReplyListBean();
                                    replyList.parentUserId = listBean.userId;
                                    replyList.replyContent = replyContent;
                                    // An empty nickname is used when no login info is stored.
                                    replyList.nickName = StorageUtils.getLoginUserInfo() != null ?
                                            StorageUtils.getLoginUserInfo().nickName : "";
                                    listBean.replyCount += 1;
                                    list.add(0, replyList);

                                    // If the row can no longer be found in the current list, the
                                    // local insert is kept but the view is not told.
                                    int replyPosition = mCourseMessageList != null ? mCourseMessageList.indexOf(listBean) : -1;
                                    if (replyPosition >= 0) mView.courseMessageReplySuccess(replyPosition);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                mIsCourseMessage = false;
                            }
                        });
                mView.addDisposable(childSubscriber);
            }
        }
    }

    @Override
    public CourseMessage.CourseMessageListBean getCourseMessageReplyByPosition() {
        if (mCourseMessagePosition == -1 || mCourseMessageList == null ||
                mCourseMessageList.size() == 0 || mCourseMessagePosition >= mCourseMessageList.size()) return null;
        return mCourseMessageList.get(mCourseMessagePosition);
    }
}
