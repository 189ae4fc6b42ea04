/*
 * Hour records wrapped with status and msg Strings. obj.records holds workdate, executor,
 * dailyhour and reporthour, and the hour values are Strings.
 */
package com.evvenor.xungengyuan.bean.task;

import java.util.List;

public class TaskHourInfo {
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
            private String workdate;
            private String executor;
            /**
             * dailyhour and reporthour are Strings, so comparing or summing them needs parsing and
             * a null check first.
             */
            private String dailyhour;
            private String reporthour;

            public String getWorkdate() { return workdate; }
            public String getExecutor() { return executor; }
            public String getDailyhour() { return dailyhour; }
            public String getReporthour() { return reporthour; }
        }
    }
}
