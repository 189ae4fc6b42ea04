/*
 * Maps a park's hardware: obj is a list of lights, each light's child list holds cameras, and each
 * camera's child list holds its space codes. Both nested lists are named child, so getChild
 * returns cameras on a light and spaces on a camera.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class ParkNumInfo {
    private boolean success;
    private List<ObjBean> obj;

    public boolean isSuccess() { return success; }
    public List<ObjBean> getObj() { return obj; }

    public static class ObjBean {
        private String lightname;
        private String lightcode;
        private List<CameraBean> child;

        public String getLightname() { return lightname; }
        public String getLightcode() { return lightcode; }
        public List<CameraBean> getChild() { return child; }

        public static class CameraBean {
            private String cameranumber;
            private String cameracode;
            private List<ChildBean> child;

            public String getCameranumber() { return cameranumber; }
            public String getCameracode() { return cameracode; }
            public List<ChildBean> getChild() { return child; }

            public static class ChildBean {
                private String spaceCode;

                public String getSpaceCode() { return spaceCode; }
            }
        }
    }
}
