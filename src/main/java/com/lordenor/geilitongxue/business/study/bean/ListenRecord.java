/*
 * Holds one page of listening history from the server: a total count and the records in it, each
 * naming a course, the section last reached and how far through the course's sections it is.
 */
package com.lordenor.geilitongxue.business.study.bean;

import java.util.List;

/**
 * 文件描述：听课记录
 */
public class ListenRecord {

    public int total;
    public List<LastListenRecordListBean> lastListenRecordList;

    public static class LastListenRecordListBean {
        public int courseId;//课程id
        public int courseType;//课程类型
        public int courseCatalogueId;//课程目录id
        public String courseName;//课程名称
        public String catalogueName;//课程目录名称
        public String lecturerName;//讲师
        public int courseCatalogueProgress;//课程目录进度
        public String coursePic;//图片路径
        public int lastSum;//第几节
        public int courseCatalogueSum;//该课程下目录总数
        public int lastListenTime;//上次收听时间
    }
}
