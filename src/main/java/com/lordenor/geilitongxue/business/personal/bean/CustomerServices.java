/*
 * Wraps a single list of customer entries, each a flat record of ids, type, text, image and audit
 * fields with no behaviour.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class CustomerServices {

    public List<CustomerListBean> customerList;

    public static class CustomerListBean {

        public int id;
        public int type;
        public String name;
        public String image;
        public String content;
        public int creatorId;
        public String gmtCreate;
        public int modifierId;
        public String gmtModified;
        public String remark;
    }
}
