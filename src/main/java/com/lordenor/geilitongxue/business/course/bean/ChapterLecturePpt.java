/*
 * Wraps one chapter's lecture-notes info: notes text, a percentage string, courseware and two int
 * flags.
 */
package com.lordenor.geilitongxue.business.course.bean;

/**
 * 章节讲义ppt bean
 */
public class ChapterLecturePpt {

    public CatalogueInfoVoBean catalogueInfoVo;

    public static class CatalogueInfoVoBean {
        public String notesPercent;
        public String notes;
        public int isTry;
        public int isShowAll;
        public String courseware;
    }
}
