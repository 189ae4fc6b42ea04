/*
 * Shows the fixed text 培训 in the simple layout. newInstance ignores both parameters and stores no
 * arguments, so every tab made from it looks the same.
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
 * 学习: the training tabs (入职, 晋级 and 转正培训 all get the same arguments).
 */
public class InductionTrainingFragment extends Fragment {

    public static InductionTrainingFragment newInstance(String param1, String param2) {
        return new InductionTrainingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_simple, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText("培训");
        return view;
    }
}
