/*
 * Carries a course's message board, mirroring the sample JSON: a total count plus messages, each
 * with its replies nested inside it.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class CourseMessage {

    /**
     * total : 0
     * courseMessageList : [{"courseMessageId":0,"userId":0,"userPic":"","nickName":"","classesName":"","message":"","praiseStatus":true,"praiseCount":0,"gmtCreate":"","isRecommend":0,"replyCount":0,"courseMessageReplyList":[{"id":0,"courseMessageId":0,"userId":0,"parentId":0,"nickName":"","replyContent":"","userPic":"","parentUserId":0,"parentNickName":"","gmtCreate":""}]}]
     */

    public int total;
    /**
     * total is read as its own number and is not derived from this list's size.
     */
    public List<CourseMessageListBean> courseMessageList;

    /**
     * One message. praiseStatus is a boolean, while praiseCount and replyCount are separate ints,
     * and nothing in this class ties the flag to the counts.
     */
    public static class CourseMessageListBean {
        /**
         * courseMessageId : 0
         * userId : 0
         * userPic :
         * nickName :
         * classesName :
         * message :
         * praiseStatus : true
         * praiseCount : 0
         * gmtCreate :
         * isRecommend : 0
         * replyCount : 0
         * courseMessageReplyList : [{"id":0,"courseMessageId":0,"userId":0,"parentId":0,"nickName":"","replyContent":"","userPic":"","parentUserId":0,"parentNickName":"","gmtCreate":""}]
         */

        public int courseMessageId;
        public int userId;
        public String userPic;
        public String nickName;
        public String classesName;
        public String message;
        public boolean praiseStatus;
        public int praiseCount;
        public String gmtCreate;
        /**
         * An int flag, not a boolean, unlike praiseStatus.
         */
        public int isRecommend;
        /**
         * Kept independently of courseMessageReplyList, so it need not equal that list's size.
         */
        public int replyCount;
        public List<CourseMessageReplyListBean> courseMessageReplyList;

        /**
         * Has the same fields as CourseMessageDetail's ReplyPageInfoBean.ListBean, but the two are
         * distinct types, so values move between them only by copying.
         */
        public static class CourseMessageReplyListBean {
            /**
             * id : 0
             * courseMessageId : 0
             * userId : 0
             * parentId : 0
             * nickName :
             * replyContent :
             * userPic :
             * parentUserId : 0
             * parentNickName :
             * gmtCreate :
             */

            public int id;
            public int courseMessageId;
            public int userId;
            public int parentId;
            public String nickName;
            public String replyContent;
            public String userPic;
            public int parentUserId;
            public String parentNickName;
            public String gmtCreate;
            /**
             * Absent from the sample above; it stays at the int default 0 when nothing sets it.
             */
            public int lecturerId;
        }
    }
}
