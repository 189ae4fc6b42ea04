/*
 * obj.records pairs each executor String with a psachievements double. The double reads 0.0 when
 * the key is missing, so a real zero cannot be told apart from an absent value.
 */
package com.evvenor.xungengyuan.bean.task;

import java.util.List;

public class PersonalPerformance {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String executor;
            private double psachievements;

            public String getExecutor() { return executor; }
            public double getPsachievements() { return psachievements; }
        }
    }
}
