/*
 * Groups one task record with a status code, the task's subject list and the user's answers to
 * subjects. SubjectListBean nests its own option list, and UserSubjectListBean points back through
 * userTaskId and subjectId; nothing here checks that those ids match the task or subjects present.
 * Every field is public and mutable, keeping Java defaults when unset.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class HomeWorkDetailBean {

    public UserTaskBean userTask;
    public int status;
    public List<SubjectListBean> subjectList;
    public List<UserSubjectListBean> userSubjectList;

    public static class UserTaskBean {

        public int id;
        public int courseId;
        public int courseCatalogueId;
        public String courseName;
        public String catalogueName;
        public String lecturerName;
        public int type;
        public int sortId;
        public int isExcellent;
        public int isHandIn;
        public int isScore;
        /**
         * totalScore is a double while showScore is a separate String, and nothing here derives
         * one from the other.
         */
        public double totalScore;
        public String showScore;
        public String comment;
        public int userId;
        public String addTime;
        public String gmtModified;
        /**
         * niceName is typed Object, so a reader must check its runtime type before using it.
         */
        public Object niceName;
    }

    public static class SubjectListBean {

        public int courseId;
        public int courseCatalogueId;
        public int subjectId;
        public int type;
        public String subject;
        public int listId;
        public String optionAnswer;
        public String referenceAnswer;
        public int subjectScore;
        public List<SubjectOptionListBean> subjectOptionList;

        public static class SubjectOptionListBean {

            public int id;
            public int subjectId;
            public String optionName;
            public String optionContent;
            /**
             * isAnswer is an int flag rather than a boolean; this class fixes no encoding for it.
             */
            public int isAnswer;
            public String gmtCreate;
            public int creatorId;
            public String gmtModified;
            public int modifierId;
        }
    }

    public static class UserSubjectListBean {

        public int id;
        public int userTaskId;
        public int subjectId;
        public String subject;
        public String answer;
        public int score;
        public int userId;
        public String gmtCreate;
        public String gmtModified;
    }
}
