/*
 * Holds one reply text and its long timestamp for a message id. Unlike the list variant, it
 * carries no second id.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class CourseMessageReplyStorage {
    public int courseMessageId;
    public String reply;
    public long replyTime;

    public CourseMessageReplyStorage(int courseMessageId, String reply, long replyTime) {
        this.courseMessageId = courseMessageId;
        this.reply = reply;
        this.replyTime = replyTime;
    }
}
