/*
 * Extends the GSY standard player with this app's course-video controls: a cover, loading, error
 * and completion overlays, settings, timing and speed panels in normal and full-screen forms, and
 * full-screen volume and brightness sliders. init inflates the layout named by getLayoutId,
 * initView looks up every view and routes their clicks to the player itself, and initListener adds
 * the touch and slider handlers. Horizontal drags seek. Vertical drags change volume on the right
 * half and brightness on the left, decided by the last x that onTouch stored in mMoveX. The
 * brightness, volume and seek dialogs are resized in code depending on mIfCurrentIsFullscreen.
 */
package com.lordenor.geilitongxue.business.course.widget.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频控件
 */
public class VideoWidgetView extends StandardGSYVideoPlayer {

    /**
     * Top bar, loading, error, completion and settings-menu views, looked up by id in initView.
     * Each id must exist in widget_video_view or the later setOnClickListener calls throw.
     */
    protected ImageView iv_cover;
    protected TextView tv_clarity;
    protected TextView tv_catalogue;
    protected ImageView iv_share;
    protected ImageView iv_cache;
    protected ImageView iv_more;
    protected LottieAnimationView lnv_loading;
    protected ImageView iv_loading_back;
    protected FrameLayout fl_error;
    protected TextView tv_error;
    protected ImageView iv_error_back;
    protected FrameLayout fl_completion;
    protected TextView tv_completion;
    protected TextView tv_buy_work;
    protected TextView tv_replay;
    protected ImageView iv_completion_back;
    protected FrameLayout fl_setting;
    protected LinearLayout ll_timing;
    protected LinearLayout ll_speed;
    protected LinearLayout ll_grade;
    protected ImageView iv_setting_close;

    /**
     * Non-full-screen timing and speed panels. Each option is a row (ll_), its label (tv_) and a
     * marker view (view_).
     */
    protected FrameLayout fl_timing;
    protected LinearLayout ll_dont_open_timing;
    protected TextView tv_dont_open_timing;
    protected View view_dont_open_timing;
    protected LinearLayout ll_video_current;
    protected TextView tv_video_current;
    protected View view_video_current;
    protected LinearLayout ll_timing_30min;
    protected TextView tv_timing_30min;
    protected View view_timing_30min;
    protected LinearLayout ll_timing_60min;
    protected TextView tv_timing_60min;
    protected View view_timing_60min;
    protected ImageView iv_timing_close;
    protected FrameLayout fl_speed;
    protected LinearLayout ll_speed_1o;
    protected TextView tv_speed_1o;
    protected View view_speed_1o;
    protected LinearLayout ll_speed_1o25;
    protected TextView tv_speed_1o25;
    protected View view_speed_1o25;
    protected LinearLayout ll_speed_1o5;
    protected TextView tv_speed_1o5;
    protected View view_speed_1o5;
    protected LinearLayout ll_speed_2o;
    protected TextView tv_speed_2o;
    protected View view_speed_2o;
    protected ImageView iv_speed_close;
    /**
     * Full-screen settings panel, holding the same timing and speed option rows with a _full
     * suffix.
     */
    protected FrameLayout fl_full_setting;
    protected LinearLayout ll_dont_open_timing_full;
    protected TextView tv_dont_open_timing_full;
    protected View view_dont_open_timing_full;
    protected LinearLayout ll_video_current_full;
    protected TextView tv_video_current_full;
    protected View view_video_current_full;
    protected LinearLayout ll_timing_30min_full;
    protected TextView tv_timing_30min_full;
    protected View view_timing_30min_full;
    protected LinearLayout ll_timing_60min_full;
    protected TextView tv_timing_60min_full;
    protected View view_timing_60min_full;
    protected LinearLayout ll_speed_1o_full;
    protected TextView tv_speed_1o_full;
    protected View view_speed_1o_full;
    protected LinearLayout ll_speed_1o25_full;
    protected TextView tv_speed_1o25_full;
    protected View view_speed_1o25_full;
    protected LinearLayout ll_speed_1o5_full;
    protected TextView tv_speed_1o5_full;
    protected View view_speed_1o5_full;
    protected LinearLayout ll_speed_2o_full;
    protected TextView tv_speed_2o_full;
    protected View view_speed_2o_full;

