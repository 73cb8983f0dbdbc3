/*
 * Plain data holder with public fields and no behaviour; unset ints stay 0 and strings stay null.
 */
package com.lordenor.geilitongxue.business.personal.bean;

public class AboutUs {

    public int id;
    public String appIntrduction;
    public String protocolContent;
    public String protocolName;
    public String wxQrCode;
    public String gmtCreate;
    public String gmtModified;
    public int creatorId;
    public int modifierId;
}
