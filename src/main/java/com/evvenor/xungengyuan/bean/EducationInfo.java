/*
 * Holds education history under obj.records, each with school, time and major as strings. Records
 * are Serializable, so a whole one can go into an Intent extra or a Bundle.
 */
package com.evvenor.xungengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class EducationInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean implements Serializable {
            private String school;
            private String educationtime;
            private String major;

            public String getSchool() { return school; }
            public String getEducationtime() { return educationtime; }
            public String getMajor() { return major; }
        }
    }
}
