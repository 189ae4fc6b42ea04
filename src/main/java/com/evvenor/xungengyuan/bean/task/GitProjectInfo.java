/*
 * obj.records lists flat entries that each carry project fields (projectname, projectdesc,
 * projecturl) next to group fields (groupname, groupdesc, grouppath). There is no nested group
 * object.
 */
package com.evvenor.xungengyuan.bean.task;

import java.util.List;

public class GitProjectInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        /**
         * Not Serializable; all six fields are Strings that stay null when absent.
         */
        public static class RecordsBean {
            private String projectname;
            private String groupname;
            private String groupdesc;
            private String grouppath;
            private String projectdesc;
            private String projecturl;

            public String getProjectname() { return projectname; }
            public String getGroupname() { return groupname; }
            public String getGroupdesc() { return groupdesc; }
            public String getGrouppath() { return grouppath; }
            public String getProjectdesc() { return projectdesc; }
            public String getProjecturl() { return projecturl; }
        }
    }
}
