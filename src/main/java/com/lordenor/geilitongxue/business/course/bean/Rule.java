/*
 * Holds a list of rules, each with an id, a ruleKey, a name and content text, mirroring the sample
 * JSON.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class Rule {

    /**
     * ruleList : [{"id":0,"ruleKey":"","ruleName":"","ruleContent":""}]
     */

    public List<RuleListBean> ruleList;

    public static class RuleListBean {
        /**
         * id : 0
         * ruleKey :
         * ruleName :
         * ruleContent :
         */

        public int id;
        public String ruleKey;
        public String ruleName;
        public String ruleContent;
    }
}
