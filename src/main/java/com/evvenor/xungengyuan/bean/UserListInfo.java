/*
 * Reuses UserInfo.ObjBean for each entry in obj.records, so a list entry has the same fields and
 * Serializable form as the logged-in user's profile.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class UserListInfo {
    private String status;
    private String msg;
    private ObjBean obj;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private List<UserInfo.ObjBean> records;

        public List<UserInfo.ObjBean> getRecords() { return records; }
    }
}
