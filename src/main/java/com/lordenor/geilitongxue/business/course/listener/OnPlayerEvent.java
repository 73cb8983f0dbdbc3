/*
 * Default OnPlayerEventListener whose every callback only writes an error-level log line under the
 * tag OnPlayerEvent. The buffering percentage and the position and duration are included where
 * given. A subclass can override just the events it handles.
 */
package com.lordenor.geilitongxue.business.course.listener;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;

/**
 * 播放器事件监听方法的默认实现（仅打印日志）
 */
public class OnPlayerEvent implements OnPlayerEventListener {
  private static final String TAG = "OnPlayerEvent";

  @Override
  public void onPlayerError() {
    LogUtils.e(TAG, "onPlayerError");
  }

  @Override
  public void onPlayerStart() {
    LogUtils.e(TAG, "onPlayerStart");
  }

  @Override
  public void onPlayerPasue() {
    LogUtils.e(TAG, "onPlayerPasue");
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
    LogUtils.e(TAG, "onBufferingUpdate " + percent);
  }

  @Override
  public void onPlayerProgress(int position, int duration) {
    LogUtils.e(TAG, "onPlayerProgress " + position + " -- " + duration);
  }

  @Override
  public void onCompletion(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean, int playTime) {
    LogUtils.e(TAG, "onCompletion");
  }

  @Override
  public void onPlayerChanged(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean) {
    // The bean's playTime is read, so the bean passed here must not be null.
    LogUtils.e(TAG, "onPlayerChanged " + courseCatalogueChildrenListBean.playTime);
  }
}
