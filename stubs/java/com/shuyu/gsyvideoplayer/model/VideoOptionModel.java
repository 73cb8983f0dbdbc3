/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: one player option
 * (category, name, value). The stand-in's manager reads "enable-accurate-seek"; it has one player, so
 * the category is not kept.
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final String mName;
    private final int mValue;

    public VideoOptionModel(int category, String name, int value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public int getValueInt() {
        return mValue;
    }
}
