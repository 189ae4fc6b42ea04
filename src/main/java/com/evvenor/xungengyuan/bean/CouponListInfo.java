/*
 * Holds coupons under obj.records, each with its expiry text and amount. Both are strings, so any
 * arithmetic on the amount needs parsing first.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class CouponListInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String validUtil;
            private String couponmoney;

            public String getValidUtil() { return validUtil; }
            public String getCouponmoney() { return couponmoney; }
        }
    }
}
