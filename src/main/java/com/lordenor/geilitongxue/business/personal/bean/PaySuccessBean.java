/*
 * Mirrors a payment charge as nested plain objects: the charge holds refund, extra, credential and
 * metadata sub-objects, and the credential holds two nested objects side by side. No type here
 * implements Serializable, unlike the order beans. The time fields mix types, so created and
 * timeExpire are ints while timePaid and timeSettle are Strings.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class PaySuccessBean {

    public ChargeBean charge;

    public static class ChargeBean {

        public String failureMsg;
        public String object;
        public String id;
        /**
         * An int tops out at 2147483647, so created and timeExpire cannot hold values above that.
         */
        public int created;
        public boolean livemode;
        public boolean paid;
        public boolean refunded;
        public boolean reversed;
        public int amountSettle;
        public RefundsBean refunds;
        public String orderNo;
        public String app;
        public String transactionNo;
        public int amount;
        public int amountRefunded;
        public String channel;
        public String currency;
        public String subject;
        public String body;
        public ExtraBean extra;
        public String timePaid;
        public String timeSettle;
        public int timeExpire;
        public CredentialBean credential;
        public String description;
        public MetadataBean metadata;

        public static class RefundsBean {

            public String object;
            public String url;
            /**
             * data is a List<String>, so each refund entry is held only as a string.
             */
            public boolean hasmore;
            public List<String> data;
        }

        public static class ExtraBean {

            public String rn_check;
        }

        public static class CredentialBean {

            public String object;
            public WxBean wx;
            public AlipayBean alipay;

            public static class WxBean {

                public String appId;
                public String timeStamp;
                public String nonceStr;
                /**
                 * A Java field cannot be named package, since that word is reserved.
                 */
                public String packageValue;
                public String partnerId;
                public String prepayId;
                public String sign;
            }

            public static class AlipayBean {

                public String orderInfo;
            }
        }

        /**
         * Declares no fields, so it can carry no values.
         */
        public static class MetadataBean {
        }
    }
}
