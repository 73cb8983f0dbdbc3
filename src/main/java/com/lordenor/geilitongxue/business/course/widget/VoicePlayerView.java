/*
 * Floating mini player bar that mirrors the shared PlayerManager singleton. The inner listener
 * repaints the icon, titles and close button when playback starts, pauses, fails, progresses or
 * changes chapter. Clicks call back into PlayerManager to play, pause or open the chapter page.
 * Whether the bar shows is persisted through PlayerManagerStorage's floating flag.
 * addOnPlayerEventListener registers with the singleton and syncs the view, and the listener stays
 * registered until removeOnPlayerEventListener is called.
 */
package com.lordenor.geilitongxue.business.course.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.listener.OnPlayerEvent;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.storage.PlayerManagerStorage;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

public class VoicePlayerView extends FrameLayout implements View.OnClickListener {

    private Context mContext;


    private RelativeLayout rl_play;
    private ImageView iv_play_pause;
    private TextView tv_chapter_name;
    private TextView tv_lecturer_name;
    private ImageView iv_close;

    /**
     * Makes the first play-button tap resume the saved chapter and position instead of toggling;
     * cleared after that resume.
     */
    private boolean isFirstPlay = true;
    /**
     * True after the close button is tapped, or when the stored floating flag is false.
     */
    private boolean isColse;
    /**
     * Last requested visibility. It is set as soon as an animation starts and tells
     * onPlayerChanged whether to slide the bar in.
     */
    private boolean mIsShowPlayer;

    /**
     * Error and pause show the play icon with the close button; start shows the stop icon and
     * hides close; progress only resets the icon.
     */
    private OnPlayerEvent mOnPlayerEvent = new OnPlayerEvent() {
        @Override
        public void onPlayerError() {
            super.onPlayerError();
            iv_play_pause.setImageResource(R.drawable.learn_play);
            iv_close.setVisibility(VISIBLE);
        }

        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            iv_play_pause.setImageResource(R.drawable.popup_stop);
            iv_close.setVisibility(GONE);
        }

        @Override
        public void onPlayerPasue() {
            super.onPlayerPasue();
            iv_play_pause.setImageResource(R.drawable.learn_play);
            iv_close.setVisibility(VISIBLE);
        }

        @Override
        public void onPlayerProgress(int currentPercent, int startTime) {
            super.onPlayerProgress(currentPercent, startTime);
            iv_play_pause.setImageResource(R.drawable.popup_stop);
        }

