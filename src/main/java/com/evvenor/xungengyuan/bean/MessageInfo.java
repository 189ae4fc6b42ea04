/*
 * Paged message list: a success flag, then obj with the current page, page count and records. Each
 * record is a creation time and message text, and the times stay strings, so sorting or formatting
 * must parse them.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class MessageInfo {
    private boolean success;
    private ObjBean obj;

    public boolean isSuccess() { return success; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private int current;
        private int pages;
        private List<RecordsBean> records;

        public int getCurrent() { return current; }
        public int getPages() { return pages; }
        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String createTime;
            private String msg;

            public String getCreateTime() { return createTime; }
            public String getMsg() { return msg; }
        }
    }
}
