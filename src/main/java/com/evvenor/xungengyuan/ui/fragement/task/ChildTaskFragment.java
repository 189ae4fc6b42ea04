/*
 * Shows 子任务 and, when a level was given, a second line with that level. newInstance keeps only
 * param1 in the arguments, under "param1"; param2 is dropped.
 */
package com.evvenor.xungengyuan.ui.fragement.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvenor.xungengyuan.R;

/**
 * 子任务 of a task; param1 is the task level ("4", "5", "6" or null).
 */
public class ChildTaskFragment extends Fragment {

    public static ChildTaskFragment newInstance(String param1, String param2) {
        ChildTaskFragment fragment = new ChildTaskFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple, container, false);
        // getArguments is set only when the fragment comes from newInstance; a bare constructor
        // would leave it null and this line would throw. For example, level "5" shows 子任务 and then
        // 任务级别：5.
        String level = getArguments().getString("param1");
        ((TextView) view.findViewById(R.id.tv_content)).setText(level == null ? "子任务" : "子任务\n任务级别：" + level);
        return view;
    }
}
