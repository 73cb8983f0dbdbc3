/*
 * Holds a list of countries with their codes, pinyin and dial codes for a list indexed through
 * BaseIndexPinyinBean. Entries flagged as top switch off pinyin conversion and the suspension
 * header.
 */
package com.lordenor.geilitongxue.business.course.bean;

import com.lordenor.geilitongxue.business.course.widget.city.BaseIndexPinyinBean;

import java.util.List;

public class Area {
    public List<DataBean> data;

    public static class DataBean extends BaseIndexPinyinBean {
        public String countryCode;
        public String countryName;
        public String countryPinyin;
        public int phoneCode;
        private boolean isTop;

        public boolean isTop() {
            return isTop;
        }

        /**
         * Returns this so the flag can be set inline while building an entry.
         */
        public DataBean setTop(boolean top) {
            isTop = top;
            return this;
        }

        @Override
        public boolean isNeedToPinyin() {
            // Top entries are not converted to pinyin and, below, show no suspension header.
            return !isTop;
        }

        @Override
        public boolean isShowSuspension() {
            return !isTop;
        }

        @Override
        public String getTarget() {
            // The country name is the string handed to the base class as the entry's target.
            return countryName;
        }

        public DataBean() {
        }

        public DataBean(String countryName, String countryPinyin, int phoneCode, String countryCode, boolean isTop) {
            this.countryName = countryName;
            this.countryPinyin = countryPinyin;
            this.phoneCode = phoneCode;
            this.countryCode = countryCode;
            this.isTop = isTop;
        }
    }
}
