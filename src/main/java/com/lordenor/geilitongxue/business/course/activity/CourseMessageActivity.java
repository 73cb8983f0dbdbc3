/*
 * Shows a course's message board: a pull-to-refresh list of messages, plus one input box that
 * either posts a new course message or replies to a chosen one. Every load, post, praise, reply
 * and delete goes to CourseMessagePresenter. The presenter holds the shared state (course id,
 * loaded list, selected reply position) and answers through the CourseMessageContract.View methods
 * near the end. The isCourseMessage flag sets the input's mode. Drafts are saved to StorageUtils
 * as the user types and restored when the keyboard opens.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.OnKeyboardListener;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.CourseMessageAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseMessage;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageReplyStorage;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageStorage;
import com.lordenor.geilitongxue.business.course.dialog.CourseMessageFunctionDialog;
import com.lordenor.geilitongxue.business.course.mvp.CourseMessageContract;
import com.lordenor.geilitongxue.business.course.mvp.CourseMessagePresenter;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class CourseMessageActivity extends BaseActivity implements CourseMessageContract.View {

    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.state_layout)
    BaseStateLayout state_layout;
    @BindView(R.id.et_leave_message)
    EditText et_leave_message;
    @BindView(R.id.tv_send_leave)
    TextView tv_send_leave;

    private CourseMessagePresenter mPresenter;
    private CourseMessageAdapter mLeaveMessageAdapter;
    /**
     * True means the input posts a new course message; false means it replies to the message at
     * the presenter's mCourseMessagePosition. The text watcher, the keyboard listener and the send
     * button all read it.
     */
    private boolean isCourseMessage = true;

    @Override
    protected void setStatusBarColor(int colorId) {
        super.setStatusBarColor(colorId);
        // Turns on the immersion bar's keyboard handling, which the keyboard listener registered
        // in initListener also relies on.
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    protected BasePresenter presenter() {
        // Kept in a typed field as well as returned, because the rest of the activity uses
        // presenter-specific methods and fields such as mCourseId and mCourseMessageList.
        mPresenter = new CourseMessagePresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_course_message;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("留言互动");

        // The base activity's outer state layout is forced to success. The list's empty and error
        // states are shown by state_layout instead, whose retry callbacks land in onStateEmpty and
        // onStateError.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        state_layout.setEmptyText("暂无留言，快来抢占第一条");
        state_layout.setEmptyDrawable(R.drawable.comment_empty);
        state_layout.setOnStateEmptyListener(this);
        state_layout.setOnStateErrorListener(this);
    }

    @Override
    protected void initListener() {
        pull_to_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more passes false and refresh passes true; every other reload in this
                // activity also passes true.
                mPresenter.courseMessageList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.courseMessageList(true);
            }
        });

        et_leave_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString().trim();
                // Drafts are saved only while the keyboard is up or the text is non-empty.
                // Clearing the box after the keyboard closes therefore does not overwrite a stored
                // draft. Clearing it in courseMessageSuccess, done before the keyboard hides, does
                // store the empty text.
                if (KeyboardUtils.isSoftInputVisible(CourseMessageActivity.this) || !TextUtils.isEmpty(message)) {
                    if (isCourseMessage) {
                        // The course draft is keyed by the course id, and each keystroke
                        // overwrites it with a fresh timestamp.
                        StorageUtils.setCourseMessage(new CourseMessageStorage(mPresenter.mCourseId, message, System.currentTimeMillis()));
                    } else {
                        // In reply mode the draft is keyed by the selected message's id; if the
                        // presenter returns null for the current position, nothing is stored.
                        CourseMessage.CourseMessageListBean replyBean = mPresenter.getCourseMessageReplyByPosition();
                        if (replyBean != null) {
                            StorageUtils.setCourseMessageReply(new CourseMessageReplyStorage(replyBean.courseMessageId, message, System.currentTimeMillis()));
                        }
                    }
                }
            }
        });

        mImmersionBar.keyboardEnable(true).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                /**
                 * true : 键盘弹出
                 * false: 键盘关闭
                 */
                tv_send_leave.setVisibility(isPopup ? View.VISIBLE : View.GONE);

                //键盘关闭时清空编辑框内容并恢复为课程留言
                if (!isPopup) {
                    isCourseMessage = true;
                    et_leave_message.setHint("我来说几句");
                    et_leave_message.setText("");
                } else if (isCourseMessage) {
                    et_leave_message.setHint("我来说几句");
                    et_leave_message.setText(StorageUtils.getCourseMessage(mPresenter.mCourseId));
                } else {
                    CourseMessage.CourseMessageListBean listBean = mPresenter.getCourseMessageReplyByPosition();
                    // With no selected message, the method returns before moving the cursor.
                    if (listBean == null)
                        return;

                    et_leave_message.setHint("回复" + listBean.nickName);
                    et_leave_message.setText(StorageUtils.getCourseMessageReply(listBean.courseMessageId));
                }
                // Drafts are stored trimmed, so the trimmed length equals the restored text's
                // length and the cursor lands at its end.
                et_leave_message.setSelection(et_leave_message.getText().toString().trim().length());
            }
        }).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The draft keys read mCourseId from the presenter, and here it is filled from the intent
        // extras before the first load.
        mPresenter.getIntentExtras(this);
        mPresenter.courseMessageList(true);
    }

    @Override
    public void onStateError() {
        mPresenter.courseMessageList(true);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.courseMessageList(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        // Code 18 carries a list index in data and marks that item praised locally before
        // redrawing the whole list; codes 19, 20 and 22 reload the list.
        switch (event.code) {
            case 18:
                if (mPresenter.mCourseMessageList != null) {
                    // data must be an Integer index inside the currently loaded list.
                    CourseMessage.CourseMessageListBean bean = mPresenter.mCourseMessageList.get((Integer) event.data);
                    bean.praiseStatus = true;
                    bean.praiseCount++;

                    setLeaveMessageList(mPresenter.mCourseMessageList);
                }
                break;
            case 19:
            case 20:
            case 22:
                mPresenter.courseMessageList(true);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_send_leave})
    public void bkOnClick(View view) {
        // When AntiShakeUtils.check returns true for this view id, the click is dropped.
        if (AntiShakeUtils.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_send_leave:
                String courseMessage = et_leave_message.getText().toString().trim();
                if (TextUtils.isEmpty(courseMessage)) {
                    et_leave_message.setText("");
                }

                // The reply path sends no position here; the presenter uses the position stored by
                // replyCourseMessage.
                if (isCourseMessage) {
                    mPresenter.courseMessage(courseMessage);
                } else {
                    mPresenter.courseMessageReply(courseMessage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setLeaveMessageList(List<CourseMessage.CourseMessageListBean> message) {
        // The adapter and layout manager are created on the first call only; later calls just swap
        // the adapter's data.
        if (mLeaveMessageAdapter == null) {
            mLeaveMessageAdapter = new CourseMessageAdapter(message);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mLeaveMessageAdapter);
        } else {
            mLeaveMessageAdapter.setNewData(message);
        }

        // Both listeners are registered again on every call, so the item click below reads from
        // the list passed in most recently.
        mLeaveMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_course_message:
                        // Opens the detail screen with the tapped position and that message's id
                        // from the list.
                        IntentUtils.courseMessageDetail(CourseMessageActivity.this, position, message.get(position).courseMessageId);
                        break;
                    case R.id.lnv_praise:
                        mPresenter.courseMessagePraise(position);
                        break;
                    default:
                        break;
                }
            }
        });

        mLeaveMessageAdapter.setOnCourseMessageFunctionListener(new CourseMessageFunctionDialog.OnCourseMessageFunctionListener() {
            @Override
            public void replyCourseMessage(int position) {
                // The flag and position are set before the keyboard shows, because the keyboard
                // listener reads both to pick the reply hint and draft.
                isCourseMessage = false;
                mPresenter.mCourseMessagePosition = position;
                UiUtils.showSoftInput(et_leave_message);
            }

            @Override
            public void deteleCourseMessage(int position) {
                mPresenter.deleteCourseMessage(position);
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
    public void setStateLayoutByList(Throwable throwable, List<CourseMessage.CourseMessageListBean> message) {
        state_layout.setStateLayout(throwable, message);
    }

    @Override
    public void courseMessageSuccess() {
        // Text is cleared while the keyboard is still up, so the watcher stores an empty draft and
        // the posted text is not restored next time.
        et_leave_message.setText("");
        KeyboardUtils.hideSoftInput(et_leave_message);
        isCourseMessage = true;

        mPresenter.courseMessageList(true);
    }

    @Override
    public void courseMessagePraiseSuccess(int position) {
        if (mLeaveMessageAdapter != null) {
            // Updates the presenter's item in place and redraws through setPraisePostion for that
            // position, instead of resetting all data as event code 18 does.
            CourseMessage.CourseMessageListBean bean = mPresenter.mCourseMessageList.get(position);
            bean.praiseStatus = true;
            bean.praiseCount++;

            mLeaveMessageAdapter.setPraisePostion(mPresenter.mCourseMessageList, position);
        }
    }

    @Override
    public void deleteCourseMessageSuccess(int position) {
        showToast("删除成功");
        // Removes the item from the presenter's list and redraws. It then passes a null throwable
        // so state_layout is updated from the shortened list alone.
        mPresenter.mCourseMessageList.remove(position);
        setLeaveMessageList(mPresenter.mCourseMessageList);
        setStateLayoutByList(null, mPresenter.mCourseMessageList);
    }

    @Override
    public void courseMessageReplySuccess(int position) {
        et_leave_message.setText("");
        KeyboardUtils.hideSoftInput(et_leave_message);

        // Clears the presenter's selected reply position.
        mPresenter.mCourseMessagePosition = -1;
        isCourseMessage = false;

        if (mLeaveMessageAdapter != null) {
            // Only the replied item is redrawn; the list is not reloaded.
            mLeaveMessageAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void courseMessageInexistence() {
        // Hides the keyboard and reloads the list with true.
        KeyboardUtils.hideSoftInput(et_leave_message);
        mPresenter.courseMessageList(true);
    }
}
