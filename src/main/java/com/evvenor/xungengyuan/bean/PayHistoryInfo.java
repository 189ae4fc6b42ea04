/*
 * Paged payment history: obj carries current and pages ints plus records. Each record is
 * Serializable, and all of its fields, totalparking included, are Strings.
 */
package com.evvenor.xungengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PayHistoryInfo {
    /**
     * A response without success reads as false, the boolean default, so callers treat it as a
     * failure.
     */
    private boolean success;
    private ObjBean obj;

    public boolean isSuccess() { return success; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        /**
         * Absent paging keys leave current and pages at 0.
         */
        private int current;
        private int pages;
        private List<RecordsBean> records;

        public int getCurrent() { return current; }
        public int getPages() { return pages; }
        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean implements Serializable {
            private String license;
            private String starttime;
            private String endtime;
            /**
             * Unlike the double in ParkingInfo, the amount here is a String, so any arithmetic
             * needs parsing and a null check first.
             */
            private String totalparking;
            private String imgurl;
            private String userid;
            private String parkingname;
            private String parkingtime;

            public String getLicense() { return license; }
            public String getStarttime() { return starttime; }
            public String getEndtime() { return endtime; }
            public String getTotalparking() { return totalparking; }
            public String getImgurl() { return imgurl; }
            public String getUserid() { return userid; }
            public String getParkingname() { return parkingname; }
            public String getParkingtime() { return parkingtime; }
        }
    }
}
