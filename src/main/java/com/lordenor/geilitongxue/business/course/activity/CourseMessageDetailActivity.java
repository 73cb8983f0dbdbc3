/*
 * Shows one course message with its replies and lets the user praise it, reply to it or to one of
 * its replies, and delete either, while the presenter runs the requests and calls back the View
 * methods here. initData builds the reply adapter and the header view, reads the intent extras and
 * starts the first load. Each later success callback reloads through courseMessageDetail(true) and
 * posts an event bus event. The isCourseMessage flag is shared by the keyboard listener, the text
 * watcher, the send button and the reply callbacks, and picks whether the input targets the main
 * message or the reply at mPresenter.mCourseMessagePosition. Unsent text is kept as a draft per
 * target through StorageUtils and restored when the keyboard opens.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.OnKeyboardListener;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.CourseMessageDetailAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageReplyListStorage;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageReplyStorage;
import com.lordenor.geilitongxue.business.course.dialog.CourseMessageFunctionDialog;
import com.lordenor.geilitongxue.business.course.mvp.CourseMessageDetailContract;
import com.lordenor.geilitongxue.business.course.mvp.CourseMessageDetailPresenter;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CourseMessageDetailActivity extends BaseActivity implements CourseMessageDetailContract.View, View.OnClickListener {


    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.state_layout)
    BaseStateLayout state_layout;

    @BindView(R.id.tv_send_leave)
    TextView tv_send_leave;
    @BindView(R.id.et_leave_message)
    EditText et_leave_message;

    private CourseMessageDetailAdapter mLeaveMessageDetailAdapter;

    /**
     * True while the input targets the main message. False after a reply's reply action, when
     * mPresenter.mCourseMessagePosition names the target reply. It goes back to true when the
     * keyboard closes and after a successful send.
     */
    private boolean isCourseMessage = true;

    /**
     * 留言详情头布局
     */
    private View mHeaderLeaveMessageHeader;


    /**
     * These header views are assigned on the first setCourseMessage call, which initData makes
     * before any data arrives, so they stay null until then.
     */
    private RelativeLayout rl_header;
    private CircleImageView header_iv_header;
    private LottieAnimationView header_lnv_praise;
    private TextView header_tv_name;
    private TextView header_tv_time;
    private TextView header_tv_comment;
    private FrameLayout header_fl_comments;
    private TextView header_tv_like_count;
    private TextView header_tv_comment_count;
    private FrameLayout header_fl_null_data;

    private CourseMessageDetailPresenter mPresenter;

    @Override
    protected void setStatusBarColor(int colorId) {
        // Turns on the immersion bar's keyboard handling; initListener later attaches its keyboard
        // listener to the same mImmersionBar.
        super.setStatusBarColor(colorId);
        mImmersionBar
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected BasePresenter presenter() {
        // Kept in a field so that listeners and callbacks can reach the presenter's request
        // methods and shared state such as mCourseMessageId.
        mPresenter = new CourseMessageDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_course_message_detail;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("留言详情");
        setStateLayout(StateLayout.STATE_SUCCESS);
        // Both the empty and the error state route back to onStateEmpty and onStateError, and each
        // reloads from the first page.
        state_layout.setOnStateEmptyListener(this);
        state_layout.setOnStateErrorListener(this);
    }

    @Override
    protected void initListener() {
        et_leave_message.setOnClickListener(this);
        // Refresh passes true and load-more passes false to the same presenter request.
        pull_to_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.courseMessageDetail(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.courseMessageDetail(true);
            }
        });
        mImmersionBar
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    tv_send_leave.setVisibility(isPopup ? View.VISIBLE : View.GONE);
                    // On hide the composer falls back to the main message and the field is
                    // cleared; the draft stays stored because the text watcher skips empty text
                    // while the keyboard is hidden.
                    if (!isPopup) {
                        isCourseMessage = true;
                        et_leave_message.setHint(mPresenter.mCourseMessageVo != null ? "回复" + mPresenter.mCourseMessageVo.nickName : "我来说几句");
                        et_leave_message.setText("");

                    } else {
                        // On show, the stored draft for the current target is put back: keyed by
                        // message id for the main message, or by message id and reply id for a
                        // reply.
                        if (isCourseMessage) {
                            et_leave_message.setHint(mPresenter.mCourseMessageVo != null ? "回复" + mPresenter.mCourseMessageVo.nickName : "我来说几句");
                            et_leave_message.setText(StorageUtils.getCourseMessageReply(mPresenter.mCourseMessageId));
                        } else {
                            CourseMessageDetail.ReplyPageInfoBean.ListBean listBean = mPresenter.getCourseMessageReplyByPosition();
                            // With no reply at the stored position, the hint and text are left
                            // unchanged and the cursor step below is skipped.
                            if (listBean == null) {
                                return;
                            }
                            et_leave_message.setHint("回复" + listBean.nickName);
                            et_leave_message.setText(StorageUtils.getCourseMessageReplyList(listBean.courseMessageId, listBean.id));
                        }
                    }
                    // Puts the cursor after the trimmed text length, which is never longer than
                    // the full text, so the index stays in range.
                    et_leave_message.setSelection(et_leave_message.getText().toString().trim().length());

                })
                .init();

        et_leave_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires only when the trimmed length is exactly 500, not for any longer
                // text.
                if (s.toString().trim().length() == 500) {
                    showToast("最多输入500字");
                }
                String message = s.toString().trim();
                // Saves the draft on every change while the keyboard shows, or whenever the text
                // is non-empty; each save carries the current time.
                if (KeyboardUtils.isSoftInputVisible(CourseMessageDetailActivity.this) || !TextUtils.isEmpty(message)) {
                    if (isCourseMessage) {
                        StorageUtils.setCourseMessageReply(new CourseMessageReplyStorage(mPresenter.mCourseMessageId, message, System.currentTimeMillis()));
                    } else {
                        CourseMessageDetail.ReplyPageInfoBean.ListBean listBean = mPresenter.getCourseMessageReplyByPosition();
                        if (listBean != null) {
                            StorageUtils.setCourseMessageReplyList(new CourseMessageReplyListStorage(listBean.courseMessageId, listBean.id, message, System.currentTimeMillis()));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creates the adapter and then inflates the header with empty data, so both exist before
        // the first request returns; the extras must be read before loading because the request
        // depends on them.
        setCourseMessageList(null);
        setCourseMessage(null, null, 0);
        mPresenter.getIntentExtras(this);
        mPresenter.courseMessageDetail(true);
    }


    @Override
    public void onStateError() {
        mPresenter.courseMessageDetail(true);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.courseMessageDetail(true);
    }

    @OnClick(R.id.tv_send_leave)
    public void bkOnClick(View view) {
        // Returns early when AntiShakeUtils.check reports true for this view id.
        if (AntiShakeUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send_leave:
                String courseMessage = et_leave_message.getText().toString().trim();
                if (TextUtils.isEmpty(courseMessage)) {
                    et_leave_message.setText("");
                }
                // -1 marks a reply to the main message; otherwise the stored reply position is
                // sent.
                mPresenter.courseMessageReply(isCourseMessage ? -1 : mPresenter.mCourseMessagePosition, courseMessage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_fl_comments:
            case R.id.header_tv_like_count:
                // The praise list opens only when the message is loaded and has at least one
                // praise.
                if (mPresenter.mCourseMessageVo != null && mPresenter.mCourseMessageVo.praiseCount != 0) {
                    IntentUtils.praiseList(CourseMessageDetailActivity.this, mPresenter.mCourseMessageId);
                }
                break;
            case R.id.header_lnv_praise:
                mPresenter.courseMessagePraise();
                break;
            case R.id.header_tv_comment:
            case R.id.rl_header:
                showCourseMessageFunctionDialog();
                break;
            default:
                break;
        }
    }


    /**
     * 显示留言功能
     */
    private void showCourseMessageFunctionDialog() {
        if (mPresenter.mCourseMessageVo != null) {
            // Built only once the message has loaded; it receives 1, the author's user id and the
            // message text currently shown in the header.
            CourseMessageFunctionDialog dialog = new CourseMessageFunctionDialog(this, 1, mPresenter.mCourseMessageVo.userId, header_tv_comment.getText().toString());
            dialog.setOnCourseMessageFunctionListener(new CourseMessageFunctionDialog.OnCourseMessageFunctionListener() {
                @Override
                public void replyCourseMessage(int position) {
                    isCourseMessage = true;
                    // Opening the keyboard fires the keyboard listener, which, with the flag now
                    // true, restores the main message's hint and draft.
                    UiUtils.showSoftInput(et_leave_message);
                }

                @Override
                public void deteleCourseMessage(int position) {
                    mPresenter.deleteCourseMessage();
                }
            });
            // The popup is anchored at the header's message text, horizontally centred and with no
            // shadow behind it.
            new XPopup.Builder(this)
                    .isCenterHorizontal(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .hasShadowBg(false)
                    .atView(header_tv_comment)
                    .asCustom(dialog)
                    .show();
        }
    }

    @Override
    public void setCourseMessageList(List<CourseMessageDetail.ReplyPageInfoBean.ListBean> list) {
        // The adapter is created and attached only once; later calls swap its data.
        if (mLeaveMessageDetailAdapter == null) {
            mLeaveMessageDetailAdapter = new CourseMessageDetailAdapter(list);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(CourseMessageDetailActivity.this));
            pull_to_refresh.setAdapter(mLeaveMessageDetailAdapter);
        } else {
            mLeaveMessageDetailAdapter.setNewData(list);
        }
        // The listener is attached again on every call so that its captured list is the one the
        // adapter currently shows, and positions index into that list.
        mLeaveMessageDetailAdapter.setOnCourseMessageFunctionListener(new CourseMessageFunctionDialog.OnCourseMessageFunctionListener() {
            @Override
            public void replyCourseMessage(int position) {
                KeyboardUtils.showSoftInput(et_leave_message);
                // Sets the reply target before the keyboard listener reads it through
                // getCourseMessageReplyByPosition.
                isCourseMessage = false;
                mPresenter.mCourseMessagePosition = position;
                CourseMessageDetail.ReplyPageInfoBean.ListBean listBean = list.get(position);
                et_leave_message.setText(StorageUtils.getCourseMessageReplyList(listBean.courseMessageId, listBean.id));
                et_leave_message.setHint("回复" + listBean.nickName);
            }

            @Override
            public void deteleCourseMessage(int position) {
                mPresenter.deleteCourseMessageReply(position);
            }
        });
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    @Override
    public void setLoadMoreByTotal(int totalCount) {
        pull_to_refresh.setLoadMoreByTotal(totalCount);
    }

    @Override
    public void setStateLayoutByList(Throwable throwable, CourseMessageDetail.CourseMessageVoBean courseMessageVoBean, List<CourseMessageDetail.ReplyPageInfoBean.ListBean> courseMessagePraiseVoList) {
        // A thrown error or a missing message both show the error state; otherwise the header
        // shows either the reply count or the empty-replies placeholder.
        if (throwable != null) {
            state_layout.setStateLayout(StateLayout.STATE_ERROR);
        } else if (courseMessageVoBean != null) {
            if (courseMessagePraiseVoList != null && courseMessagePraiseVoList.size() != 0) {
                header_tv_comment_count.setVisibility(View.VISIBLE);
                header_fl_null_data.setVisibility(View.GONE);
            } else {
                header_tv_comment_count.setVisibility(View.GONE);
                header_fl_null_data.setVisibility(View.VISIBLE);
            }
            state_layout.setStateLayout(StateLayout.STATE_SUCCESS);
        } else {
            state_layout.setStateLayout(StateLayout.STATE_ERROR);
        }
    }

    @Override
    public void courseMessageReplySuccess(int position, int state, String serviceMessage) {
        // Resets the composer to the main message, clears the field and hides the keyboard before
        // handling the result.
        et_leave_message.setText("");
        isCourseMessage = true;
        KeyboardUtils.hideSoftInput(et_leave_message);
        et_leave_message.setHint(mPresenter.mCourseMessageVo != null ? "回复" + mPresenter.mCourseMessageVo.nickName : "我来说几句");

        // With state 2 the server message is shown; when the send also targeted the main message
        // (-1), event 22 is posted and the screen closes without reloading.
        if (state == 2) {
            showToast(serviceMessage);
            if (position == -1) {
                EventBusUtils.sendEvent(new BaseEventBus<>(22));
                finish();
                return;
            }
        }

        // Any other result reloads from the first page and posts event 19.
        mPresenter.courseMessageDetail(true);
        EventBusUtils.sendEvent(new BaseEventBus<>(19));
    }

    @Override
    public void courseMessagePraiseSuccess() {
        // Rewinds the praise animation to 0 so it plays from the start, then reloads to pick up
        // the new praise state.
        header_lnv_praise.setProgress(0f);
        header_lnv_praise.playAnimation();
        mPresenter.courseMessageDetail(true);
        EventBusUtils.sendEvent(new BaseEventBus<>(18, mPresenter.mPosition));
    }

    @Override
    public void deleteCourseMessageSuccess() {
        // Event 20 carries mPresenter.mPosition; the screen closes because its message was
        // deleted.
        EventBusUtils.sendEvent(new BaseEventBus<>(20, mPresenter.mPosition));
        finish();
    }

    @Override
    public void deleteCourseMessageReplySuccess(int position) {
        showToast("删除成功");
        mPresenter.courseMessageDetail(true);
        // A deleted reply keeps the screen open: it reloads and posts the same event 20 as a
        // deleted message.
        EventBusUtils.sendEvent(new BaseEventBus<>(20, mPresenter.mPosition));
    }

    @Override
    public void courseMessageInexistence() {
        EventBusUtils.sendEvent(new BaseEventBus<>(22));
        finish();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setCourseMessage(CourseMessageDetail.CourseMessageVoBean courseMessageVo, List<CourseMessageDetail.CourseMessagePraiseVoListBean> courseMessagePraiseVoList, int messageSize) {
        // The header is built and its click listeners set only when the list has no header yet, so
        // repeated calls reuse the same views.
        if (pull_to_refresh.getHeaderLayoutCount() == 0) {
            mHeaderLeaveMessageHeader = UiUtils.inflate(R.layout.rv_header_course_message_detail);
            rl_header = mHeaderLeaveMessageHeader.findViewById(R.id.rl_header);

            //头像
            header_iv_header = mHeaderLeaveMessageHeader.findViewById(R.id.header_iv_header);
            header_lnv_praise = mHeaderLeaveMessageHeader.findViewById(R.id.header_lnv_praise);
            header_tv_name = mHeaderLeaveMessageHeader.findViewById(R.id.header_tv_name);
            header_tv_time = mHeaderLeaveMessageHeader.findViewById(R.id.header_tv_time);
            header_tv_comment = mHeaderLeaveMessageHeader.findViewById(R.id.header_tv_comment);
            header_fl_comments = mHeaderLeaveMessageHeader.findViewById(R.id.header_fl_comments);
            header_tv_like_count = mHeaderLeaveMessageHeader.findViewById(R.id.header_tv_like_count);
            header_tv_comment_count = mHeaderLeaveMessageHeader.findViewById(R.id.header_tv_comment_count);
            header_fl_null_data = mHeaderLeaveMessageHeader.findViewById(R.id.header_fl_null_data);


            rl_header.setOnClickListener(this);
            header_lnv_praise.setOnClickListener(this);
            header_fl_comments.setOnClickListener(this);
            header_tv_comment.setOnClickListener(this);
            header_tv_like_count.setOnClickListener(this);
            pull_to_refresh.addHeadView(mHeaderLeaveMessageHeader);
        }
        if (courseMessageVo != null) {
            // The input is overwritten only in main-message mode, so a reload does not replace
            // text being typed for a reply.
            if (isCourseMessage) {
                et_leave_message.setHint("回复" + courseMessageVo.nickName);
                et_leave_message.setText(StorageUtils.getCourseMessageReply(mPresenter.mCourseMessageId));
            }
            header_tv_name.setText(courseMessageVo.nickName);
            header_tv_time.setText(CourseUtils.getMessageTime(courseMessageVo.gmtCreate));
            //设置该aTextView的内容可以跳转
            header_tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
            header_tv_comment.setText(CourseUtils.getMatcherMessageUrl(this, courseMessageVo.message));
            // A praise count of 0 shows a prompt with no arrow icon; otherwise, for 5 praises the
            // text reads "等5个人赞过" with the arrow icon on the right.
            header_tv_like_count.setText(courseMessageVo.praiseCount == 0 ? "竖起大拇指，留下你的赞" : "等" + courseMessageVo.praiseCount + "个人赞过");
            header_tv_like_count.setCompoundDrawables(null, null, courseMessageVo.praiseCount == 0 ? null : UiUtils.paddingDrawable(R.drawable.arrow_like), null);
            header_tv_comment_count.setText("共" + courseMessageVo.replyCount + "条回复");
            header_fl_null_data.setVisibility(messageSize > 0 ? View.GONE : View.VISIBLE);
            // Progress 1 shows the praised end frame and 0 the unpraised start frame.
            header_lnv_praise.setProgress(courseMessageVo.praiseStatus ? 1.0f : 0.0f);

            ImageLoader.withHeader(this, courseMessageVo.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, header_iv_header);
            addHeaderComments(courseMessagePraiseVoList);
        }
    }

    private void addHeaderComments(List<CourseMessageDetail.CourseMessagePraiseVoListBean> praiseList) {
        // Old avatars are cleared first, so a null or empty list leaves the area empty.
        header_fl_comments.removeAllViews();
        if (praiseList == null || praiseList.size() == 0) {
            return;
        }
        int x48 = (int) UiUtils.getDimension(R.dimen.x48);
        int y48 = (int) UiUtils.getDimension(R.dimen.y48);
        int x16 = (int) UiUtils.getDimension(R.dimen.x16);
        int x2 = (int) UiUtils.getDimension(R.dimen.x2);

        List<CourseMessageDetail.CourseMessagePraiseVoListBean> lastThreePraises = getLastThreePraises(praiseList);
        // The list comes newest first, so it is walked from its end: the oldest of the three is
        // added first at the right edge, and the newest is added last, drawn on top at the far
        // left.
        for (int x = lastThreePraises.size() - 1; x >= 0; x--) {
            CircleImageView imageView = new CircleImageView(this);
            imageView.setBorderWidth(x2);
            imageView.setBorderColor(UiUtils.getColor(R.color.white));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(x48, y48);
            lp.gravity = Gravity.RIGHT;
            // Each avatar is shifted left by one avatar width less x16 per avatar already added,
            // so neighbours overlap by x16. If x48 were 48 px and x16 16 px, the margins would be
            // 0, 32 and 64 px.
            lp.rightMargin = header_fl_comments.getChildCount() == 0 ? 0 : header_fl_comments.getChildCount() * x48 - header_fl_comments.getChildCount() * x16;
            imageView.setLayoutParams(lp);
            ImageLoader.withHeader(this, lastThreePraises.get(x).userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, imageView);
            header_fl_comments.addView(imageView);
        }
    }

    /**
     * Returns at most the last three entries, in reverse order. For A,B,C,D,E it returns E,D,C.
     * Null or empty input gives an empty list.
     */
    private List<CourseMessageDetail.CourseMessagePraiseVoListBean> getLastThreePraises(List<CourseMessageDetail.CourseMessagePraiseVoListBean> praiseList) {
        List<CourseMessageDetail.CourseMessagePraiseVoListBean> latest = new ArrayList<>();
        if (praiseList == null || praiseList.size() == 0) {
            return latest;
        }
        for (int x = praiseList.size() - 1; x >= 0; x--) {
            // Stops once three entries are collected, so a list of any length costs at most three
            // steps.
            if (latest.size() == 3) {
                break;
            }
            CourseMessageDetail.CourseMessagePraiseVoListBean voListBean = praiseList.get(x);
            latest.add(voListBean);
        }
        return latest;
    }
}
