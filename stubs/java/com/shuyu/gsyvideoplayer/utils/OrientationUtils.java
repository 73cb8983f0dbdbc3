/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the type of the
 * orientation helper that GSYBaseVideoPlayer.onConfigurationChanged takes. The app passes null there and
 * turns the screen with its own VideoOrientationUtils, so no member is called.
 */
package com.shuyu.gsyvideoplayer.utils;

public class OrientationUtils {
}
