/*
 * Logging-only VideoAllCallBack for the video player library. Each callback writes one error-level
 * line under the tag VideoCallBack, built from the event name, the resource URL and the extra
 * arguments, and does nothing else. The class holds no state, so one instance can serve several
 * players. A subclass can override only the events it needs while the rest keep logging.
 */
package com.lordenor.geilitongxue.business.course.listener;

import com.blankj.utilcode.util.LogUtils;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * 视频播放组件回调
 */
public class VideoCallBack implements VideoAllCallBack {

  @Override
  public void onStartPrepared(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onStartPrepared" + url + " --- " + objects);
  }

  @Override
  public void onPrepared(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onPrepared" + url + " --- " + objects);
  }

  @Override
  public void onClickStartIcon(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickStartIcon" + url + " --- " + objects);
  }

  @Override
  public void onClickStartError(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickStartError" + url + " --- " + objects);
  }

  @Override
  public void onClickStop(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickStop" + url + " --- " + objects);
  }

  /**
   * The stop, resume, seek-bar and blank-area taps each have a separate fullscreen callback, so
   * behaviour added to one of a pair is not applied to the other.
   */
  @Override
  public void onClickStopFullscreen(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickStopFullscreen" + url + " --- " + objects);
  }

  @Override
  public void onClickResume(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickResume" + url + " --- " + objects);
  }

  @Override
  public void onClickResumeFullscreen(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickResumeFullscreen" + url + " --- " + objects);
  }

  @Override
  public void onClickSeekbar(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickSeekbar" + url + " --- " + objects);
  }

  @Override
  public void onClickSeekbarFullscreen(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickSeekbarFullscreen" + url + " --- " + objects);
  }

  /**
   * Automatic completion is only logged, so nothing in this class moves playback on when a video
   * ends.
   */
  @Override
  public void onAutoComplete(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onAutoComplete" + url + " --- " + objects);
  }

  @Override
  public void onEnterFullscreen(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onEnterFullscreen" + url + " --- " + objects);
  }

  @Override
  public void onQuitFullscreen(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onQuitFullscreen" + url + " --- " + objects);
  }

  /**
   * 退出小窗口模式
   * @param url 播放资源地址
   */
  @Override
  public void onQuitSmallWidget(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onQuitSmallWidget" + url + " --- " + objects);
  }

  /**
   * 进入小窗口模式
   * @param url 播放资源地址
   */
  @Override
  public void onEnterSmallWidget(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onEnterSmallWidget" + url + " --- " + objects);
  }

  /**
   * Volume, position and brightness touch gestures arrive through three separate callbacks, and
   * each is only logged.
   */
  @Override
  public void onTouchScreenSeekVolume(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onTouchScreenSeekVolume" + url + " --- " + objects);
  }

  @Override
  public void onTouchScreenSeekPosition(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onTouchScreenSeekPosition" + url + " --- " + objects);
  }

  @Override
  public void onTouchScreenSeekLight(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onTouchScreenSeekLight" + url + " --- " + objects);
  }

  /**
   * Playback errors are only logged; this class neither tells the user nor retries.
   */
  @Override
  public void onPlayError(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onPlayError" + url + " --- " + objects);
  }

  @Override
  public void onClickStartThumb(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickStartThumb" + url + " --- " + objects);
  }

  @Override
  public void onClickBlank(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickBlank" + url + " --- " + objects);
  }

  @Override
  public void onClickBlankFullscreen(String url, Object... objects) {
    LogUtils.e("VideoCallBack", "onClickBlankFullscreen" + url + " --- " + objects);
  }
}
