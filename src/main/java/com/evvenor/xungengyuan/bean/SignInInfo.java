package com.evvenor.xungengyuan.bean;

import java.util.List;

public class SignInInfo {
    private boolean success;
    private ObjBean obj;

    public boolean isSuccess() { return success; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String clockdate;
            private String atworktime;
            private String arworkaddr;
            private String offworktime;
            private String offworkaddr;

            public String getClockdate() { return clockdate; }
            public String getAtworktime() { return atworktime; }
            public String getArworkaddr() { return arworkaddr; }
            public String getOffworktime() { return offworktime; }
            public String getOffworkaddr() { return offworkaddr; }
        }
    }
}
