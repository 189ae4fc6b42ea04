/*
 * Holds success plus obj as a plain list, not a page. Each entry holds pname, post, ptel, street
 * and parkingname Strings, and there are no current or pages fields to step through.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class XunLuoRenYunInfo {
    private boolean success;
    private List<ObjBean> obj;

    public boolean isSuccess() { return success; }
    public List<ObjBean> getObj() { return obj; }

    public static class ObjBean {
        private String pname;
        private String post;
        private String ptel;
        private String street;
        private String parkingname;

        public String getPname() { return pname; }
        public String getPost() { return post; }
        public String getPtel() { return ptel; }
        public String getStreet() { return street; }
        public String getParkingname() { return parkingname; }
    }
}
