/*
 * Lists group members under obj.records, each record wrapping a UserInfo.ObjBean reached through
 * getUser.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class GroupMemberInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private UserInfo.ObjBean user;

            public UserInfo.ObjBean getUser() { return user; }
        }
    }
}
