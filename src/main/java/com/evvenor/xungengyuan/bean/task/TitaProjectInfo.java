/*
 * obj.records lists entries of contracttitle, projectno, projectleader and enddate Strings.
 * projectno also appears in the TitaTaskInfo and ProejectProfitAndLossInfo records, and it is the
 * field these models have in common.
 */
package com.evvenor.xungengyuan.bean.task;

import java.util.List;

public class TitaProjectInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String contracttitle;
            private String projectno;
            private String projectleader;
            private String enddate;

            public String getContracttitle() { return contracttitle; }
            public String getProjectno() { return projectno; }
            public String getProjectleader() { return projectleader; }
            public String getEnddate() { return enddate; }
        }
    }
}
