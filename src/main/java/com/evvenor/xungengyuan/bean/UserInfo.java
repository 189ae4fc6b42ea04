/*
 * User profile response parsed by UserInfoPresenter and stored as JSON by AccountUtils. obj holds
 * the profile, and its id is the last fallback in AccountUtils.getsUserId.
 */
package com.evvenor.xungengyuan.bean;

import java.io.Serializable;

public class UserInfo {
    /**
     * status is a String, and the presenters accept a response only when it equals "200".
     */
    private String status;
    private String msg;
    private ObjBean obj;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
    public ObjBean getObj() { return obj; }

    /**
     * Serializable, and it has the only setter among these models, so headUrl can be changed in
     * place while the other fields stay as received.
     */
    public static class ObjBean implements Serializable {
        private String id;
        private String name;
        private String trueName;
        private String headUrl;
        private String roleName;
        private String groupName;
        private String mobile;
        private String nickName;
        private String sex;
        /**
         * hobby and leaderId are public and have no accessors, unlike the private fields above.
         */
        public String hobby;
        public String leaderId;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getTrueName() { return trueName; }
        public String getHeadUrl() { return headUrl; }
        public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
        public String getRoleName() { return roleName; }
        public String getGroupName() { return groupName; }
        public String getMobile() { return mobile; }
        public String getNickName() { return nickName; }
        public String getSex() { return sex; }
    }
}
