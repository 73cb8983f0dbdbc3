/*
 * Drives a screen showing one course message with its paged replies. It reads the message id from
 * the launching Intent, loads pages through CourseMessageDetailModel, and lets the user reply,
 * praise and delete. Every request subscribes to a model Flowable with a BaseSubscriber or
 * BaseEmptySubscriber, reports the result to the view, and hands the subscriber to the view
 * through addDisposable. Boolean flags block a second request of the same kind while one is
 * pending, and both callbacks clear them. getIntentExtras must run before the other calls, since
 * they all use mCourseMessageId.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lordenor.geilitongxue.business.course.bean.CourseMessageDetail;
import com.lordenor.geilitongxue.business.course.bean.MessageReply;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

// 课程留言详情

public class CourseMessageDetailPresenter extends BasePresenter<CourseMessageDetailContract.View, CourseMessageDetailContract.Model>
        implements CourseMessageDetailContract.Presenter {

    /**
     * mCurrent is the page last requested; courseMessageDetail moves it and restores it when a
     * request fails.
     */
    private int mCurrent = 1,
            mPageSize = 20;
    private boolean mIsLeaveMessage;
    private boolean mIsPraise;
    /**
     * Shared by deleteCourseMessage and deleteCourseMessageReply, so a pending delete of either
     * kind blocks the other.
     */
    private boolean mIsDeleteMessage;
    /**
     * Both ids default to -1 when the Intent lacks them. mCourseMessagePosition stays -1 until the
     * view sets it, so until then getCourseMessageReplyByPosition returns null.
     */
    public int mPosition,
            mCourseMessageId,  // 课程留言 id
            mCourseMessagePosition = -1; // 留言列表点击回复的位置
    public CourseMessageDetail.CourseMessageVoBean mCourseMessageVo; // 留言主体
    /**
     * Holds every reply loaded so far, across pages; positions passed to the reply and delete
     * methods index into it.
     */
    public List<CourseMessageDetail.ReplyPageInfoBean.ListBean> mLeaveMessageList;


    public CourseMessageDetailPresenter(CourseMessageDetailContract.View view) {
        super.mView = view;
        super.mModel = new CourseMessageDetailModel();
    }

    @Override
    public void getIntentExtras(Activity activity) {
        Intent intent = activity.getIntent();
        mCourseMessageId = intent.getIntExtra("courseMessageId", -1);
        mPosition = intent.getIntExtra("position", -1);
    }

    @Override
    public void courseMessageDetail(final boolean refresh) {
        // Kept so a failed request leaves the page counter as it was: from page 2, a load-more
        // asks for page 3, and on failure mCurrent goes back to 2.
        final int lastCurrent = mCurrent;
        if (refresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }

        BaseSubscriber<CourseMessageDetail> childSubscriber = mModel.courseMessageDetail(mCourseMessageId, mCurrent, mPageSize)
                .subscribeWith(new BaseSubscriber<CourseMessageDetail>() {

                    @Override
                    public void onSuccess(CourseMessageDetail data, String message) {
                        // state 2: 留言不存在
                        if (data.state == 2) {
                            mView.showToast(data.serviceMessage);
                            mView.courseMessageInexistence();
                        } else {
                            mCourseMessageVo = data.courseMessageVo;
                            // Load-more appends the new page to the existing list; a refresh or
                            // the first load replaces the list with the page as received.
                            if (mLeaveMessageList != null && !refresh) {
                                mLeaveMessageList.addAll(data.replyPageInfo.list);
                            } else {
                                mLeaveMessageList = data.replyPageInfo.list;
                            }

                            mView.setCourseMessageList(mLeaveMessageList);
                            // The reply count handed to the view is the number of replies loaded
                            // so far, not the server total.
                            mView.setCourseMessage(data.courseMessageVo, data.courseMessagePraiseVoList, mLeaveMessageList.size());
                            mView.finishRefresh();

                            mView.setLoadMoreByTotal(data.replyPageInfo.total);
                            mView.setStateLayoutByList(null, mCourseMessageVo, mLeaveMessageList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mCurrent = lastCurrent;
                        mView.finishRefresh();
                        mView.setLoadMoreByTotal(999);
                        mView.setStateLayoutByList(null, mCourseMessageVo, mLeaveMessageList);
                    }
                });
        mView.addDisposable(childSubscriber);
    }

    @Override
    public void courseMessageReply(final int position, String replyContent) {
        if (TextUtils.isEmpty(replyContent)) {
            mView.showToast("回复不能为空");
        } else if (!mIsLeaveMessage) {
            mIsLeaveMessage = true;

            int parentUserId;
            int parentId = 0; // 父id，0 为针对留言总体回复

            // Position -1 means a reply to the message itself, addressed to its author with
            // parentId 0. Any other position replies to that row and sends the row's author and id
            // as the parent.
            if (position == -1) {
                parentUserId = mCourseMessageVo.userId;
            } else {
                CourseMessageDetail.ReplyPageInfoBean.ListBean data = mLeaveMessageList.get(position);
                parentUserId = data.userId;
                parentId = data.id;
            }

            BaseSubscriber<MessageReply> childSubscriber = mModel.courseMessageReply(mCourseMessageId,
                    parentUserId, parentId, replyContent).subscribeWith(new BaseSubscriber<MessageReply>() {

                        @Override
                        public void onSuccess(MessageReply data, String message) {
                            mView.courseMessageReplySuccess(position, data.state, data.serviceMessage); // 留言回复成功

                            mIsLeaveMessage = false;
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            mIsLeaveMessage = false;
                        }
                    });
            mView.addDisposable(childSubscriber);
        }
    }

    @Override
    public void courseMessagePraise() {
        if (mCourseMessageVo != null && !mCourseMessageVo.praiseStatus
                && !mIsPraise) {
            mIsPraise = true;

            BaseEmptySubscriber childSubscriber = mModel.courseMessagePraise(mCourseMessageId)
                    .subscribeWith(new BaseEmptySubscriber() {

                        @Override
                        public void onSuccess(String message) {
                            mView.courseMessagePraiseSuccess(); // 点赞成功

                            mIsPraise = false;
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
    public void deleteCourseMessage() {
        if (!mIsDeleteMessage) {
            mIsDeleteMessage = true;

            BaseEmptySubscriber childSubscriber = mModel.deleteCourseMessage(mCourseMessageId).subscribeWith(new BaseEmptySubscriber() {

                @Override
                public void onSuccess(String message) {
                    mIsDeleteMessage = false;

                    mView.deleteCourseMessageSuccess();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    mIsDeleteMessage = false;
                }
            });
            mView.addDisposable(childSubscriber);
        }
    }

    @Override
    public void deleteCourseMessageReply(int position) {
        if (!mIsDeleteMessage) {
            mIsDeleteMessage = true;

            final int mCurrentPosition = position;
            int courseMessageReplyId = mLeaveMessageList.get(position).id;

            BaseEmptySubscriber childSubscriber = mModel.deleteCourseMessageReply(courseMessageReplyId).subscribeWith(new BaseEmptySubscriber() {

                @Override
                public void onSuccess(String message) {
                    mIsDeleteMessage = false;

                    mView.deleteCourseMessageReplySuccess(mCurrentPosition);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    mIsDeleteMessage = false;
                }
            });
            mView.addDisposable(childSubscriber);
        }
    }

    @Override
    public CourseMessageDetail.ReplyPageInfoBean.ListBean getCourseMessageReplyByPosition() {
        if (mCourseMessagePosition == -1 || mLeaveMessageList == null ||
                mLeaveMessageList.size() == 0 || mCourseMessagePosition >= mLeaveMessageList.size()) return null;
        return mLeaveMessageList.get(mCourseMessagePosition);
    }
}
