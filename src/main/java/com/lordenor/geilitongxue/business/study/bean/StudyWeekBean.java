/*
 * Carries listening dates and durations, both kept as strings, for the weekly study data.
 */
package com.lordenor.geilitongxue.business.study.bean;

import java.util.List;

public class StudyWeekBean {

    public List<ListenRecordDateListBean> listenRecordDateList;

    public static class ListenRecordDateListBean {
        public String listenDate;//上课日期
        public String longTime;//时长
    }
}
