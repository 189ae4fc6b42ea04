/*
 * Response for the vehicle-record list. It has a success flag, then obj with the current page
 * number, the page count and the records. Each record's times, plate, image path and parked
 * minutes are all strings.
 */
package com.evvenor.xungengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class CarRecordInfo {
    private boolean success;
    private ObjBean obj;

    public boolean isSuccess() { return success; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private int current;
        private int pages;
        private List<RecordsBean> records;

        public int getCurrent() { return current; }
        public int getPages() { return pages; }
        public List<RecordsBean> getRecords() { return records; }

        /**
         * Serializable because CarRecordListAdapter puts a whole record into the detail Intent;
         * imgurl is a path that the adapter appends to its host.
         */
        public static class RecordsBean implements Serializable {
            private String imgurl;
            private String license;
            private String starttime;
            private String endtime;
            private String parkingtime;

            public String getImgurl() { return imgurl; }
            public String getLicense() { return license; }
            public String getStarttime() { return starttime; }
            public String getEndtime() { return endtime; }
            public String getParkingtime() { return parkingtime; }
        }
    }
}
