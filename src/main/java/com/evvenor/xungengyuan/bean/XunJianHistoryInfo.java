/*
 * Paged history: success, current and pages wrap records of equipment, equipmentcode, incontent,
 * money and createTime, all of them Strings.
 */
package com.evvenor.xungengyuan.bean;

import java.util.List;

public class XunJianHistoryInfo {
    /**
     * A missing success deserializes to false, which callers read as failure.
     */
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
            private String equipment;
            private String equipmentcode;
            private String incontent;
            /**
             * money is a String, so sums or comparisons need parsing, and a null or blank value
             * must be handled first.
             */
            private String money;
            private String createTime;

            public String getEquipment() { return equipment; }
            public String getEquipmentcode() { return equipmentcode; }
            public String getIncontent() { return incontent; }
            public String getMoney() { return money; }
            public String getCreateTime() { return createTime; }
        }
    }
}
