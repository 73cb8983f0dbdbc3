/*
 * Carries player info for one course, mirroring the sample JSON: product pricing and flags, share
 * texts and pictures, and the last listen record with its play addresses.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class VideoCourseDetail {

    /**
     * videoPlayerInfoVo : {"productId":0,"productType":0,"productPic":"","productName":"","costPrice":0,"isFree":0,"price":0,"courseStatus":0,"courseCatalogueChildrenCount":0,"courseId":0,"courseName":"","coursePic":"","geiLiCatalogueShareUrl":"","shareDescription":"","shareCoursePic":"","shareCataloguePic":"","courseBanner":"","isPayProduct":true,"courseLastListenRecordVo":{"courseCatalogueId":0,"playTime":0,"tryTime":0,"lastListenTime":0,"playAddress":"","isListen":true,"isTryListen":true,"courseId":0,"userId":0,"catalogueName":"","tryAddress":"","highDefinitionUrl":"","parentId":0,"taskStatus":0,"isEvaluate":true,"playAddressVoList":[{"address":"","clarity":0}]}}
     */

    public VideoPlayerInfoVoBean videoPlayerInfoVo;

    /**
     * costPrice and price are doubles, isFree and courseStatus are int codes, and isPayProduct is
     * a boolean.
     */
    public static class VideoPlayerInfoVoBean {
        /**
         * productId : 0
         * productType : 0
         * productPic :
         * productName :
         * costPrice : 0
         * isFree : 0
         * price : 0
         * courseStatus : 0
         * courseCatalogueChildrenCount : 0
         * courseId : 0
         * courseName :
         * coursePic :
         * geiLiCatalogueShareUrl :
         * shareDescription :
         * shareCoursePic :
         * shareCataloguePic :
         * courseBanner :
         * isPayProduct : true
         * courseLastListenRecordVo : {"courseCatalogueId":0,"playTime":0,"tryTime":0,"lastListenTime":0,"playAddress":"","isListen":true,"isTryListen":true,"courseId":0,"userId":0,"catalogueName":"","tryAddress":"","highDefinitionUrl":"","parentId":0,"taskStatus":0,"isEvaluate":true,"playAddressVoList":[{"address":"","clarity":0}]}
         */

        public int productId;
        public int productType;
        public String productPic;
        public String productName;
        public double costPrice;
        public int isFree;
        public double price;
        public int courseStatus;
        /**
         * A count read as given, not computed from any list here.
         */
        public int courseCatalogueChildrenCount;
        public int courseId;
        public String courseName;
        public String coursePic;
        public String geiLiCatalogueShareUrl;
        public String shareDescription;
        public String shareCoursePic;
        public String shareCataloguePic;
        public String courseBanner;
        public boolean isPayProduct;
        public CourseLastListenRecordVoBean courseLastListenRecordVo;

        /**
         * Has the same fields as VideoCatalogue's record of this name plus taskStatus, isEvaluate
         * and playAddressVoList, yet it is a separate type, so values cross between them only by
         * copying.
         */
        public static class CourseLastListenRecordVoBean {
            /**
             * courseCatalogueId : 0
             * playTime : 0
             * tryTime : 0
             * lastListenTime : 0
             * playAddress :
             * isListen : true
             * isTryListen : true
             * courseId : 0
             * userId : 0
             * catalogueName :
             * tryAddress :
             * highDefinitionUrl :
             * parentId : 0
             * taskStatus : 0
             * isEvaluate : true
             * playAddressVoList : [{"address":"","clarity":0}]
             */

            public int courseCatalogueId;
            /**
             * playTime, tryTime and lastListenTime are ints, with no unit fixed in this class.
             */
            public int playTime;
            public int tryTime;
            public int lastListenTime;
            public String playAddress;
            public boolean isListen;
            public boolean isTryListen;
            public int courseId;
            public int userId;
            public String catalogueName;
            public String tryAddress;
            public String highDefinitionUrl;
            public int parentId;
            /**
             * An int code, while isEvaluate beside it is a boolean.
             */
            public int taskStatus;
            public boolean isEvaluate;
            /**
             * Reuses CourseDetail's address type. Each sample entry pairs an address string with
             * an int clarity, so one record can list several addresses.
             */
            public List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean> playAddressVoList;
        }
    }
}
