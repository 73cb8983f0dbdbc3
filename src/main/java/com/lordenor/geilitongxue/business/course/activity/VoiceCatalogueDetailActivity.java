/*
 * Drives the chapter-detail screen of a voice course: a web view showing the chapter's PPT or
 * lecture text, a sliding-up chapter list, and playback controls bound to the shared PlayerManager
 * singleton. initData creates the handler and an empty list adapter, then the presenter reads the
 * intent extras, requests the chapter detail and loads PPT content. The presenter answers through
 * the view callbacks; setPlayerList flattens the chapter tree on a pool thread and posts it to
 * MyHandler, which starts playback on the main thread. Player callbacks and event-bus progress
 * events then keep the seek bar, play icon and list in step, until onDestroy unregisters them.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.RvCourseDetailAdapter;
import com.lordenor.geilitongxue.business.course.bean.CatalogueShare;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VoiceCatalogueDetail;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.dialog.PlayerFunctionPopupWindow;
import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.business.course.listener.OnPlayerEvent;
import com.lordenor.geilitongxue.business.course.listener.PreviewLargeJavascriptInterface;
import com.lordenor.geilitongxue.business.course.manager.UmengManager;
import com.lordenor.geilitongxue.business.course.mvp.VoiceCatalogueDetailContract;
import com.lordenor.geilitongxue.business.course.mvp.VoiceCatalogueDetailPresenter;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.storage.PlayerManagerStorage;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.manager.BaseThreadManager;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;
import com.lordenor.geilitongxue.common.widget.BaseWebView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc : 语音章节详情页
 */
public class VoiceCatalogueDetailActivity extends BaseActivity implements VoiceCatalogueDetailContract.View, RadioGroup.OnCheckedChangeListener {
    /**
     * Content kinds passed as the second argument of catalogueInfo: lecture text or PPT.
     */
    public static final int WEB_LECTURE = 1;
    public static final int WEB_PPT = 2;
    /**
     * Playback speeds, cycled 1.0 to 1.3 to 1.5 and back to 1.0. They are compared with ==, so a
     * stored speed matching none of them changes nothing.
     */
    public static final float PLAYER_SPEED_MULTIPLE_1 = 1.0f;
    public static final float PLAYER_SPEED_MULTIPLE_1o3 = 1.3f;
    public static final float PLAYER_SPEED_MULTIPLE_1o5 = 1.5f;
    /**
     * Message codes handled by MyHandler; both carry work computed on a pool thread back to the
     * main thread.
     */
    private static final int CODE_SET_PLAY_LIST = 101;
    private static final int CODE_UPDATE_LISTENER_PROGRESS = 102;

    @BindView(R.id.iv_negative)
    ImageView iv_negative;
    @BindView(R.id.iv_player_more)
    ImageView iv_player_more;
    @BindView(R.id.webview)
    BaseWebView webview;
    @BindView(R.id.rv_chapter)
    RecyclerView rv_chapter;
    @BindView(R.id.ll_play_bottom)
    LinearLayout ll_play_bottom;
    @BindView(R.id.iv_play_pause)
    ImageView iv_play_pause;
    @BindView(R.id.iv_speed_multiple)
    ImageView iv_speed_multiple;
    @BindView(R.id.sb_play_progress)
    SeekBar sb_play_progress;
    @BindView(R.id.tv_current_progress)
    TextView tv_current_progress;
    @BindView(R.id.tv_count_progress)
    TextView tv_count_progress;
    @BindView(R.id.sliding_up_panel)
    SlidingUpPanelLayout sliding_up_panel;
    @BindView(R.id.rb_ppt)
    RadioButton rb_ppt;
    @BindView(R.id.rb_lecture)
    RadioButton rb_lecture;
    @BindView(R.id.rg_chapter)
    RadioGroup rg_chapter;
    @BindView(R.id.iv_open_chapter)
    ImageView iv_open_chapter;
    @BindView(R.id.state_layout)
    BaseStateLayout state_layout;
    /**
     * Created once by setChapterList and reused afterwards, so player callbacks can call it
     * without a null check.
     */
    private RvCourseDetailAdapter mCourseDetailAdapter;
    private VoiceCatalogueDetailPresenter mPresenter;
    private MyHandler mHandler;
    /**
     * Built lazily on the first tap of the more button and kept for later toggles.
     */
    private PlayerFunctionPopupWindow mFunctionPopupWindow;
    /**
     * Registered with the web view once, then refreshed with each page's image list.
     */
    private PreviewLargeJavascriptInterface mPreviewLargeJavascriptInterface;

