/*
 * Holds one page of training camp applications: a total count and the entries. Each entry has the
 * application and camp ids, its status codes, the camp's title, place and pictures, course start
 * and end times, and whether a ticket button shows.
 */
package com.lordenor.geilitongxue.business.study.bean;

import java.util.List;

/**
 * 文件描述：训练营申请
 */
public class TrainingCampApply {

    public int total;
    public List<TrainingCampApplyListBean> trainingCampApplyList;

    public static class TrainingCampApplyListBean {
        public int trainingCampApplyId;//训练营申请的id
        public int trainingCampStatus;//训练营申请状态
        public String name;//训练营标题
        public String site;//训练营地点
        public int productId;//商品id
        public String pic;//商品图片地址
        public String banner;//商品banner
        public String curriculumStartTime;//课程开始时间
        public String curriculumEndTime;//课程结束时间
        public int trainingCampId;//训练营id
        public int status;//课程状态
        public String gmtCreate;//申请时间
        public boolean isShwTicketBtn;//是否有入场券按钮
    }
}
