/*
 * Provides an empty body for every GSYMediaPlayerListener callback. A subclass, anonymous or
 * named, overrides only the callbacks it needs, for example when switching clarity. Because
 * nothing here acts, any event that is not overridden is silently ignored, including onError and
 * both onVideoResume overloads.
 */
package com.lordenor.geilitongxue.business.course.widget.video;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * 播放器事件的空实现，切换清晰度时只覆盖需要的回调
 */
public class GSYMediaPlayer implements GSYMediaPlayerListener {
    @Override
    public void onPrepared() {
    }

    @Override
    public void onAutoCompletion() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoResume(boolean seek) {
    }
}
