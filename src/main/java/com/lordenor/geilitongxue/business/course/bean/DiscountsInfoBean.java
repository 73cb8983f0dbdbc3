/*
 * Holds discount timing and labels. startTime and endTime stay strings, while remainingSeconds is
 * a long.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class DiscountsInfoBean {
    /**
     * startTime :
     * endTime :
     * remainingSeconds : 0
     * courseTagName :
     * marketingInfo :
     */

    public String startTime;
    public String endTime;
    public long remainingSeconds;
    public String courseTagName;
    public String marketingInfo;
    /**
     * Not in the sample, so it defaults to false until set.
     */
    public boolean isShow;
}
