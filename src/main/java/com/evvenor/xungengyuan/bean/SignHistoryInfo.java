/*
 * A single-object model, not a list: obj holds one set of the four at-work and off-work time and
 * address Strings. Any of them stays null when the response omits it.
 */
package com.evvenor.xungengyuan.bean;

public class SignHistoryInfo {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private String atworktime;
        private String arworkaddr;
        private String offworktime;
        private String offworkaddr;

        public String getAtworktime() { return atworktime; }
        public String getArworkaddr() { return arworkaddr; }
        public String getOffworktime() { return offworktime; }
        public String getOffworkaddr() { return offworkaddr; }
    }
}
