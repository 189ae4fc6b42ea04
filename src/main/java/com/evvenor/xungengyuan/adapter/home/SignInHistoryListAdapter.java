package com.evvenor.xungengyuan.adapter.home;

import android.content.Context;

import com.evvenor.xungengyuan.adapter.mine.KaoQinListAdapter;

/**
 * 签到历史: one row per day with the clock-in and clock-out time and place, as KaoQinListAdapter shows the
 * attendance records. The context is not needed: rows inflate with the parent's.
 */
public class SignInHistoryListAdapter extends KaoQinListAdapter {

    public SignInHistoryListAdapter(Context context) {
    }
}
