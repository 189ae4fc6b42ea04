/*
 * Read-only model of a list of parking records nested as obj.records. It has no setters or
 * constructors, so its fields are filled only by reflection, as in the GsonUtil parsing the
 * presenters use. Any field stays null when absent.
 */
package com.evvenor.xungengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class ParkingInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        /**
         * Each record is Serializable on its own while the outer wrappers are not, so only single
         * records can travel through Java serialization.
         */
        public static class RecordsBean implements Serializable {
            private String parkingname;
            private String license;
            private String starttime;
            private String endtime;
            private String parkingtime;
            /**
             * The only numeric field: a missing key leaves it 0.0 rather than null.
             */
            private double totalparking;
            private String couamount;
            private String orderstatus;
            private String ordernumber;
            private String parkingNumber;

            public String getParkingname() { return parkingname; }
            public String getLicense() { return license; }
            public String getStarttime() { return starttime; }
            public String getEndtime() { return endtime; }
            public String getParkingtime() { return parkingtime; }
            public double getTotalparking() { return totalparking; }
            public String getCouamount() { return couamount; }
            public String getOrderstatus() { return orderstatus; }
            public String getOrdernumber() { return ordernumber; }
            public String getParkingNumber() { return parkingNumber; }
        }
    }
}
