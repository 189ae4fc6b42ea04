package com.evvenor.xungengyuan.ui.fragement.task;

import com.evvenor.xungengyuan.bean.task.TaskHourInfo;

/**
 * 报工工时: the same records as 日报工时, showing the reported hours.
 */
public class ReportTimeFragment extends DailyWorkHourFragment {

    public static ReportTimeFragment newInstance(String param1, String param2) {
        return new ReportTimeFragment();
    }

    @Override
    protected String getHours(TaskHourInfo.ObjBean.RecordsBean record) {
        return record.getReporthour();
    }
}
