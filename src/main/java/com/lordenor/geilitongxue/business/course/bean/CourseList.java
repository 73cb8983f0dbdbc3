/*
 * Pairs a total count with a list of entries that reuse the public-benefit course item type.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class CourseList {
    public int total;
    public List<PublicBenefitCourse.ProductCategoryVoListBean.ListBean> list;
}
