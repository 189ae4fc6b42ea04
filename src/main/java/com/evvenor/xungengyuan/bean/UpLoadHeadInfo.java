/*
 * Upload result read by UplaodOnePicPresenter, which accepts it only when status is "200" and obj
 * is non-null; url is the only payload.
 */
package com.evvenor.xungengyuan.bean;

public class UpLoadHeadInfo {
    private String status;
    private String msg;
    private ObjBean obj;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private String url;

        public String getUrl() { return url; }
    }
}
