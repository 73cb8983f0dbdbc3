/*
 * Holds a downloadable course's catalogue page and its course summary, mirroring the JSON sample
 * below.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class CourseDownload {
    /**
     * courseCatalogueChildrenPageInfo : {"total":0}
     * downloadCourseVo : {"courseId":0,"courseName":"","coursePic":"","courseType":0,"lecturerName":"","productId":0,"productType":0,"sharpness":[""]}
     */

    public CourseCatalogueChildrenPageInfoBean courseCatalogueChildrenPageInfo;
    /**
     * Course-level data for the download; the catalogue entries are kept separately in
     * courseCatalogueChildrenPageInfo.
     */
    public DownloadCourseVoBean downloadCourseVo;

    public static class CourseCatalogueChildrenPageInfoBean {
        /**
         * total : 0
         */

        public int total;
        /**
         * Entries reuse CourseDetail's catalogue child type. The sample shows only total, so this
         * stays null if nothing sets it.
         */
        public List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> list;
    }

    public static class DownloadCourseVoBean {
        /**
         * courseId : 0
         * courseName :
         * coursePic :
         * courseType : 0
         * lecturerName :
         * productId : 0
         * productType : 0
         * sharpness : [""]
         */

        public int courseId;
        public String courseName;
        public String coursePic;
        public int courseType;
        public String lecturerName;
        public int productId;
        public int productType;
        /**
         * Sharpness options arrive as plain strings, one per entry, with no numeric level
         * attached.
         */
        public List<String> sharpness;
    }
}
