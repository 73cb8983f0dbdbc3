/*
 * Detail of one work: author, chapter, score fields, course, product and user ids, and the
 * subjects answered.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class ChoicenessWorkDetail {

    public ExcellentUserTaskDetailVoBean excellentUserTaskDetailVo;

    public static class ExcellentUserTaskDetailVoBean {
        public String nickName;
        public String catalogueName;
        public String userPic;
        public String gmtModified;
        public int courseCatalogueId;
        public int scoreStatus;
        public int totalScore;
        public int courseId;
        public int userId;
        public int courseType;
        public int productId;
        public boolean canListen;
        public int userTaskId;

        /**
         * One entry per subject, pairing the subject text with the user's answer and the
         * subjectId.
         */
        public List<UserSubjectListBean> userSubjectList;

        public static class UserSubjectListBean {
            public String subject;
            public String answer;
            public int subjectId;
        }
    }
}
