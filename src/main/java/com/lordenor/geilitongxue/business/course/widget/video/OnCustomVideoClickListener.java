package com.lordenor.geilitongxue.business.course.widget.video;

/**
 * 视频播放器上由页面处理的点击
 */
public interface OnCustomVideoClickListener {
    /**
     * 缓存目录
     */
    void onClickCacheCatalogue();

    /**
     * 目录
     */
    void onClickCatalogue();

    /**
     * 移动网络提示中确认继续播放
     */
    void onClickWifiConfirm();
}
