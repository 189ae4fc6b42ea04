/*
 * Paged list of records, each with an id, content, creation time, plate and space numbers,
 * parkingname, and a four-part location from province down to street. The page wrapper adds
 * current and pages.
 */
package com.evvenor.xungengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PoliceInfo {
    /**
     * A missing success deserializes to false, so callers read it as a failed request.
     */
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
         * Serializable, so a single record can be handed on whole; every field is a String.
         */
        public static class RecordsBean implements Serializable {
            private String id;
            private String content;
            private String crtime;
            private String platenumber;
            private String spacenumber;
            private String parkingname;
            /**
             * province, city, area and street are separate fields, so any combined address is
             * built by the caller.
             */
            private String province;
            private String city;
            private String area;
            private String street;

            public String getId() { return id; }
            public String getContent() { return content; }
            public String getCrtime() { return crtime; }
            public String getPlatenumber() { return platenumber; }
            public String getSpacenumber() { return spacenumber; }
            public String getParkingname() { return parkingname; }
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public String getArea() { return area; }
            public String getStreet() { return street; }
        }
    }
}
