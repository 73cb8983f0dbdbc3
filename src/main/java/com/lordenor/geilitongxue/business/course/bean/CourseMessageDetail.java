/*
 * Carries one message's full view, mirroring the sample JSON: a state code and service message,
 * the message itself, a page of its replies and the users who praised it.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class CourseMessageDetail {

    /**
     * state : 0
     * serviceMessage :
     * courseMessagePraiseVoList : [{"praiseUserId":0,"userPic":"","nickName":""}]
     * courseMessageVo : {"courseMessageId":0,"userId":0,"userPic":"","nickName":"","classesName":"","message":"","praiseStatus":true,"praiseCount":0,"gmtCreate":"","replyCount":0}
     * replyPageInfo : {"total":0,"list":[{"id":0,"courseMessageId":0,"userId":0,"parentId":0,"nickName":"","replyContent":"","userPic":"","parentUserId":0,"parentNickName":"","gmtCreate":"","lecturerId":0}],"navigatepageNums":[0]}
     */

    public int state;
    public String serviceMessage;
    public CourseMessageVoBean courseMessageVo;
    public ReplyPageInfoBean replyPageInfo;
    public List<CourseMessagePraiseVoListBean> courseMessagePraiseVoList;

    /**
     * Has the same fields as CourseMessage.CourseMessageListBean except isRecommend and the
     * embedded reply list. Replies arrive through replyPageInfo instead.
     */
    public static class CourseMessageVoBean {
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
         * replyCount : 0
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
        public int replyCount;
    }

    /**
     * total and navigatepageNums are read as given and are not computed from list.
     */
    public static class ReplyPageInfoBean {
        /**
         * total : 0
         * list : [{"id":0,"courseMessageId":0,"userId":0,"parentId":0,"nickName":"","replyContent":"","userPic":"","parentUserId":0,"parentNickName":"","gmtCreate":"","lecturerId":0}]
         * navigatepageNums : [0]
         */

        public int total;
        public List<ListBean> list;
        public List<Integer> navigatepageNums;

        /**
         * Field for field the same as CourseMessage's CourseMessageReplyListBean, including
         * lecturerId, yet a separate type, so converting between them needs a copy.
         */
        public static class ListBean {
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
             * lecturerId : 0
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
            public int lecturerId;
        }
    }

    /**
     * Has the same three fields as PraiseList.ListBean, but is a separate type.
     */
    public static class CourseMessagePraiseVoListBean {
        /**
         * praiseUserId : 0
         * userPic :
         * nickName :
         */

        public int praiseUserId;
        public String userPic;
        public String nickName;
    }
}
