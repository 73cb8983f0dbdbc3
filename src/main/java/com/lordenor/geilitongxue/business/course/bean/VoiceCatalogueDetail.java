/*
 * Carries a course's catalogue detail: product and lecturer info plus parent catalogue groups
 * typed from CourseDetail. getCourseList turns the groups into expandable entities, attaching each
 * group's children and numbering it by position.
 */
package com.lordenor.geilitongxue.business.course.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class VoiceCatalogueDetail {

    public CourseCatalogueDetailBean courseCatalogueDetail;

    public static class CourseCatalogueDetailBean {
        /**
         * productCourseLecturerInfoVo : {"productId":0,"productType":0,"productPic":"","productName":"","price":0,"isFree":0,"coursePic":"","costPrice":0,"isPayProduct":true,"headPortrait":"","lecturerName":"","lecturerIntroduction":"","shareDescription":"","shareCoursePic":"","productIntroduction":"","updateCatalogue":"","courseId":0,"courseStatus":0,"courseIntroduction":"","courseName":"","totalCatalogue":0,"learnCardStatus":0}
         */

        public ProductCourseLecturerInfoVoBean productCourseLecturerInfoVo;
        /**
         * Unlike VideoCatalogue's group list, this starts null, so it must be set before
         * getCourseList runs.
         */
        public List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean> courseCatalogueParentList;

        /**
         * Returns one entity per group, with children held as subitems rather than in the list:
         * two groups of 4 and 6 children give a list of 2. Each group's subitems are set to its
         * own courseCatalogueChildrenList.
         */
        public List<MultiItemEntity> getCourseList() {
            List<MultiItemEntity> entities = new ArrayList<>();

            for (int i = 0; i < courseCatalogueParentList.size(); i++) {
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean menu = courseCatalogueParentList.get(i);
                List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> list = menu.courseCatalogueChildrenList;
                // Each group's index is written here, so after the loop the groups hold 0, 1, 2
                // and so on in list order.
                menu.index = i;
                menu.setSubItems(list);

                entities.add(menu);
            }
            return entities;
        }

        /**
         * price and costPrice are doubles, isPayProduct is a boolean, and isFree, courseStatus and
         * learnCardStatus are int codes.
         */
        public static class ProductCourseLecturerInfoVoBean {
            /**
             * productId : 0
             * productType : 0
             * productPic :
             * productName :
             * price : 0
             * isFree : 0
             * coursePic :
             * costPrice : 0
             * isPayProduct : true
             * headPortrait :
             * lecturerName :
             * lecturerIntroduction :
             * shareDescription :
             * shareCoursePic :
             * productIntroduction :
             * updateCatalogue :
             * courseId : 0
             * courseStatus : 0
             * courseIntroduction :
             * courseName :
             * totalCatalogue : 0
             * learnCardStatus : 0
             */

            public int productId;
            public int productType;
            public String productPic;
            public String productName;
            public double price;
            public int isFree;
            public String coursePic;
            public double costPrice;
            public boolean isPayProduct;
            public String headPortrait;
            public String lecturerName;
            public String lecturerIntroduction;
            public String shareDescription;
            public String shareCoursePic;
            public String productIntroduction;
            public String updateCatalogue;
            public int courseId;
            public int courseStatus;
            public String courseIntroduction;
            public String courseName;
            /**
             * Read as given, not derived from courseCatalogueParentList.
             */
            public int totalCatalogue;
            public int learnCardStatus;
        }
    }
}
