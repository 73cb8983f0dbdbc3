/*
 * A mutable pair of display name and play address with public fields; note that the constructor
 * takes the name before the url.
 */
package com.lordenor.geilitongxue.business.course.widget.video;

/**
 * 一种清晰度：名称和播放地址（已下载时为本地路径）
 */
public class SwitchVideoModel {
    public String url;
    public String name;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
