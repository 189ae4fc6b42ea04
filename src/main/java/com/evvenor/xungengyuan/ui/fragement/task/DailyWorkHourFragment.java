/*
 * Renders hour records as text, one line per record. setList may come before or after
 * onCreateView; both paths set the shared mList or tv_content and call showList, which draws only
 * when both are present, so whichever comes second does the drawing. A subclass picks which hours
 * field is printed by overriding getHours.
 */
package com.evvenor.xungengyuan.ui.fragement.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.task.TaskHourInfo;

import java.util.List;

/**
 * 日报工时: one line per hour record (date, executor, hours). The list may arrive before the view
 * exists, so it is kept and shown once the view is made.
 */
public class DailyWorkHourFragment extends Fragment {
    private List<TaskHourInfo.ObjBean.RecordsBean> mList;
    private TextView tv_content;

    public static DailyWorkHourFragment newInstance(String param1, String param2) {
        return new DailyWorkHourFragment();
    }

    public void setList(List<TaskHourInfo.ObjBean.RecordsBean> list) {
        mList = list;
        showList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple, container, false);
        tv_content = view.findViewById(R.id.tv_content);
        showList();
        return view;
    }

    private void showList() {
        if (tv_content == null || mList == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (TaskHourInfo.ObjBean.RecordsBean record : mList) {
            // Each line is workdate, two spaces, executor, two spaces, the hours from getHours,
            // then 小时.
            sb.append(record.getWorkdate()).append("  ").append(record.getExecutor()).append("  ")
                    .append(getHours(record)).append("小时\n");
        }
        // setText replaces the whole text, so a later setList redraws from scratch instead of
        // appending.
        tv_content.setText(sb);
    }

    /**
     * Returns the daily hours; ReportTimeFragment overrides this to show the reported hours.
     */
    protected String getHours(TaskHourInfo.ObjBean.RecordsBean record) {
        return record.getDailyhour();
    }
}
