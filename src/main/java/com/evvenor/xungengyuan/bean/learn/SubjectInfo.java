/*
 * obj is a list, and each entry pairs one entrycheck (an id and a title) with its options list.
 * Each option is an id and a content String.
 */
package com.evvenor.xungengyuan.bean.learn;

import java.util.List;

public class SubjectInfo {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() { return obj; }

    public static class ObjBean {
        private EntrycheckBean entrycheck;
        /**
         * options stays null, not empty, when the response omits it, so iterate only after a null
         * check.
         */
        private List<OptionsBean> options;

        public EntrycheckBean getEntrycheck() { return entrycheck; }
        public List<OptionsBean> getOptions() { return options; }

        public static class EntrycheckBean {
            private String id;
            private String title;

            public String getId() { return id; }
            public String getTitle() { return title; }
        }

        public static class OptionsBean {
            private String id;
            private String content;

            public String getId() { return id; }
            public String getContent() { return content; }
        }
    }
}
