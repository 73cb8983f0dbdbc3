/*
 * Holds only a state code and a service message string.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class MessageReply {
    public int state;
    /**
     * serviceMessage :
     */

    public String serviceMessage;
}
