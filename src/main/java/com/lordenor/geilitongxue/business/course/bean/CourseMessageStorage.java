/*
 * Holds one message text and its long timestamp for a course id, all set by the constructor.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class CourseMessageStorage {
    public int courseId;
    public String message;
    public long messageTime;

    public CourseMessageStorage(int courseId, String message, long messageTime) {
        this.courseId = courseId;
        this.message = message;
        this.messageTime = messageTime;
    }
}
