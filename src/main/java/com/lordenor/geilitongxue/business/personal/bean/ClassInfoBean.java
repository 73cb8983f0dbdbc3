/*
 * Flat record of one class entry, with the same fields as ClassesList.UserClassesListBean but as a
 * separate type.
 */
package com.lordenor.geilitongxue.business.personal.bean;

public class ClassInfoBean {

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
