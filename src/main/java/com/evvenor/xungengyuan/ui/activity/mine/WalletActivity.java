/*
 * Sets the status bar, layout and title for a recharge-record screen, and attaches an
 * AccountListManageAdapter to a vertical RecyclerView. No request is made here, so the list shows
 * only what the adapter provides on its own.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.mine.AccountListManageAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;

public class WalletActivity extends DSBaseActivity {

    private AccountListManageAdapter mAccountListManageAdapter;
    private RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorBlue();
        setContentView(R.layout.activity_wallet);
        initTitleView();

        tv_main_title.setText("充值记录");
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);

        // The adapter gets only a context; nothing in this activity feeds it data afterwards.
        mAccountListManageAdapter = new AccountListManageAdapter(this);
        recycler_view.setAdapter(mAccountListManageAdapter);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
    }
}
