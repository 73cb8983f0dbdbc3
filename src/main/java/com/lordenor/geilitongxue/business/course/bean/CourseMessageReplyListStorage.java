/*
 * Holds one reply text with its long timestamp, keyed by a message id and a second id. The
 * constructor sets all four fields.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class CourseMessageReplyListStorage {
    public int courseMessageId;
    public int id;
    public String reply;
    public long replyTime;

    public CourseMessageReplyListStorage(int courseMessageId, int id, String reply, long replyTime) {
        this.courseMessageId = courseMessageId;
        this.id = id;
        this.reply = reply;
        this.replyTime = replyTime;
    }
}
