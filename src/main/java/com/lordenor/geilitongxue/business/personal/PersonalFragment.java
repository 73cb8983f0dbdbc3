/*
 * Personal tab screen: it shows the stored user's avatar and nickname, asks PersonalPresenter for
 * user info on every resume, and switches the notification icons to their active drawable when
 * userInfo reports unread messages. A scroll listener fades a yellow title bar in over the title's
 * own height and swaps between two sets of settings and notification icons, both of which open the
 * same screens. Event-bus codes update the nickname, reload the avatar or mark a message read
 * through the presenter. In debug builds a long press on the avatar lets the tester pick a request
 * environment, which clears storage and ends the process.
 */
package com.lordenor.geilitongxue.business.personal;

import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.BaseApp;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.dialog.BottomSheetDialog;
import com.lordenor.geilitongxue.business.personal.activity.MyCouponActivity;
import com.lordenor.geilitongxue.business.personal.activity.MyOrderActivity;
import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.business.personal.bean.UserInfo;
import com.lordenor.geilitongxue.business.personal.mvp.PersonalContract;
import com.lordenor.geilitongxue.business.personal.mvp.PersonalPresenter;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人
 */
public class PersonalFragment extends BaseFragment implements PersonalContract.View {
    /**
     * The plain icons show only while the scroll view is at the top, and the _two icons only after
     * it has moved; onClick sends each pair to the same destination.
     */
    @BindView(R.id.iv_set_image)
    ImageView iv_set_image;
    @BindView(R.id.iv_set_image_two)
    ImageView iv_set_image_two;
    @BindView(R.id.iv_my_notification)
    ImageView iv_my_notification;
    @BindView(R.id.iv_my_notification_two)
    ImageView iv_my_notification_two;
    @BindView(R.id.cv_header)
    CircleImageView cv_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_my_title)
    TextView tv_my_title;
    @BindView(R.id.sv_my_fragment)
    NestedScrollView sv_my_fragment;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    /**
     * Alpha for the title's text and background, 0 to 255, derived from the scroll position.
     */
    private int mScrollAlpha = 0;
    /**
     * Distance over which the title fades in; set from the title's layout height in initListener.
     */
    private int mScrollHeight;
    /**
     * Scroll position as a fraction of mScrollHeight, from 0 to 1 while the title is fading.
     */
    private float mScrollScale = 0f;
    /**
     * Lets later scroll events past the fade range skip re-applying the solid black-on-white
     * title.
     */
    private boolean isCommitColor = false;//是否设置颜色了
    /**
     * Created in presenter() and used for every user-info request and message-read call.
     */
    private PersonalPresenter mPresenter;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected BaseIPresenter presenter() {
        mPresenter = new PersonalPresenter(this);
        return mPresenter;
    }

    @Override
    public int contentView() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView() {
        // Content is shown at once; the error and empty callbacks only retry the user-info
        // request.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    public void initData() {
        // Fills the avatar and nickname from the locally stored login before any request; with no
        // stored login the layout's defaults stay.
        Login.LordenorUserBean userInfo = StorageUtils.getLoginUserInfo();
        if (userInfo != null) {
            ImageLoader.withHeader(getContext(), userInfo.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, cv_header);
            tv_title.setText(userInfo.nickName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests user info each time the tab resumes so the unread-message icons stay current;
        // the answer arrives in userInfo.
        mPresenter.getUserInfo(1);
    }

    @Override
    public void initListener() {
        // Reads the declared layout height, not a measured one, so the fade range follows the
        // layout file.
        mScrollHeight = tv_my_title.getLayoutParams().height;
        sv_my_fragment.setOnScrollChangeListener((NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                -> {
            // At the very top the title is fully transparent and the first icon pair replaces the
            // second.
            if (Math.abs(scrollY) == 0) {
                tv_my_title.setTextColor(Color.argb(0, 0, 0, 0));
                tv_my_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                iv_set_image.setVisibility(View.VISIBLE);
                iv_my_notification.setVisibility(View.VISIBLE);
                iv_set_image_two.setVisibility(View.GONE);
                iv_my_notification_two.setVisibility(View.GONE);
            } else {
                iv_set_image.setVisibility(View.GONE);
                iv_my_notification.setVisibility(View.GONE);
                iv_set_image_two.setVisibility(View.VISIBLE);
                iv_my_notification_two.setVisibility(View.VISIBLE);

                // Within the title's own height the yellow title and its black text fade in with
                // the scroll. The flag is reset so that passing the threshold again reapplies
                // white.
                if (Math.abs(scrollY) <= mScrollHeight) {
                    isCommitColor = false;
                    // Example: with mScrollHeight 100 and scrollY 50 the scale is 0.5 and the
                    // alpha 127, so text and yellow background are half opaque; at scrollY 100
                    // both reach 255.
                    mScrollScale = (float) scrollY / mScrollHeight;
                    mScrollAlpha = (int) (255 * mScrollScale);
                    tv_my_title.setTextColor(Color.argb(mScrollAlpha, 0, 0, 0));
                    tv_my_title.setBackgroundColor(Color.argb(mScrollAlpha, 254, 210, 67));
                } else if (!isCommitColor) {
                    isCommitColor = true;
                    tv_my_title.setTextColor(Color.BLACK);
                    tv_my_title.setBackgroundColor(Color.WHITE);
                }
            }
        });
    }

    @Override
    public void onStateError() {
        mPresenter.getUserInfo(1);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getUserInfo(1);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        // Codes without a case here get no handling beyond the base-class call above.
        switch (event.code) {
            case 12:
                // Expects event.data to be the new nickname as a String.
                tv_title.setText((String) event.data);
                break;
            case 14:
                // Reloads the avatar from the stored login rather than from the event, and skips
                // it when no login is stored.
                if (StorageUtils.getLoginUserInfo() != null) {
                    ImageLoader.withHeader(getActivity(), StorageUtils.getLoginUserInfo().userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, cv_header);
                }
                break;
            case 30:
                // Marks a message read only when the payload is a notification list item; other
                // payloads are ignored.
                if (event.data instanceof Notification.MessageNotificationListBean) {
                    Notification.MessageNotificationListBean mListBean = (Notification.MessageNotificationListBean) event.data;
                    mPresenter.saveMessageRead(mListBean.id);
                }
                break;
        }
    }

    @OnClick({
            R.id.iv_set_image,
            R.id.iv_set_image_two,
            R.id.iv_my_notification,
            R.id.iv_my_notification_two,
            R.id.tv_discount_coupon,
            R.id.tv_about_us_image,
            R.id.tv_off_line_image,
            R.id.tv_my_service_image,
            R.id.tv_history_record,
            R.id.tv_my_order,
            R.id.tv_home_work_record,
            R.id.tv_my_class
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_set_image:
                IntentUtils.setting(mActivity);
                break;
            case R.id.iv_set_image_two:
                IntentUtils.setting(mActivity);
                break;
            case R.id.iv_my_notification:
                IntentUtils.notifiCation(mActivity);
                break;
            case R.id.iv_my_notification_two:
                IntentUtils.notifiCation(mActivity);
                break;
            case R.id.tv_my_order:
                IntentUtils.startActivity(mActivity, MyOrderActivity.class);
                break;
            case R.id.tv_discount_coupon:
                IntentUtils.startActivity(mActivity, MyCouponActivity.class);
                break;
            case R.id.tv_history_record:
                IntentUtils.courseRecord(mActivity);
                break;
            case R.id.tv_off_line_image:
                IntentUtils.myCourseDownload(mActivity);
                break;
            case R.id.tv_home_work_record:
                IntentUtils.homeWorkHistory(mActivity);
                break;
            case R.id.tv_my_service_image:
                IntentUtils.customerSerVices(mActivity);
                break;
            case R.id.tv_about_us_image:
                IntentUtils.aboutUs(mActivity);
                break;
            case R.id.tv_my_class:
                IntentUtils.myGroup(mActivity);
                break;
        }
    }

    @OnLongClick(R.id.cv_header)
    public boolean bkOnLongClick(View view) {
        switch (view.getId()) {
            case R.id.cv_header:
                changedEnvironmentUrl();
                break;
        }
        // Returning true consumes the long press, including in non-debug builds where
        // changedEnvironmentUrl does nothing.
        return true;
    }

    @Override
    public void userInfo(boolean isSuccess, UserInfo userInfo) {
        // A null result leaves both icons as they were; otherwise any positive unread count picks
        // the active drawable for both icons, and zero or less restores the plain one.
        if (userInfo != null) {
            iv_my_notification.setImageDrawable(userInfo.totalMessgin > 0 ? UiUtils.getDrawable(R.drawable.my_notification_act) : UiUtils.getDrawable(R.drawable.my_notification));
            iv_my_notification_two.setImageDrawable(userInfo.totalMessgin > 0 ? UiUtils.getDrawable(R.drawable.my_notification_act) : UiUtils.getDrawable(R.drawable.my_notification));
        }
    }


    /**
     * 修改请求地址(不同环境)
     */
    private void changedEnvironmentUrl() {
        // Only debug builds offer the switch; otherwise the long press does nothing.
        if (BaseApp.isDebug) {
            List<String> urls = new ArrayList<>();
            // Labels are test, pre-production and production; the list position of the chosen one
            // is the value stored as the environment type.
            urls.add("测试");
            urls.add("预生产");
            urls.add("生产");
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(
                    mActivity, "取消", UnStorageUtils.getRequestUrlEnvironmentType(), urls);
            bottomSheetDialog.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                // Clears the data held by StorageUtils, then saves the chosen position through
                // UnStorageUtils.
                StorageUtils.clear();
                UnStorageUtils.setRequestUrlEnvironmentType(position);
                // Ends the app's own process 300 ms later, posted on a view so the dialog's click
                // handling returns first.
                tv_title.postDelayed((Runnable) () -> {
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                }, 300);
            });
            new XPopup.Builder(mActivity).asCustom(bottomSheetDialog).show();
        }
    }
}
