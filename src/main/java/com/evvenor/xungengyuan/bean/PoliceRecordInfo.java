/*
 * Bare list model with only obj.records, each record a Serializable pair of title and policetime
 * Strings. There is no success or status field, so a usable result can only be judged by obj and
 * records being non-null.
 */
package com.evvenor.xungengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PoliceRecordInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean implements Serializable {
            private String title;
            private String policetime;

            public String getTitle() { return title; }
            public String getPolicetime() { return policetime; }
        }
    }
}