        @Override
        public void onPlayerChanged(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playSong) {
            super.onPlayerChanged(playSong);
            // Shows a loading animation until a start or progress callback swaps in the stop icon.
            ImageLoader.withGif(mContext, R.drawable.popup_play_loading, iv_play_pause);    //播放中图标
            tv_chapter_name.setText(playSong.catalogueName);
            tv_lecturer_name.setText(playSong.lecturerName);
            iv_close.setVisibility(VISIBLE);
            rl_play.setVisibility(VISIBLE);
            isColse = false;
            // A new chapter re-enables the bar even if the user closed it, and persists that
            // choice.
            PlayerManagerStorage.putPlayerFloating(true);
            if (!mIsShowPlayer) {
                changeVoicePlayerHideOrShow(true);
            }
        }
    };

    public VoicePlayerView(Context context) {
        super(context);
        init(context);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With a null root, the layout's own layout_ attributes are ignored, and addView gives it
        // FrameLayout's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_voice_player, null);
        rl_play = view.findViewById(R.id.rl_play);
        iv_play_pause = view.findViewById(R.id.iv_play_pause);
        tv_chapter_name = view.findViewById(R.id.tv_chapter_name);
        tv_lecturer_name = view.findViewById(R.id.tv_lecturer_name);
        iv_close = view.findViewById(R.id.iv_close);
        iv_play_pause.setOnClickListener(this);

        rl_play.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        addView(view);
    }


    @Override
    public void onClick(View v) {
        // Read on every click, so each branch acts on whatever chapter the singleton holds now.
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        switch (v.getId()) {
            case R.id.iv_close:
                isColse = true;
                PlayerManagerStorage.putPlayerFloating(false);
                changeVoicePlayerHideOrShow(false);
                break;
            case R.id.iv_play_pause:
                // Resuming needs a chapter and no current playback: playLastProgress runs before
                // play at the stored position.
                if (isFirstPlay && playChapter != null && !PlayerManager.getInstance().isPlay()) {
                    PlayerManager.getInstance().playLastProgress();
                    PlayerManager.getInstance().play(PlayerManager.getInstance().getPlayPosition());
                    isFirstPlay = false;
                } else {
                    PlayerManager.getInstance().playPause();
                }
                break;
            case R.id.rl_play:
                if (playChapter != null) {
                    PlayerManager.getInstance().playLastProgress();
                    // Casts the context to Activity, so the view must be created with an Activity
                    // context.
                    IntentUtils.voiceCatalogueDetail((Activity) mContext, playChapter.courseCatalogueId);
                }
                break;
        }
    }


    /**
     * Three cases: a chapter that is playing, a paused chapter, or no chapter at all, which clears
     * the titles. Visibility comes from the stored flag and is set without animation.
     */
    private void setPlayerInfo() {
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        boolean play = PlayerManager.getInstance().isPlay();
        // Runs on every sync, so the last chapter is saved each time a listener is attached.
        PlayerManager.getInstance().saveLastChapterListen();
        if (playChapter != null && play) {
            iv_play_pause.setImageResource(R.drawable.popup_stop);
            tv_chapter_name.setText(playChapter.catalogueName);
            tv_lecturer_name.setText(playChapter.lecturerName);
            iv_close.setVisibility(GONE);
        } else if (playChapter != null) {
            iv_play_pause.setImageResource(R.drawable.learn_play);
            tv_chapter_name.setText(playChapter.catalogueName);
            tv_lecturer_name.setText(playChapter.lecturerName);
            iv_close.setVisibility(VISIBLE);
        } else {
            iv_play_pause.setImageResource(R.drawable.learn_play);
            tv_chapter_name.setText("");
            tv_lecturer_name.setText("");
            iv_close.setVisibility(VISIBLE);
        }

        mIsShowPlayer = PlayerManagerStorage.getPlayerFloating();
        isColse = !mIsShowPlayer;
        rl_play.setVisibility(mIsShowPlayer ? View.VISIBLE : View.GONE);
    }

    /**
     * 改变底部播放条的显示和隐藏
     *
     * @param isShowPlayer true 显示
     */
    public void changeVoicePlayerHideOrShow(boolean isShowPlayer) {
        // Slides by the bar's height plus a y3 margin, so it ends fully below its position. For
        // example, a 120px bar with a 6px margin moves between 126 and 0. Before layout the height
        // is 0, so only the margin is used.
        float panelHeight = rl_play.getHeight();
        float extraOffset = UiUtils.getDimension(R.dimen.y3);
        ObjectAnimator animator;
        if (isShowPlayer) {
            animator = ObjectAnimator.ofFloat(rl_play, "translationY", panelHeight + extraOffset, 0f);
        } else {
            animator = ObjectAnimator.ofFloat(rl_play, "translationY", 0f, panelHeight + extraOffset);
        }
        // Only translationY changes over 300 ms; visibility is left as it is, so a hidden bar
        // stays in the layout off-screen.
        animator.setDuration(300);
        animator.start();
        mIsShowPlayer = isShowPlayer;
    }


    public void addOnPlayerEventListener() {
        PlayerManager.getInstance().addOnPlayerEventListener(mOnPlayerEvent);
        // Syncs right after registering, so the bar reflects playback that began while no listener
        // was attached.
        setPlayerInfo();
    }

    public void removeOnPlayerEventListener() {
        PlayerManager.getInstance().removeOnPlayerEventListener(mOnPlayerEvent);
    }

    public boolean isShowPlayer() {
        return mIsShowPlayer;
    }

    public boolean isColse() {
        return isColse;
    }
}