    /**
     * Full-screen sliders that write straight to the music stream volume and to the window
     * brightness.
     */
    protected SeekBar sb_drag_volume_full;
    protected SeekBar sb_drag_brightness_full;
    //变量
    protected CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean mCurrentCatalogue;

    /**
     * fullFlag is handed to the GSY base constructor unchanged.
     */
    public VideoWidgetView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoWidgetView(Context context) {
        super(context);
    }

    public VideoWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void track(String eventName) {
        if (mCurrentCatalogue == null) {
            return;
        }
    }

    protected void trackProduct(String eventName) {
        if (mCurrentCatalogue == null) {
            return;
        }
    }

    @Override
    public int getLayoutId() {
        // Every id read in initView must exist in this layout; otherwise findViewById returns null
        // and initView fails with a NullPointerException.
        return R.layout.widget_video_view;
    }

    @Override
    protected void init(Context context) {
        // super.init runs first because it inflates the layout from getLayoutId; initView can only
        // find views after that, and initListener needs the fields that initView fills.
        super.init(context);
        initView();
        initListener();
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        // Only views are looked up and clicks registered here. Touch and slider behaviour is added
        // afterwards in initListener.
        iv_cover = findViewById(R.id.iv_cover);

        iv_cache = findViewById(R.id.iv_cache);
        iv_share = findViewById(R.id.iv_share);
        iv_more = findViewById(R.id.iv_more);
        tv_clarity = findViewById(R.id.tv_clarity);
        tv_catalogue = findViewById(R.id.tv_catalogue);

        lnv_loading = findViewById(R.id.lnv_loading);
        iv_loading_back = findViewById(R.id.iv_loading_back);

        fl_error = findViewById(R.id.fl_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error_back = findViewById(R.id.iv_error_back);

        fl_completion = findViewById(R.id.fl_completion);
        tv_completion = findViewById(R.id.tv_completion);
        tv_buy_work = findViewById(R.id.tv_buy_work);
        tv_replay = findViewById(R.id.tv_replay);
        iv_completion_back = findViewById(R.id.iv_completion_back);

        fl_setting = findViewById(R.id.fl_setting);
        ll_timing = findViewById(R.id.ll_timing);
        ll_speed = findViewById(R.id.ll_speed);
        ll_grade = findViewById(R.id.ll_grade);
        iv_setting_close = findViewById(R.id.iv_setting_close);

        // The timing panel offers four choices: no timer, end of the current video, 30 minutes and
        // 60 minutes.
        fl_timing = findViewById(R.id.fl_timing);
        //定时
        ll_dont_open_timing = findViewById(R.id.ll_dont_open_timing);
        tv_dont_open_timing = findViewById(R.id.tv_dont_open_timing);
        view_dont_open_timing = findViewById(R.id.view_dont_open_timing);
        ll_video_current = findViewById(R.id.ll_video_current);
        tv_video_current = findViewById(R.id.tv_video_current);
        view_video_current = findViewById(R.id.view_video_current);
        ll_timing_30min = findViewById(R.id.ll_timing_30min);
        tv_timing_30min = findViewById(R.id.tv_timing_30min);
        view_timing_30min = findViewById(R.id.view_timing_30min);
        ll_timing_60min = findViewById(R.id.ll_timing_60min);
        tv_timing_60min = findViewById(R.id.tv_timing_60min);
        view_timing_60min = findViewById(R.id.view_timing_60min);
        iv_timing_close = findViewById(R.id.iv_timing_close);

        fl_speed = findViewById(R.id.fl_speed);
        //播放速度
        ll_speed_1o = findViewById(R.id.ll_speed_1o);
        tv_speed_1o = findViewById(R.id.tv_speed_1o);
        view_speed_1o = findViewById(R.id.view_speed_1o);
        ll_speed_1o25 = findViewById(R.id.ll_speed_1o25);
        tv_speed_1o25 = findViewById(R.id.tv_speed_1o25);
        view_speed_1o25 = findViewById(R.id.view_speed_1o25);
        ll_speed_1o5 = findViewById(R.id.ll_speed_1o5);
        tv_speed_1o5 = findViewById(R.id.tv_speed_1o5);
        view_speed_1o5 = findViewById(R.id.view_speed_1o5);
        ll_speed_2o = findViewById(R.id.ll_speed_2o);
        tv_speed_2o = findViewById(R.id.tv_speed_2o);
        view_speed_2o = findViewById(R.id.view_speed_2o);
        iv_speed_close = findViewById(R.id.iv_speed_close);

        // The full-screen panel repeats the timing and speed rows so both can be chosen from one
        // panel while in landscape.
        fl_full_setting = findViewById(R.id.fl_full_setting);
        //定时
        ll_dont_open_timing_full = findViewById(R.id.ll_dont_open_timing_full);
        tv_dont_open_timing_full = findViewById(R.id.tv_dont_open_timing_full);
        view_dont_open_timing_full = findViewById(R.id.view_dont_open_timing_full);
        ll_video_current_full = findViewById(R.id.ll_video_current_full);
        tv_video_current_full = findViewById(R.id.tv_video_current_full);
        view_video_current_full = findViewById(R.id.view_video_current_full);
        ll_timing_30min_full = findViewById(R.id.ll_timing_30min_full);
        tv_timing_30min_full = findViewById(R.id.tv_timing_30min_full);
        view_timing_30min_full = findViewById(R.id.view_timing_30min_full);
        ll_timing_60min_full = findViewById(R.id.ll_timing_60min_full);
        tv_timing_60min_full = findViewById(R.id.tv_timing_60min_full);
        view_timing_60min_full = findViewById(R.id.view_timing_60min_full);
        //播放速度
        ll_speed_1o_full = findViewById(R.id.ll_speed_1o_full);
        tv_speed_1o_full = findViewById(R.id.tv_speed_1o_full);
        view_speed_1o_full = findViewById(R.id.view_speed_1o_full);
        ll_speed_1o25_full = findViewById(R.id.ll_speed_1o25_full);
        tv_speed_1o25_full = findViewById(R.id.tv_speed_1o25_full);
        view_speed_1o25_full = findViewById(R.id.view_speed_1o25_full);
        ll_speed_1o5_full = findViewById(R.id.ll_speed_1o5_full);
        tv_speed_1o5_full = findViewById(R.id.tv_speed_1o5_full);
        view_speed_1o5_full = findViewById(R.id.view_speed_1o5_full);
        ll_speed_2o_full = findViewById(R.id.ll_speed_2o_full);
        tv_speed_2o_full = findViewById(R.id.tv_speed_2o_full);
        view_speed_2o_full = findViewById(R.id.view_speed_2o_full);

        // The two sliders are found here, but their listeners are set in initListener.
        sb_drag_volume_full = findViewById(R.id.sb_drag_volume_full);
        sb_drag_brightness_full = findViewById(R.id.sb_drag_brightness_full);

        //事件监听
        iv_cache.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        tv_clarity.setOnClickListener(this);
        tv_catalogue.setOnClickListener(this);
        iv_more.setOnClickListener(this);

        // Every clickable view passes this player as the listener, so one onClick receives all of
        // these clicks and must tell them apart by view.
        tv_error.setOnClickListener(this);
        iv_loading_back.setOnClickListener(this);
        iv_error_back.setOnClickListener(this);

        tv_replay.setOnClickListener(this);
        tv_buy_work.setOnClickListener(this);
        iv_completion_back.setOnClickListener(this);

        ll_timing.setOnClickListener(this);
        iv_timing_close.setOnClickListener(this);
        ll_speed.setOnClickListener(this);
        ll_grade.setOnClickListener(this);
        iv_setting_close.setOnClickListener(this);
        iv_speed_close.setOnClickListener(this);
        //定时关闭
        ll_dont_open_timing.setOnClickListener(this);
        ll_video_current.setOnClickListener(this);
        ll_timing_30min.setOnClickListener(this);
        ll_timing_60min.setOnClickListener(this);
        //播放速度
        ll_speed_1o.setOnClickListener(this);
        ll_speed_1o25.setOnClickListener(this);
        ll_speed_1o5.setOnClickListener(this);
        ll_speed_2o.setOnClickListener(this);

        //定时关闭
        ll_dont_open_timing_full.setOnClickListener(this);
        ll_video_current_full.setOnClickListener(this);
        ll_timing_30min_full.setOnClickListener(this);
        ll_timing_60min_full.setOnClickListener(this);

        //播放速度
        ll_speed_1o_full.setOnClickListener(this);
        ll_speed_1o25_full.setOnClickListener(this);
        ll_speed_1o5_full.setOnClickListener(this);
        ll_speed_2o_full.setOnClickListener(this);
    }

    /**
     * Last x of an ACTION_MOVE, in view pixels. isShowVolumeDialog and isShowBrightnessDialog
     * compare it with half the screen to choose the gesture.
     */
    private float mMoveX;

    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // Each overlay hides itself on any touch that reaches the panel and no child row has
        // taken, so a tap outside the rows closes it.
        fl_setting.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewShowState(fl_setting, View.INVISIBLE);
                // Stops an enclosing scroll container from taking the gesture. Returning true
                // consumes the event so it does not reach the player surface beneath.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        fl_full_setting.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewShowState(fl_full_setting, View.INVISIBLE);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        fl_timing.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewShowState(fl_timing, View.INVISIBLE);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        fl_speed.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewShowState(fl_speed, View.INVISIBLE);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        // Keeps the base click behaviour on the thumbnail and also toggles the control bar while
        // the video is still preparing.
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoWidgetView.super.onClick(v);
                // Only in the preparing state is the extra toggle added, so a tap during loading
                // still shows or hides the controls.
                if (mCurrentState == CURRENT_STATE_PREPAREING) {
                    onClickUiToggle();
                }
            }
        });

        sb_drag_volume_full.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mAudioManager != null) {
                    // Integer division turns slider progress into stream steps, so progress 75
                    // sets volume 7, and progress 0 to 9 all set 0. The null check skips the call
                    // when no AudioManager is held.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 10, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                track("全屏播放-音量");
            }
        });

        sb_drag_brightness_full.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // mContext must be an Activity for this cast; the window brightness is changed for
                // that Activity only.
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                // screenBrightness takes 0 to 1, so progress out of 255 is scaled down; progress
                // 128 gives about 0.502 and 255 gives 1.0.
                float brightness = (float) progress / (float) 255;
                lp.screenBrightness = brightness;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                track("全屏播放-亮度");
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch handling adds two steps before the normal GSY handling and always returns the base
        // result.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                dismissProgressDialog();
                break;
            case MotionEvent.ACTION_MOVE:
                // The x is stored before super.onTouch runs, so any gesture code reached from
                // there reads this move's position.
                mMoveX = event.getX();
                break;
            default:
                break;
        }
        // Delegating keeps seeking, the volume and brightness gestures and the control-bar
        // toggling working.
        return super.onTouch(v, event);
    }

    /**
     * 切换全屏进出的图标
     */
    @Override
    public int getShrinkImageRes() {
        // Both full-screen states return the same drawable, so the button icon does not change on
        // entering or leaving full screen.
        return R.drawable.video_course_full_screen;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_course_full_screen;
    }

    /**
     * 根据播放状态播放开始按钮的动画
     */
    @Override
    protected void updateStartImage() {
        // Only a Lottie start button is animated; with any other view type this method changes
        // nothing and does not fall back to the base icons.
        if (mStartButton instanceof LottieAnimationView) {
            LottieAnimationView lav = (LottieAnimationView) mStartButton;
            float progress = lav.getProgress();
            ValueAnimator animator = null;
            // Playing moves the animation into its second half, ending at 1. Every other state,
            // error included, plays the first half from 0 to 0.5.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                // Already at the end frame, so a repeated state update does not replay the
                // animation.
                if (progress == 1) {
                    return;
                }
                progress = 0.5f + (progress - 0.5f);
                lav.setProgress(progress);
                animator = ValueAnimator.ofFloat(progress, 1.0f);
                animator.start();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                if (progress == 0.5f) {
                    return;
                }
                // Jumps to frame 0 before animating so the first half always plays from its start,
                // unless it already rests at 0.5.
                lav.setProgress(0);
                animator = ValueAnimator.ofFloat(0.0f, 0.5f);
                animator.start();
            } else {
                if (progress == 0.5f) {
                    return;
                }
                lav.setProgress(0);
                animator = ValueAnimator.ofFloat(0.0f, 0.5f);
                animator.start();
            }
            if (animator != null) {
                // The animator has no target of its own; this listener copies each animated value
                // into the Lottie progress, for example 0.25 halfway through a 0 to 0.5 run.
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        lav.setProgress(value);
                    }
                });
            }
        }
    }

    @Override
    protected int getBrightnessLayoutId() {
        return R.layout.dialog_video_brightness_dialog;
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        super.showBrightnessDialog(percent);
        // These views come from dialog_video_brightness_dialog, which the base class has just
        // shown; their ids must exist in that layout.
        LinearLayout ll_brightness = (LinearLayout) mBrightnessDialog.findViewById(R.id.ll_brightness);
        TextView tv_brightness = (TextView) mBrightnessDialog.findViewById(R.id.tv_brightness);
        ImageView app_video_brightness_icon = (ImageView) mBrightnessDialog.findViewById(R.id.app_video_brightness_icon);
        ProgressBar brightness_progressbar = mBrightnessDialog.findViewById(R.id.brightness_progressbar);

        //全屏和非全屏帧的不一样
        if (mIfCurrentIsFullscreen) {
            app_video_brightness_icon.setImageResource(R.drawable.video_course_luminance_tall);
        } else {
            app_video_brightness_icon.setImageResource(R.drawable.video_course_luminance);
        }
        // percent is a 0 to 1 fraction. It is turned into a whole percent, and values up to 1 read
        // as 0, so 0.015 gives 1, which is then shown as 0.
        int p = (int) (percent * 100);
        if (p <= 1) {
            p = 0;
        }
        brightness_progressbar.setProgress(p);

        //改变帧的布局和字段大小之类的参数
        changeVolumeOrBrightnessParams(ll_brightness, tv_brightness, app_video_brightness_icon, brightness_progressbar);
    }

    @Override
    protected int getVolumeLayoutId() {
        return R.layout.dialog_video_volume_dialog;
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);
        LinearLayout ll_volume = (LinearLayout) mVolumeDialog.findViewById(R.id.ll_volume);
        TextView tv_volume = (TextView) mVolumeDialog.findViewById(R.id.tv_volume);
        ImageView iv_volume = (ImageView) mVolumeDialog.findViewById(R.id.iv_volume);
        ProgressBar volume_progressbar = mVolumeDialog.findViewById(R.id.volume_progressbar);

        //全屏和非全屏帧的不一样
        if (mIfCurrentIsFullscreen) {
            // Volume 0 always shows the small icon. A positive volume shows the full-screen or the
            // larger normal icon.
            iv_volume.setImageResource(volumePercent > 0 ? R.drawable.video_course_volume : R.drawable.video_course_volume_small);
        } else {
            iv_volume.setImageResource(volumePercent > 0 ? R.drawable.video_course_volume_big : R.drawable.video_course_volume_small);
        }
        changeVolumeOrBrightnessParams(ll_volume, tv_volume, iv_volume, volume_progressbar);
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        //横屏时宽高互换参与计算
        int curWidth = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        // In landscape the screen's width and height swap, so drag distances are always measured
        // against the side they run along.
        int curHeight = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenWidth : mScreenHeight;
        if (mChangePosition) {
            // getDuration is in milliseconds, like mDownPosition and the stored seek target.
            int totalTimeDuration = getDuration();
            // The horizontal drag is scaled by duration and width: duration 600000 ms, deltaX 540
            // on width 1080 and mSeekRatio 1 add 300000 ms. The long cast keeps duration times
            // deltaX from overflowing int in long videos.
            mSeekTimePosition = (int) (mDownPosition + ((long) totalTimeDuration * deltaX) / curWidth / mSeekRatio);
            // The target is clamped to the range from 0 to the duration. A target past the end
            // shows as the end.
            if (mSeekTimePosition < 0)
                mSeekTimePosition = 0;
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            // Both times are formatted for the progress dialog, which also gets the raw values for
            // its bar.
            String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
            String totalTime = CommonUtil.stringForTime(totalTimeDuration);

            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        } else if (mChangeVolume) {
            // A vertical drag that began on the left half cannot change volume; any open volume
            // dialog is closed instead.
            if (!isShowVolumeDialog()) {
                dismissVolumeDialog();
            } else {
                // Screen y grows downward, so the sign flips to make an upward drag raise the
                // volume.
                deltaY = -deltaY;
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // A drag over a third of the height spans the full range: max 15, an upward drag
                // of 360 on height 1080 gives 15 × 360 × 3 / 1080 = 15 steps.
                int deltaV = (int) (max * deltaY * 3 / curHeight);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                // The shown percent is the starting volume as a percent plus the same drag scaled
                // to 100; the case above adds 100. It is not clamped, so the dialog can show below
                // 0 or above 100.
                int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / curHeight);
                // The sign is flipped back so the dialog receives the drag direction in screen
                // terms.
                showVolumeDialog(-deltaY, volumePercent);
            }
        } else if (!mChangePosition && mBrightness) {
            if (!isShowBrightnessDialog()) {
                dismissBrightnessDialog();
            } else if (Math.abs(deltaY) > mThreshold) {
                // An upward drag gives a positive fraction; 216 pixels up on height 1080 gives
                // 0.2.
                final float percent = (-deltaY / curHeight);
                onBrightnessSlide(percent);
                // The gesture's reference y becomes the current finger position, so each slide
                // step is counted once from here.
                mDownY = y;
            }
        }
    }

    /**
     * 是否显示音量弹窗
     */
    private boolean isShowVolumeDialog() {
        // Volume is allowed when the last move x is at or right of the middle. Full screen uses
        // half the height, which is the width of the landscape screen.
        return mIfCurrentIsFullscreen ? !(mMoveX < mScreenHeight / 2) : !(mMoveX < mScreenWidth / 2);
    }

    /**
     * 是否显示亮度弹窗
     */
    private boolean isShowBrightnessDialog() {
        // Brightness is allowed at or left of the middle. At exactly the middle both this and the
        // volume check are true.
        return mIfCurrentIsFullscreen ? !(mMoveX > mScreenHeight / 2) : !(mMoveX > mScreenWidth / 2);
    }

    /**
     * 帧的布局和字体等根据现在是否是全屏动态计算
     */
    protected void changeVolumeOrBrightnessParams(LinearLayout dialogRoot, TextView titleTv, ImageView iconIv, ProgressBar progressBar) {
        // New LayoutParams are copied from the current ones and then changed, so sizes not set
        // here are kept. They take effect only through the setLayoutParams calls at the end.
        FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(dialogRoot.getLayoutParams());
        llParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(titleTv.getLayoutParams());
        tvParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(iconIv.getLayoutParams());
        ivParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout.LayoutParams proParams = new LinearLayout.LayoutParams(progressBar.getLayoutParams());
        proParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (mIfCurrentIsFullscreen) {
            // Full-screen sizes come from dimension resources; x values set widths and horizontal
            // sizes, y values set heights and vertical margins.
            llParams.width = (int) UiUtils.getDimension(R.dimen.x420);
            llParams.height = (int) UiUtils.getDimension(R.dimen.y420);

            tvParams.topMargin = (int) UiUtils.getDimension(R.dimen.y36);
            // setTextSize takes sp, so the pixel dimension is converted first.
            titleTv.setTextSize(ConvertUtils.px2sp(UiUtils.getDimension(R.dimen.x36)));

            ivParams.width = (int) UiUtils.getDimension(R.dimen.x180);
            ivParams.height = (int) UiUtils.getDimension(R.dimen.y180);
            ivParams.topMargin = (int) UiUtils.getDimension(R.dimen.y45);

            proParams.leftMargin = (int) UiUtils.getDimension(R.dimen.x30);
            proParams.rightMargin = (int) UiUtils.getDimension(R.dimen.x30);
            proParams.topMargin = (int) UiUtils.getDimension(R.dimen.y80);
        } else {
            // In normal mode the dialog is smaller and gains a bottom margin that full screen does
            // not set.
            llParams.width = (int) UiUtils.getDimension(R.dimen.x236);
            llParams.height = (int) UiUtils.getDimension(R.dimen.y236);
            llParams.bottomMargin = (int) UiUtils.getDimension(R.dimen.y40);

            tvParams.topMargin = (int) UiUtils.getDimension(R.dimen.y17);
            titleTv.setTextSize(ConvertUtils.px2sp(UiUtils.getDimension(R.dimen.x20)));

            ivParams.width = (int) UiUtils.getDimension(R.dimen.x80);
            ivParams.height = (int) UiUtils.getDimension(R.dimen.y80);
            ivParams.topMargin = (int) UiUtils.getDimension(R.dimen.y30);

            proParams.leftMargin = (int) UiUtils.getDimension(R.dimen.x17);
            proParams.rightMargin = (int) UiUtils.getDimension(R.dimen.x17);
            proParams.topMargin = (int) UiUtils.getDimension(R.dimen.y45);
        }
        // All four views get their new parameters together, so the dialog lays out once in its new
        // size.
        dialogRoot.setLayoutParams(llParams);
        titleTv.setLayoutParams(tvParams);
        iconIv.setLayoutParams(ivParams);
        progressBar.setLayoutParams(proParams);
    }

    /**
     * 拖动进度的帧的布局和字体等根据现在是否是全屏动态计算
     */
    @Override
    protected int getProgressDialogLayoutId() {
        return R.layout.dialog_video_progress_dialog;
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // Once playback has finished, drag gestures show no seek dialog at all, not even the base
        // one.
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) return;
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        if (mProgressDialog != null) {
            TextView tv_current = mProgressDialog.findViewById(R.id.tv_current);
            ProgressBar duration_progressbar = mProgressDialog.findViewById(R.id.duration_progressbar);
            if (seekTimePosition < 100) {
                // A duration of zero or below shows 0 instead of dividing by zero.
                duration_progressbar.setProgress(totalTimeDuration <= 0 ? 0 : seekTimePosition * 100 / totalTimeDuration);
            }

            // The bar is centred and sized in code like the volume and brightness dialogs, bigger
            // in full screen.
            LinearLayout.LayoutParams progressbarParams = new LinearLayout.LayoutParams(duration_progressbar.getLayoutParams());
            progressbarParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (mIfCurrentIsFullscreen) {
                tv_current.setTextSize(ConvertUtils.px2sp(UiUtils.getDimension(R.dimen.x107)));
                progressbarParams.width = (int) UiUtils.getDimension(R.dimen.x683);
                progressbarParams.height = (int) UiUtils.getDimension(R.dimen.y6);
                progressbarParams.topMargin = (int) UiUtils.getDimension(R.dimen.y52);
            } else {
                tv_current.setTextSize(ConvertUtils.px2sp(UiUtils.getDimension(R.dimen.x60)));
                progressbarParams.width = (int) UiUtils.getDimension(R.dimen.x384);
                progressbarParams.height = (int) UiUtils.getDimension(R.dimen.y4);
                progressbarParams.topMargin = (int) UiUtils.getDimension(R.dimen.y29);
            }
            duration_progressbar.setLayoutParams(progressbarParams);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Also called on every ACTION_UP from onTouch, so the seek dialog closes when the finger
        // lifts.
        super.dismissProgressDialog();
    }

}