    @Override
    protected BasePresenter presenter() {
        // The presenter is also kept in mPresenter, which the rest of the activity reads for the
        // catalogue id and loaded detail.
        return mPresenter = new VoiceCatalogueDetailPresenter(this);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_voice_catalogue_detail;
    }

    @Override
    protected void initView() {
        // Hides the base navigation bar and forces the base state layout to success; loading,
        // empty and error states are shown by the inner state_layout instead.
        mNavigationView.setVisibility(View.GONE);
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        state_layout.setEmptyTopMargin(R.dimen.y506);
        state_layout.setLoadingTopMargin(R.dimen.y506);
        state_layout.setErrorTopMargin(R.dimen.y506);
        // Syncs the speed icon with whatever speed the shared player already uses.
        setPlayerMultiple();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler must exist before any presenter callback reaches setPlayerList, which posts
        // to it.
        mHandler = new MyHandler(this);
        // Builds the adapter with no data so player callbacks that refresh it work before the
        // chapter list arrives.
        setChapterList(null);
        //  获取传递过来的参数
        mPresenter.getIntentExtras(this);
        mPresenter.getCatalogueDetail();
        // The first page shown is the PPT of the catalogue id taken from the intent.
        mPresenter.catalogueInfo(mPresenter.mCourseCatalogueId, WEB_PPT);

    }

