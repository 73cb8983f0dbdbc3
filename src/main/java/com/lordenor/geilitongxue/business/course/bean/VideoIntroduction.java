/*
 * Carries a product's introduction data: a protocol string plus product, lecturer, share and
 * featured-task fields.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class VideoIntroduction {

    public String protocol;
    public ProductIntroduceVoBean productIntroduceVo;

    public static class ProductIntroduceVoBean {
        public int productId;
        public int productType;
        public String productPic;
        public String productName;
        public double costPrice;
        public double price;
        public String headPortrait;
        public String lecturerName;
        public String lecturerIntroduction;
        public String productShareUrl;
        public String courseIntroduction;
        public TopExcellentUserTaskVoBean topExcellentUserTaskVo;
        public String shareDescription;
        public String shareCoursePic;
        public String geiLiProductShareUrl;
        public int learnCardStatus;
        public int courseId;
        public int courseStatus;
        public String courseName;
        public boolean isShowExcellent;

        /**
         * Unlike SemesterCourse's bean of this name, it adds classesName, userPic, nickName,
         * gmtCreate, a total, and a list typed by CourseDetail's excellent-user data.
         */
        public static class TopExcellentUserTaskVoBean {
            /**
             * classesName :
             * userPic :
             * answer :
             * nickName :
             * gmtCreate :
             * total : 0
             * excellentUserDataVoList : []
             */

            public String classesName;
            public String userPic;
            public String answer;
            public String nickName;
            public String gmtCreate;
            /**
             * A count read as given, not computed from excellentUserDataVoList.
             */
            public int total;
            public List<CourseDetail.CourseDetailBean.TopExcellentUserTaskVo.ExcellentUserDataVoListBean> excellentUserDataVoList;
        }
    }
}
