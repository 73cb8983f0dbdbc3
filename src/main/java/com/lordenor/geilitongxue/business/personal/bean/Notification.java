/*
 * Holds a total and a list of message entries with sender, text, link and read state.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class Notification {

    public int total;
    public List<MessageNotificationListBean> messageNotificationList;

    public static class MessageNotificationListBean {

        public int id;
        public int sendMessageUserId;
        public int userId;
        public String messageTitle;
        public String messageContent;
        public String linkUrl;
        /**
         * isRead is an int, not a boolean.
         */
        public int isRead;
        public String addTime;
        public int type;
        /**
         * typeDataId and typeDataSecondId sit beside type as plain ints, with no rule here tying
         * them together.
         */
        public int typeDataId;
        public int typeDataSecondId;
        public String sendNickName;
        public String userPic;
    }
}
