/*
 * obj.records gives projectname and projectno Strings with one pjcostperformance double per entry.
 * The double defaults to 0.0 when absent, while the Strings default to null; no status is
 * modelled.
 */
package com.evvenor.xungengyuan.bean.task;

import java.util.List;

public class ProejectProfitAndLossInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String projectname;
            private double pjcostperformance;
            private String projectno;

            public String getProjectname() { return projectname; }
            public double getPjcostperformance() { return pjcostperformance; }
            public String getProjectno() { return projectno; }
        }
    }
}
