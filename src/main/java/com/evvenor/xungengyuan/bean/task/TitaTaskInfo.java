/*
 * obj.records lists task records with three task levels (threeleveltask to fiveleveltask), a
 * taskstatus, a taskexcutor and a projectno, all Strings.
 */
package com.evvenor.xungengyuan.bean.task;

import java.io.Serializable;
import java.util.List;

public class TitaTaskInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        /**
         * Serializable, so a chosen record can be passed on whole; the outer page is not.
         */
        public static class RecordsBean implements Serializable {
            private String threeleveltask;
            private String fourleveltask;
            private String fiveleveltask;
            private String taskstatus;
            /**
             * taskexcutor keeps this spelling in both the field and its getter.
             */
            private String taskexcutor;
            private String projectno;

            public String getThreeleveltask() { return threeleveltask; }
            public String getFourleveltask() { return fourleveltask; }
            public String getFiveleveltask() { return fiveleveltask; }
            public String getTaskstatus() { return taskstatus; }
            public String getTaskexcutor() { return taskexcutor; }
            public String getProjectno() { return projectno; }
        }
    }
}
