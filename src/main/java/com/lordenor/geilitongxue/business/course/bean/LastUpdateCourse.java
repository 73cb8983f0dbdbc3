/*
 * Lists recently updated courses, each with its newly updated catalogue entries, mirroring the
 * sample JSON.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class LastUpdateCourse {
    /**
     * total : 0
     * CourseRecentUpdateVo : [{"courseId":0,"courseName":"","coursePic":"","courseType":1,"lecturerName":"","recentUpdateCatalogueVoList":[{"courseCatalogueId":0,"catalogueName":"","courseId":0,"playStatus":0,"isTry":0}],"recentUpdateCatalogues":""}]
     */

    public int total;
    /**
     * The capitalised name matches the sample's key character for character.
     */
    public List<CourseRecentUpdateVoBean> CourseRecentUpdateVo;

    public static class CourseRecentUpdateVoBean {
        /**
         * courseId : 0
         * courseName :
         * coursePic :
         * courseType : 1
         * lecturerName :
         * recentUpdateCatalogueVoList : [{"courseCatalogueId":0,"catalogueName":"","courseId":0,"playStatus":0,"isTry":0}]
         * recentUpdateCatalogues :
         */

        public int courseId;
        public String courseName;
        public String coursePic;
        public int courseType;
        public String lecturerName;
        /**
         * A single string kept beside the structured list below; nothing here derives one from the
         * other.
         */
        public String recentUpdateCatalogues;
        public List<RecentUpdateCatalogueVoListBean> recentUpdateCatalogueVoList;

        public static class RecentUpdateCatalogueVoListBean {
            /**
             * courseCatalogueId : 0
             * catalogueName :
             * courseId : 0
             * playStatus : 0
             * isTry : 0
             */

            public int courseCatalogueId;
            public String catalogueName;
            public int courseId;
            public int playStatus;
            /**
             * playStatus and isTry are int flags, not booleans.
             */
            public int isTry;
        }
    }
}
