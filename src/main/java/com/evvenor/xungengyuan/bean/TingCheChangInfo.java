/*
 * Here obj is itself a list. Each entry has a name, a String distance, and int all and free counts
 * that default to 0 when absent.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class TingCheChangInfo {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() { return obj; }

    public static class ObjBean {
        private String name;
        private String distance;
        private int all;
        private int free;

        public String getName() { return name; }
        public String getDistance() { return distance; }
        public int getAll() { return all; }
        public int getFree() { return free; }
    }
}
