/*
 * Pairs a total with a list of recommended entries reusing HomeCourse's DataMapBean, which has a
 * field for every key in the sample entry.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class RecommendCourse {
    /**
     * total : 0
     * list : [{"headPortrait":"","productId":0,"productType":1,"productPic":"","productName":"","courseCatalogueId":0,"catalogueName":"","price":0,"courseId":0,"courseType":1,"status":1,"lecturerName":"","categoryNames":""}]
     */

    public int total;
    public List<HomeCourse.IndexBlockVoListBean.DataMapBean> list;
}
