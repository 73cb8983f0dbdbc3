/*
 * Holds a single String, userPic, which is null until assigned.
 */
package com.lordenor.geilitongxue.business.personal.bean;

public class UploadPic {

    public String userPic;
}
