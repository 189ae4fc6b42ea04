package com.evvenor.xungengyuan.ui.activity;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 人才推荐 (a home block; it hands nothing over).
 */
public class TalentRecommendationActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage("人才推荐");
    }
}
