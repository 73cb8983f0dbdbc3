/*
 * Pairs a total count with a list reusing HomeCourse's DataMapBean entry type.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class CourseSearch {
    public int total;
    public List<HomeCourse.IndexBlockVoListBean.DataMapBean> list;
}
