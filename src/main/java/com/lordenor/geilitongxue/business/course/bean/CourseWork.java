/*
 * Carries an assignment: its subjects with their options, the user's submitted answers and one
 * draft answer. subjectId is the only key tying an answer to its subject in these types.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class CourseWork {
    public DraftUserSubjectAnswerVoBean draftUserSubjectAnswerVo;
    public List<SubjectVoListBean> subjectVoList;
    public List<UserSubjectAnswerVoListBean> userSubjectAnswerVoList;

    /**
     * Holds a single draft answer, with the same shape as UserSubjectAnswerVoListBean but as one
     * object rather than a list.
     */
    public static class DraftUserSubjectAnswerVoBean {
        /**
         * subjectId : 0
         * answer :
         */

        public int subjectId;
        public String answer;
    }

    public static class UserSubjectAnswerVoListBean {
        /**
         * subjectId : 0
         * answer :
         */

        public int subjectId;
        public String answer;
    }

    /**
     * type is an int code, and subjectOptionList holds the options. Each option's isAnswer is an
     * int flag, not a boolean.
     */
    public static class SubjectVoListBean {
        /**
         * subjectId : 0
         * courseId : 0
         * courseCatalogueId : 0
         * subject :
         * type : 0
         * referenceAnswer :
         * subjectScore : 0
         * optionAnswer :
         * listId : 0
         * subjectOptionList : [{"id":0,"subjectId":0,"optionName":"","optionContent":"","isAnswer":0,"gmtCreate":"","gmtModified":"","creatorId":0,"modifierId":0}]
         */

        public int subjectId;
        public int courseId;
        public int courseCatalogueId;
        public String subject;
        public int type;
        public String referenceAnswer;
        public int subjectScore;
        public String optionAnswer;
        public int listId;
        public List<SubjectOptionListBean> subjectOptionList;

        public static class SubjectOptionListBean {
            /**
             * id : 0
             * subjectId : 0
             * optionName :
             * optionContent :
             * isAnswer : 0
             * gmtCreate :
             * gmtModified :
             * creatorId : 0
             * modifierId : 0
             */

            public int id;
            public int subjectId;
            public String optionName;
            public String optionContent;
            public int isAnswer;
            public String gmtCreate;
            public String gmtModified;
            public int creatorId;
            public int modifierId;
            /**
             * Absent from the sample, so it keeps its false default until code sets it. It is a
             * separate boolean beside the int isAnswer.
             */
            public boolean isChecked;
        }
    }
}
