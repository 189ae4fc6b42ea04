/*
 * Notice list under obj.records, with the current page number but no page count. Each notice has
 * id, title, creation time, content and company id as strings. Notices are Serializable, so a
 * whole one can travel in an Intent extra.
 */
package com.evvenor.xungengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class MsgInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private int current;
        private List<RecordsBean> records;

        public int getCurrent() { return current; }
        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean implements Serializable {
            private String id;
            private String title;
            private String createTime;
            private String content;
            private String companyid;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getCreateTime() { return createTime; }
            public String getContent() { return content; }
            public String getCompanyid() { return companyid; }
        }
    }
}
