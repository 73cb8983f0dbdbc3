/*
 * Holds the current, next and previous catalogue entries, all of CourseDetail's catalogue child
 * type. Any of them stays null when nothing sets it.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class FindSomeCatalogue {
    public CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean currentCourseCatalogueChildrenVo;
    public CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean nextCourseCatalogueChildrenVo;
    public CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean preCourseCatalogueChildrenVo;
}
