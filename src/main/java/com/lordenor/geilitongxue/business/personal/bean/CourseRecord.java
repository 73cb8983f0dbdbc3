/*
 * Holds a count and a list of listen-record entries, each giving course, catalogue, lecturer and
 * progress figures as public fields.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class CourseRecord {

    public int total;
    public List<LaistListenRecordListBean> laistListenRecordList;

    public static class LaistListenRecordListBean {

        public int id;
        public int courseId;
        public String courseName;
        public int courseCatalogueId;
        public String catalogueName;
        public int lastListenTime;
        public int courseType;
        public String coursePic;
        public int courseCatalogueProgress;
        public int courseCatalogueSum;
        public String lecturerName;
        public int lastSum;
        /**
         * isChecked defaults to false for each new entry and is a plain mutable flag kept beside
         * the record values.
         */
        public boolean isChecked;
    }
}