    @Override
    protected void initListener() {
        state_layout.setOnStateEmptyListener(this);
        state_layout.setOnStateErrorListener(this);
        rg_chapter.setOnCheckedChangeListener(this);
        // PlayerManager outlives this activity, so the listener is removed again in onDestroy.
        PlayerManager.getInstance().addOnPlayerEventListener(mOnPlayerEvent);
        mNavigationView.setOnPositiveIconListener(v -> VoiceCatalogueDetailActivity.this.onBackPressed());
        // Returning true consumes every long press, so the web view's default long-press handling
        // never runs.
        webview.setOnLongClickListener(v -> true);
        // A tap on the faded area first closes an open function popup; only when none is showing
        // does it collapse the panel.
        sliding_up_panel.setFadeOnClickListener(view -> {
            if (mFunctionPopupWindow != null && mFunctionPopupWindow.isShowing()) {
                mFunctionPopupWindow.dismiss();
            } else {
                sliding_up_panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        sliding_up_panel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The open-chapter icon is hidden while the panel is fully expanded and shown in
                // every other state.
                iv_open_chapter.setVisibility(newState == SlidingUpPanelLayout.PanelState.EXPANDED ? View.INVISIBLE : View.VISIBLE);
            }
        });
        //  播放进度
        sb_play_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int currentPosition, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The seek bar counts whole seconds, so the progress is scaled to milliseconds:
            // progress 75 seeks to 75000 ms and the label is built from 75000.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 控制了播放的位置
                PlayerManager.getInstance().seekTo(seekBar.getProgress() * 1000);
                tv_current_progress.setText(CourseUtils.getPlayTime(seekBar.getProgress() * 1000));
            }
        });
    }

    /**
     * Both retry paths, error and empty, just request the chapter detail again.
     */
    @Override
    public void onStateError() {
        mPresenter.getCatalogueDetail();
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getCatalogueDetail();
    }


    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped, the listener is taken off the long-lived player
        // singleton, and the popup's timer listener is detached.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mOnPlayerEvent != null) {
            PlayerManager.getInstance().removeOnPlayerEventListener(mOnPlayerEvent);
        }
        if (mFunctionPopupWindow != null) {
            mFunctionPopupWindow.removeOnTimerListener();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        switch (event.code) {
            case 3:
                if (event.data != null && event.data instanceof ChapterListenerProgressEventbus) {
                    if (mPresenter.mCourseCatalogueDetail != null) {
                        // 获取播放章节的位置
                        BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (mCourseDetailAdapter != null) {
                                    ChapterListenerProgressEventbus chapterListenerProgress = (ChapterListenerProgressEventbus) event.data;
                                    // The lookup returns a two-element position that travels as
                                    // arg1 and arg2 to updateListen.
                                    int[] currentPosition = CourseUtils.getIndexByCourseList(chapterListenerProgress.courseCatalogueId, mCourseDetailAdapter.getData());
                                    Message message = mHandler.obtainMessage();
                                    message.arg1 = currentPosition[0];
                                    message.arg2 = currentPosition[1];
                                    message.obj = chapterListenerProgress;
                                    message.what = CODE_UPDATE_LISTENER_PROGRESS;
                                    mHandler.sendMessage(message);
                                }
                            }
                        });
                    }
                }

                break;
        }
    }


    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back closes layers in order: an open popup first, then an expanded chapter panel, and
        // only then the activity.
        if (mFunctionPopupWindow != null && mFunctionPopupWindow.isShowing()) {
            mFunctionPopupWindow.dismiss();
        } else {
            if (sliding_up_panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                sliding_up_panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (sliding_up_panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            sliding_up_panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        if (playChapter != null) {
            switch (id) {
                case R.id.rb_lecture:
                    track("章节详情-文字讲稿");
                    mPresenter.catalogueInfo(playChapter.courseCatalogueId, WEB_LECTURE);
                    break;
                case R.id.rb_ppt:
                    track("章节详情-PPT");
                    mPresenter.catalogueInfo(playChapter.courseCatalogueId, WEB_PPT);
                    break;
            }
        }
    }


    /**
     * ButterKnife routes all seven buttons here; a click that AntiShakeUtils.check rejects by
     * returning true is ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.iv_back, R.id.iv_play_pause, R.id.iv_previous, R.id.iv_next, R.id.iv_negative, R.id.iv_speed_multiple, R.id.iv_player_more})
    public void bkOnClick(View view) {
        if (AntiShakeUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                track("章节详情-返回");
                finish();
                break;
            case R.id.iv_next:
                track("章节详情-上一节");
                PlayerManager.getInstance().next();
                break;
            case R.id.iv_previous:
                track("章节详情-下一节");
                PlayerManager.getInstance().previous();
                break;
            case R.id.iv_play_pause:
                playPause();
                break;
            case R.id.iv_negative:
                //分享
                if (mPresenter.mCourseCatalogueDetail != null) {
                    if (sliding_up_panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        sliding_up_panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    mPresenter.catalogueShare();
                }
                break;
            case R.id.iv_speed_multiple:
                changePlayerMultiple();
                break;
            case R.id.iv_player_more:
                //  展示播放器功能弹窗
                showPlayerFunctionPw();
                break;
        }
    }

    /**
     * Records an analytics event labelled "courseName/catalogueName" of the playing chapter;
     * nothing is recorded when no chapter is playing.
     */
    public static void track(String eventName) {
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        if (playChapter != null) {
            CourseUtils.track(eventName, "课程名称/章节名称", playChapter.courseName + "/" + playChapter.catalogueName);
        }
    }

    // 显示或隐藏播放器功能弹窗
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPlayerFunctionPw() {
        if (mPresenter.mCourseCatalogueDetail != null) {
            VoiceCatalogueDetail.CourseCatalogueDetailBean.ProductCourseLecturerInfoVoBean productCourseLecturerInfoVo = mPresenter.mCourseCatalogueDetail.productCourseLecturerInfoVo;
            if (mFunctionPopupWindow == null) {
                mFunctionPopupWindow = new PlayerFunctionPopupWindow(this, mPresenter.mCourseCatalogueDetail.productCourseLecturerInfoVo.productType,
                        mPresenter.mCourseCatalogueDetail.productCourseLecturerInfoVo.productId, productCourseLecturerInfoVo.coursePic, productCourseLecturerInfoVo.courseName, productCourseLecturerInfoVo.isPayProduct, productCourseLecturerInfoVo.isFree);
                mFunctionPopupWindow.showUp(iv_player_more);
            } else {
                if (mFunctionPopupWindow.isShowing()) {
                    mFunctionPopupWindow.dismiss();
                } else {
                    mFunctionPopupWindow.showUp(iv_player_more);
                }

            }
        }
    }

    // 设置播放的倍速按钮
    private void setPlayerMultiple() {
        float playerMultiple = PlayerManager.getInstance().getPlayerMultiple();
        if (PLAYER_SPEED_MULTIPLE_1 == playerMultiple) {
            iv_speed_multiple.setImageResource(R.drawable.course_player_speed1);
        } else if (PLAYER_SPEED_MULTIPLE_1o3 == playerMultiple) {
            iv_speed_multiple.setImageResource(R.drawable.course_player_speed1o3);
        } else if (PLAYER_SPEED_MULTIPLE_1o5 == playerMultiple) {
            iv_speed_multiple.setImageResource(R.drawable.course_player_speed1o5);
        }
    }

    /**
     * Reads the stored speed from PlayerManagerStorage and moves to the next step in the cycle.
     * For example, a stored 1.3 sets 1.5 and the 1.5 icon. On older systems only a toast is shown
     * and the speed stays.
     */
    private void changePlayerMultiple() {
        track("章节详情-倍速");
        float playerMultiple = PlayerManagerStorage.getPlayerMultiple();
        // 倍速播放仅在 API 23 及以上支持
        if (Build.VERSION.SDK_INT >= 23) {
            if (PLAYER_SPEED_MULTIPLE_1 == playerMultiple) {
                PlayerManager.getInstance().setPlayerMultiple(PLAYER_SPEED_MULTIPLE_1o3);
                iv_speed_multiple.setImageResource(R.drawable.course_player_speed1o3);
            } else if (PLAYER_SPEED_MULTIPLE_1o3 == playerMultiple) {
                PlayerManager.getInstance().setPlayerMultiple(PLAYER_SPEED_MULTIPLE_1o5);
                iv_speed_multiple.setImageResource(R.drawable.course_player_speed1o5);
            } else if (PLAYER_SPEED_MULTIPLE_1o5 == playerMultiple) {
                PlayerManager.getInstance().setPlayerMultiple(PLAYER_SPEED_MULTIPLE_1);
                iv_speed_multiple.setImageResource(R.drawable.course_player_speed1);
            }
        } else {
            ToastUtils.showShort("当前版本暂不支持");
        }
    }

    private void playPause() {
        track("章节详情-播放/暂停");
        // The icon is picked from the state before the toggle below: when the player state equals
        // 2 it shows the suspended icon, otherwise the play icon.
        if (PlayerManager.getInstance().getPlayerState() == 2) {
            iv_play_pause.setImageResource(R.drawable.course_player_suspended);
        } else {
            iv_play_pause.setImageResource(R.drawable.course_player_play);
        }
        PlayerManager.getInstance().playPause();
    }

    /**
     * Callbacks from PlayerManager that keep the controls and the chapter list in step with
     * playback.
     */
    private OnPlayerEvent mOnPlayerEvent = new OnPlayerEvent() {

        @Override
        public void onPlayerError() {
            super.onPlayerError();
            iv_play_pause.setImageResource(R.drawable.course_player_play);
        }

        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            setPlayerMultiple();
            iv_play_pause.setImageResource(R.drawable.course_player_suspended);
            // Redraws the whole list so item states follow the player.
            mCourseDetailAdapter.notifyDataSetChanged();
        }

        // 播放暂停
        @Override
        public void onPlayerPasue() {
            super.onPlayerPasue();
            iv_play_pause.setImageResource(R.drawable.course_player_play);
            mCourseDetailAdapter.notifyDataSetChanged();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // percent is 0–100 and is scaled onto the seek bar's range. With max 300 and percent
            // 40, 0.4 × 300 gives 120. A percent of 0 always clears the buffer mark.
            double bufferedFraction = percent / 100.0;
            int secondaryProgress = (int) (sb_play_progress.getMax() * bufferedFraction);
            sb_play_progress.setSecondaryProgress(percent == 0 ? 0 : secondaryProgress);
            LogUtils.e(bufferedFraction + " -- " + secondaryProgress + " -- " + sb_play_progress.getMax());
        }

        @Override
        public void onPlayerProgress(int currentPosition, int duration) {
            super.onPlayerProgress(currentPosition, duration);
            if (sb_play_progress.getMax() != duration) {
                // 设置进度条最大值
                sb_play_progress.setMax((duration + 500) / 1000);
            }
            // 当前的进度条位置
            sb_play_progress.setProgress((currentPosition + 500) / 1000);
            tv_current_progress.setText(CourseUtils.getPlayTime(currentPosition));
            tv_count_progress.setText(CourseUtils.getPlayTime(duration));
            // Every progress tick also resets the play icon to the suspended image.
            iv_play_pause.setImageResource(R.drawable.course_player_suspended);
        }

        @Override
        public void onCompletion(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean, int currentPosition) {
            super.onCompletion(childrenListBean, currentPosition);
            // The panel is collapsed only when the finished chapter has isEvaluate false;
            // otherwise it keeps its state.
            if (!childrenListBean.isEvaluate) {
                sliding_up_panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            // Fills the bar to its max, while the time label shows the position the player
            // reports.
            sb_play_progress.setProgress(sb_play_progress.getMax());
            tv_current_progress.setText(CourseUtils.getPlayTime(currentPosition));
            //刷新自己
            mCourseDetailAdapter.notifyDataSetChanged();
        }

        /**
         * 切换播放章节回调
         */
        @Override
        public void onPlayerChanged(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean) {
            super.onPlayerChanged(childrenListBean);
            // Shows an animated GIF on the play button while the new chapter loads.
            iv_play_pause.clearAnimation();
            ImageLoader.withGif(VoiceCatalogueDetailActivity.this, R.drawable.course_player_suspended_gif, iv_play_pause);
            // RadioGroup fires onCheckedChanged only on a real change, so when PPT is already
            // checked the content is loaded here. Otherwise checking rb_ppt triggers
            // onCheckedChanged, which loads the PPT for the playing chapter.
            if (rb_ppt.isChecked()) {
                mPresenter.catalogueInfo(childrenListBean.courseCatalogueId, WEB_PPT);
            } else {
                rb_ppt.setChecked(true);
            }

            // playTime is in seconds: it is multiplied by 1000 for the time label and used as is
            // for the bar's max.
            tv_count_progress.setText(CourseUtils.getPlayTime(childrenListBean.playTime * 1000));
            tv_current_progress.setText(CourseUtils.getPlayTime(0));
            sb_play_progress.setMax(childrenListBean.playTime);
            sb_play_progress.setProgress(0);
            sb_play_progress.setSecondaryProgress(0);
            //刷新自己
            mCourseDetailAdapter.notifyDataSetChanged();
        }
    };

    // 加载Web页面内容
    @Override
    public void loadWebUrl(String notes) {
        // Loads the HTML string directly with no base URL.
        webview.loadDataWithBaseURL(null, notes, "text/html", "utf-8", null);
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        // The interface is added under the name "imagelistener" only once; later pages just
        // refresh its image list and names, using empty names when nothing is playing.
        if (mPreviewLargeJavascriptInterface == null) {
            mPreviewLargeJavascriptInterface = new PreviewLargeJavascriptInterface(this, getImgUlsByHtml(notes), playChapter == null ? "" : playChapter.courseName, playChapter == null ? "" : playChapter.catalogueName);
            webview.addJavascriptInterface(mPreviewLargeJavascriptInterface, "imagelistener");
        } else {
            mPreviewLargeJavascriptInterface.refreshData(getImgUlsByHtml(notes), playChapter == null ? "" : playChapter.courseName, playChapter == null ? "" : playChapter.catalogueName);

        }
    }

    // 获取html页面图片的地址
    private static String[] getImgUlsByHtml(String html) {
        List<String> imageSrcList = new ArrayList<>();
        Pattern p =
                Pattern.compile(
                        "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>",
                        Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(html);
        String quote = null;
        String src = null;
        while (m.find()) {
            quote = m.group(1);
            src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("\\s+")[0] : m.group(2);
            imageSrcList.add(src);
        }
        return imageSrcList.size() == 0 ? null : imageSrcList.toArray(new String[imageSrcList.size()]);
    }

    // 设置章节列表
    @Override
    public void setChapterList(List<MultiItemEntity> chapterList) {
        // The first call creates the adapter and layout manager; later calls only replace the
        // data, null included.
        if (mCourseDetailAdapter == null) {
            mCourseDetailAdapter = new RvCourseDetailAdapter(this, false, -1, chapterList);
            rv_chapter.setLayoutManager(new LinearLayoutManager(this));
            rv_chapter.setAdapter(mCourseDetailAdapter);
        } else {
            mCourseDetailAdapter.setNewData(chapterList);
        }
        //  点击章节
        mCourseDetailAdapter.setOnClickChapterListener(new RvCourseDetailAdapter.OnClickChapterListener() {
            @Override
            public void onClickChapter(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean, int parentPosition, int childPosition) {
                // A chapter with catalogueStatus 2 is never played; only a toast is shown.
                if (childrenListBean.catalogueStatus == 2) {
                    ToastUtils.showShort("暂时没有权限，请购买后重试");
                } else {
                    // Saves the listen record of the current chapter before switching, then sets
                    // the seek-to-play flag and plays the index the presenter finds for the
                    // clicked id.
                    PlayerManager.getInstance().saveChapterListen();
                    PlayerManager.getInstance().setSeekToPlay(true);
                    PlayerManager.getInstance().play(mPresenter.getCataloguePosByList(childrenListBean.courseCatalogueId));
                }

            }

            @Override
            public void onClickWork(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean, int parentPosition, int childPosition) {

            }
        });
    }

    @Override
    public void setPlayerList(int productId, List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean> courseCatalogueParentList) {
        BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                if (courseCatalogueParentList != null) {
                    List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> childList = new ArrayList<>();
                    for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean parentBean : courseCatalogueParentList) {
                        for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childBean : parentBean.courseCatalogueChildrenList) {
                            childBean.productId = productId;
                            childList.add(childBean);
                        }
                    }
                    Message message = mHandler.obtainMessage();
                    message.what = CODE_SET_PLAY_LIST;
                    message.obj = childList;
                    mHandler.sendMessage(message);
                }
            }
        });
    }


    public void play(List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> childList) {
        // Read before setPlayList so the comparison below uses the chapter that was current before
        // the list was replaced.
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        PlayerManager.getInstance().setPlayList(childList);
        int courseCatalogueId = mPresenter.mCourseCatalogueId;
        boolean play = PlayerManager.getInstance().isPlay();
        if (play) {
            // When the requested chapter is already playing, playback is not restarted; the
            // controls are only synced to the live position, with the bar in seconds.
            if (playChapter != null && courseCatalogueId == playChapter.courseCatalogueId) {
                tv_count_progress.setText(CourseUtils.getPlayTime(playChapter.playTime * 1000));
                tv_current_progress.setText(CourseUtils.getPlayTime(PlayerManager.getInstance().getCurrentPosition()));
                sb_play_progress.setMax(playChapter.playTime);
                sb_play_progress.setProgress(PlayerManager.getInstance().getCurrentPosition() / 1000);
                sb_play_progress.setSecondaryProgress(0);
                iv_play_pause.setImageResource(R.drawable.course_player_suspended);

            } else {
                // Another chapter is playing: its listen record is saved, the play position is
                // reset to -1 and the requested chapter starts with seek-to-play.
                PlayerManager.getInstance().saveChapterListen();
                PlayerManager.getInstance().setPlayPosition(-1);
                PlayerManager.getInstance().setSeekToPlay(true);
                PlayerManager.getInstance().play(mPresenter.getCataloguePosByList(courseCatalogueId));
            }

        } else {
            // Nothing is playing, so there is no record to save; the reset and start are the same.
            PlayerManager.getInstance().setPlayPosition(-1);
            PlayerManager.getInstance().setSeekToPlay(true);
            PlayerManager.getInstance().play(mPresenter.getCataloguePosByList(courseCatalogueId));
        }

    }

    @Override
    public void setStateLatoutByPaye(Throwable throwable, Object object) {
        // Passes the presenter's error or result straight to the page's state layout, which picks
        // the state to show.
        state_layout.setStateLayout(throwable, object);
    }

    @Override
    public void setCatalogueShare(CatalogueShare catalogueShare) {
        // A null share result is ignored. Below 5 receives, a dialog first shows the chances left:
        // receiveNum 2 shows 3. At 5 or more the share opens directly.
        if (catalogueShare != null) {
            if (catalogueShare.receiveNum < 5) {
                shareDialog(catalogueShare.sharePic, catalogueShare.catalogueName, catalogueShare.shareDescription, catalogueShare.geiLiCatalogueShareUrl, 5 - catalogueShare.receiveNum);
            } else {
                share(catalogueShare.sharePic, catalogueShare.catalogueName, catalogueShare.shareDescription, catalogueShare.geiLiCatalogueShareUrl);
            }
        }
    }

    // 分享确认弹窗
    private void shareDialog(String sharePic, String catalogueName, String shareDescription, String geiLiCatalogueShareUrl, int receiveNum) {
        GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "您有" + receiveNum + "次赠送好友免费听课的机会，确定分享？");
        dialog.setConfirm("分享");
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                share(sharePic, catalogueName, shareDescription, geiLiCatalogueShareUrl);
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    private void share(String sharePic, String catalogueName, String shareDescription, String geiLiCatalogueShareUrl) {
        // The panel is collapsed before the share sheet opens.
        if (sliding_up_panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            sliding_up_panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        // Sharing happens only while a chapter is playing; only a successful result calls
        // sharedSucced, and errors and cancels are ignored.
        if (playChapter != null) {
            UmengManager.shareTack(this, "章节详情-分享", "课程名称/章节名称/分享方式", playChapter.courseName + "/" + playChapter.catalogueName, catalogueName, geiLiCatalogueShareUrl, sharePic, shareDescription, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    CourseUtils.sharedSucced(VoiceCatalogueDetailActivity.this);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
        }
    }

    @Override
    public void setChapterNotes(String notes) {
        // Chapter notes are HTML and go through the same loader as the PPT and lecture pages.
        loadWebUrl(notes);
    }

    @Override
    public void setCoursePayStatus(boolean isPayProduct, int isFree) {
        // The forwarding icon is set when the product is paid or isFree is 0; in any other case
        // the icon is left unchanged.
        if (isPayProduct || isFree == 0) {
            iv_negative.setImageResource(R.drawable.course_forwarding);
        }
    }

    // 将结果转交给友盟分享处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the share SDK so it can deliver its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static and holding the activity only weakly, so queued messages do not keep a finished
     * activity alive; messages arriving after it is collected are dropped. Created in initData, it
     * runs on the main looper.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VoiceCatalogueDetailActivity> mActivity;

        private MyHandler(VoiceCatalogueDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VoiceCatalogueDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // Only setPlayerList sends this code, with the flattened child list as obj.
                    case CODE_SET_PLAY_LIST:
                        if (msg.obj != null) {
                            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> childList = (List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean>) msg.obj;
                            activity.play(childList);
                        }
                        break;
                    // arg1 and arg2 hold the two positions found in receiveEvent; the update is
                    // skipped when the adapter is missing.
                    case CODE_UPDATE_LISTENER_PROGRESS:
                        if (msg.obj != null && msg.obj instanceof ChapterListenerProgressEventbus && activity.mCourseDetailAdapter != null) {
                            ChapterListenerProgressEventbus chapterListenerProgress = (ChapterListenerProgressEventbus) msg.obj;
                            activity.mCourseDetailAdapter.updateListen(msg.arg1, msg.arg2, chapterListenerProgress);
                        }
                        break;
                }
            }
        }
    }
}
