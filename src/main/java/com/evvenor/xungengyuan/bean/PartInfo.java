/*
 * Response wrapper whose status and msg are Strings and whose obj.records list gives one partyid
 * per record. Callers must null-check each level, since absent keys leave fields null.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class PartInfo {
    private String status;
    private String msg;
    private ObjBean obj;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String partyid;

            public String getPartyid() { return partyid; }
        }
    }
}
