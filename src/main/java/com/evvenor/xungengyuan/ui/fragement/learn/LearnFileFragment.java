package com.evvenor.xungengyuan.ui.fragement.learn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvenor.xungengyuan.R;

/**
 * 学习: a document tab; param1 is the column id (岗位知识 or 项目文档).
 */
public class LearnFileFragment extends Fragment {

    public static LearnFileFragment newInstance(String param1, String param2) {
        LearnFileFragment fragment = new LearnFileFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText("栏目：" + getArguments().getString("param1"));
        return view;
    }
}
