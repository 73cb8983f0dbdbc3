/*
 * Carries a term product's detail, mirroring the sample JSON: pricing, lecturer, share data, a
 * featured task and the courses in the term.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class SemesterCourse {
    /**
     * courseDetail : {"isPayProduct":true,"lecturerName":"","headPortrait":"","lecturerIntroduction":"","productId":0,"productType":0,"productPic":"","productName":"","productIntroduction":"","updateCatalogue":"","price":0,"costPrice":0,"isFree":0,"isShowExcellent":true,"courseStatus":0,"learnCardStatus":0,"topExcellentUserTaskVo":{"answer":"","userPicList":[""]},"termShareDescription":"","termSharePic":"","geiLiProductShareUrl":"","termCourseList":[{"courseId":0,"productId":0,"courseName":"","coursePic":"","lecturerName":"","courseType":0,"updateCatalogue":""}]}
     */

    public CourseDetailBean courseDetail;

    /**
     * isPayProduct and isShowExcellent are booleans, while isFree, courseStatus and
     * learnCardStatus are int codes.
     */
    public static class CourseDetailBean {
        /**
         * isPayProduct : true
         * lecturerName :
         * headPortrait :
         * lecturerIntroduction :
         * productId : 0
         * productType : 0
         * productPic :
         * productName :
         * productIntroduction :
         * updateCatalogue :
         * price : 0
         * costPrice : 0
         * isFree : 0
         * isShowExcellent : true
         * courseStatus : 0
         * learnCardStatus : 0
         * topExcellentUserTaskVo : {"answer":"","userPicList":[""]}
         * termShareDescription :
         * termSharePic :
         * geiLiProductShareUrl :
         * termCourseList : [{"courseId":0,"productId":0,"courseName":"","coursePic":"","lecturerName":"","courseType":0,"updateCatalogue":""}]
         */

        public boolean isPayProduct;
        public String lecturerName;
        public String headPortrait;
        public String lecturerIntroduction;
        public int productId;
        public int productType;
        public String productPic;
        public String productName;
        public String productIntroduction;
        public String updateCatalogue;
        /**
         * price and costPrice are doubles, so fractional amounts are kept even though the sample
         * shows 0.
         */
        public double price;
        public double costPrice;
        public int isFree;
        public boolean isShowExcellent;
        public int learnCardStatus;
        /**
         * A nested answer text plus a list of picture strings.
         */
        public TopExcellentUserTaskVoBean topExcellentUserTaskVo;
        public String termShareDescription;
        public String termSharePic;
        public String geiLiProductShareUrl;
        public int courseStatus;
        /**
         * Each term course carries its own courseId and productId, separate from this product's
         * productId.
         */
        public List<TermCourseListBean> termCourseList;

        /**
         * Shares its name with VideoIntroduction's nested bean but holds only answer and
         * userPicList.
         */
        public static class TopExcellentUserTaskVoBean {
            /**
             * answer :
             * userPicList : [""]
             */

            public String answer;
            public List<String> userPicList;
        }

        /**
         * Each entry's updateCatalogue is a string, matching the product-level updateCatalogue
         * field's type.
         */
        public static class TermCourseListBean {
            /**
             * courseId : 0
             * productId : 0
             * courseName :
             * coursePic :
             * lecturerName :
             * courseType : 0
             * updateCatalogue :
             */

            public int courseId;
            public int productId;
            public String courseName;
            public String coursePic;
            public String lecturerName;
            public int courseType;
            public String updateCatalogue;
        }
    }
}
