/*
 * Describes one car park: name, address, code, id, schedule, total and free space counts, and its
 * lights. Each light's spaceList gives each space's id, number and status string, so the model
 * nests park, then light, then space. MyApplication.sParkInfo keeps one instance for the current
 * inspector.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class ParkInfo {
    private boolean success;
    private ObjBean obj;

    public boolean isSuccess() { return success; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private String schedule;
        private String parkingname;
        private String parkingaddr;
        private String parkingCode;
        private String parkingid;
        /**
         * Unlike the other park fields these are ints, so they need no parsing before arithmetic.
         */
        private int all;
        private int free;
        private List<LightlistBean> lightlist;

        public String getSchedule() { return schedule; }
        public String getParkingname() { return parkingname; }
        public String getParkingaddr() { return parkingaddr; }
        public String getParkingCode() { return parkingCode; }
        public String getParkingid() { return parkingid; }
        public int getAll() { return all; }
        public int getFree() { return free; }
        public List<LightlistBean> getLightlist() { return lightlist; }

        public static class LightlistBean {
            private String lightname;
            private List<SpaceListBean> spaceList;

            public String getLightname() { return lightname; }
            public List<SpaceListBean> getSpaceList() { return spaceList; }

            public static class SpaceListBean {
                private String id;
                private String spacenumber;
                private String pstatus;
                /**
                 * Public with no getter, the only field here a caller can set; nothing in this
                 * class reads it.
                 */
                public boolean isSelected;

                public String getId() { return id; }
                public String getSpacenumber() { return spacenumber; }
                public String getPstatus() { return pstatus; }
            }
        }
    }
}
