/*
 * Holds a list of catalogue child entries that starts empty rather than null.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoCourseDetailCatalogue {

    public List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> courseCatalogueChildrenList = new ArrayList<>();

}
