/*
 * Wraps a single protocolContent string, as in the sample.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class UserProtocol {
    /**
     * protocolContent :
     */

    public String protocolContent;
}
