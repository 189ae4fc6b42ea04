/*
 * obj.records lists Serializable records of title, createTime, crUser and cover Strings. No
 * success or status is modelled, so callers judge the result by obj and records being non-null.
 */
package com.evvenor.xungengyuan.bean.learn;

import java.io.Serializable;
import java.util.List;

public class TrainInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean implements Serializable {
            private String title;
            private String createTime;
            private String crUser;
            private String cover;

            public String getTitle() { return title; }
            public String getCreateTime() { return createTime; }
            public String getCrUser() { return crUser; }
            public String getCover() { return cover; }
        }
    }
}
