/*
 * Shows the fixed text 常见问题 in the simple layout. newInstance ignores both parameters and stores
 * no arguments.
 */
package com.evvenor.xungengyuan.ui.fragement.learn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvenor.xungengyuan.R;

/**
 * 学习: the 常见问题 tab.
 */
public class ProblemFragment extends Fragment {

    public static ProblemFragment newInstance(String param1, String param2) {
        return new ProblemFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_simple, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText("常见问题");
        return view;
    }
}
