/*
 * A three-tab home screen where each tab TextView matches one fragment by index. All fragments are
 * added to fl_container in one transaction. showTab then shows the chosen fragment, hides the
 * others and recolors every tab. The activity is each tab's click listener, and onViewClick maps
 * the clicked view back to its tab index.
 */
package com.evvenor.xungengyuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.ui.fragement.LearnFragment;
import com.evvenor.xungengyuan.ui.fragement.MineFragment;
import com.evvenor.xungengyuan.ui.fragement.SignInFragment;

/**
 * 首页: 考勤打卡, 学习 and 我的 tabs. The fragments are added once and switched by show and hide.
 */
public class MainActivity extends DSBaseActivity {
    private Fragment[] mFragments;
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_main);
        // Parallel to mTabs: index 0 is sign-in, 1 is learn, 2 is mine.
        mFragments = new Fragment[]{SignInFragment.newInstance("", ""), LearnFragment.newInstance("", ""),
                MineFragment.newInstance("", "")};
        mTabs = new TextView[]{findViewById(R.id.tv_tab_sign), findViewById(R.id.tv_tab_learn),
                findViewById(R.id.tv_tab_mine)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // Each fragment is added once, so later switches only show and hide it, and its views
            // and state survive tab changes.
            transaction.add(R.id.fl_container, mFragments[i]);
            mTabs[i].setOnClickListener(this);
        }
        transaction.commit();
        // Committed after the add transaction and carried out after it, so the hide and show act
        // on fragments already added.
        showTab(0);
    }

    @Override
    public void onViewClick(View v) {
        // Base handling runs first; the view is then compared by identity with the tabs, and other
        // views are ignored.
        super.onViewClick(v);
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            // Every tab is recolored on each switch: blue for the selected one, grey for the rest.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_title_blue : R.color.color_909090));
        }
        transaction.commit();
    }
}
