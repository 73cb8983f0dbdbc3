/*
 * An OrientationEventListener, enabled at construction, feeds degrees to resolveBySensor, which
 * maps them to one of three states. setOrientation records that state and requests the matching
 * activity orientation. The click and back methods set the state directly and raise mClick, which
 * blocks sensor switching until the sensor agrees. Call releaseListener when done, as the listener
 * otherwise stays enabled.
 */
package com.lordenor.geilitongxue.business.course.widget.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 视频页的屏幕方向：按重力感应在竖屏、横屏、反向横屏间切换；点击全屏或返回时手动切换，
 * 之后感应到的方向与手动方向一致前不再自动切换。未启用或暂停（锁屏）时忽略感应。
 * 横竖屏变化后的全屏切换由页面的 onConfigurationChanged 交给播放器处理。
 */
public class VideoOrientationUtils {
    /**
     * The state codes returned by getIsLand; setOrientation maps each to its ActivityInfo
     * constant.
     */
    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;
    private static final int REVERSE_LANDSCAPE = 2;

    private Activity mActivity;
    private OrientationEventListener mOrientationEventListener;
    private int mIsLand = PORTRAIT;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mEnable = true;
    private boolean mIsPause;
    /**
     * 手动切换后等待感应方向与之一致
     */
    private boolean mClick;

    public VideoOrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                resolveBySensor(rotation);
            }
        };
        mOrientationEventListener.enable();
    }

    private void resolveBySensor(int rotation) {
        if (!mEnable || mIsPause || rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int target;
        // Readings between the ranges (31–59, 121–239 and 301–329) return early and keep the
        // current state, so small tilts never flip it. A reading of 270, for instance, gives
        // LANDSCAPE.
        if (rotation <= 30 || rotation >= 330) {
            target = PORTRAIT;
        } else if (rotation >= 240 && rotation <= 300) {
            target = LANDSCAPE;
        } else if (rotation >= 60 && rotation <= 120) {
            target = REVERSE_LANDSCAPE;
        } else {
            return;
        }
        if (mClick) {
            // Only portrait versus non-portrait is compared. After a click to LANDSCAPE, a reading
            // of 90 clears mClick as well, and the next reading can then switch to
            // REVERSE_LANDSCAPE.
            if ((target == PORTRAIT) == (mIsLand == PORTRAIT)) {
                mClick = false;
            }
            return;
        }
        if (target != mIsLand) {
            setOrientation(target);
        }
    }

    private void setOrientation(int isLand) {
        mIsLand = isLand;
        mScreenType = isLand == PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : isLand == LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        mActivity.setRequestedOrientation(mScreenType);
    }

    /**
     * 点击全屏按钮：竖屏转横屏，横屏转竖屏
     */
    public void resolveByClick() {
        mClick = true;
        // Reverse landscape also toggles to portrait.
        setOrientation(mIsLand == PORTRAIT ? LANDSCAPE : PORTRAIT);
    }

    /**
     * 回到竖屏
     *
     * @return 发生了旋转时返回等待旋转完成的毫秒数，否则 0
     */
    public int backToProtVideo() {
        if (mIsLand == PORTRAIT) {
            return 0;
        }
        mClick = true;
        setOrientation(PORTRAIT);
        // Returns a fixed 500ms after the request; it is not measured.
        return 500;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        // Besides the flag, the listener itself is switched on or off. setIsPause only sets a flag
        // and leaves the listener running.
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }

    /**
     * @return 0 竖屏，1 横屏，2 反向横屏
     */
    public int getIsLand() {
        return mIsLand;
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void releaseListener() {
        // setEnable(true) would enable the listener again.
        mOrientationEventListener.disable();
    }
}
