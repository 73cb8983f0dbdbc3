/*
 * Sharing data for one chapter: name, share URL, picture, description and receive count.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class CatalogueShare {
    public int catalogueCourseId;
    public String catalogueName;
    public String geiLiCatalogueShareUrl;
    public int receiveNum;
    public String sharePic;
    public String shareDescription;
}
