/*
 * A page of homework records: a total count plus entries, each carrying a status code, score text,
 * course and catalogue names, add time, and product ids.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class HomeWorkList {

    public int total;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * 草稿1,待批阅2,批阅3,优秀4,良好5,合格6,再接再励7
         */
        public int status;
        public String showScore;
        public String courseName;
        public String catalogueName;
        public String addTime;
        public int courseCatalogueId;
        public int productType;
        public int productId;
    }
}
