/*
 * Pairs a count with a list of class entries; total is its own int, so nothing ties it to the
 * list's size.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class ClassesList {

    public int total;
    public List<UserClassesListBean> userClassesList;

    /**
     * One list entry whose fields match ClassInfoBean one for one, though the two types are not
     * interchangeable.
     */
    public static class UserClassesListBean {

        public int id;
        public String classesName;
        public String description;
        public int classesTeacherId;
        public String teacherName;
        public String qrCode;
        public String qrNo;
        public String weixinId;
        public String studentId;
    }
}
