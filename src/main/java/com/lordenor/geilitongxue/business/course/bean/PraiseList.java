/*
 * Holds a total and a list of praising users, each with an id, nickname and picture, the same
 * entry shape as CourseMessageDetail's praise bean.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class PraiseList {
    /**
     * total : 0
     * list : [{"praiseUserId":0,"nickName":"","userPic":""}]
     */

    public int total;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * praiseUserId : 0
         * nickName :
         * userPic :
         */

        public int praiseUserId;
        public String nickName;
        public String userPic;
    }
}
