/*
 * A page of works: a total count plus entries, each with the author's nickname and picture,
 * chapter, subject, answer, score fields and ids.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class ChoicenessWork {

    public int total;

    public List<ListBean> list;

    public static class ListBean {
        public int scoreStatus;
        public int totalScore;
        public String catalogueName;
        public String userPic;
        public String gmtModified;
        public String answer;
        public int courseCatalogueId;
        public String nickName;
        public int courseId;
        public int userTaskId;
        public String subject;
    }
}
