package com.lordenor.geilitongxue.business.course.listener;

import android.media.MediaPlayer;

import com.lordenor.geilitongxue.business.course.bean.CourseDetail;

/**
 * 播放器事件监听
 */

public interface OnPlayerEventListener {

  /**
   * 开始播放
   */
  void onPlayerStart();

  /**
   * 播放暂停
   */
  void onPlayerPasue();

  /**
   * 播放错误
   */
  void onPlayerError();

  /**
   * buffer更新回调， 缓冲百分比
   */
  void onBufferingUpdate(MediaPlayer mp, int percent);

  /** 播放进度 **/
  void onPlayerProgress(int position, int duration);

  /**
   * 播放完成
   */
  void onCompletion(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean, int playTime);

  /**
   * 播放切换
   */
  void onPlayerChanged(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean);
}
