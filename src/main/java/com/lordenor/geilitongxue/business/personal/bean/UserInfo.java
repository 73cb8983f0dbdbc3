/*
 * Flat set of six int counters and ids plus two strings, all public.
 */
package com.lordenor.geilitongxue.business.personal.bean;

public class UserInfo {

    public int classesId;
    public int totalMessgin;
    public int totalCoupon;
    public int totalPoint;
    public int totalLearnCard;
    public int totalCredit;
    public String classesName;
    public String qrNo;
}
