/*
 * Plain holder: the list of quality options and the index of the one that plays first.
 */
package com.lordenor.geilitongxue.business.course.widget.video;

import java.util.List;

/**
 * 一节视频的各清晰度地址和默认播放的那一个
 */
public class VideoResource {
    public int playIndex;
    public List<SwitchVideoModel> switchVideoModels;
}
