/*
 * Adapter for the account management list: it inflates account_list_item_view rows whose holder
 * caches the account info and password text views. setList stores the record list and asks the
 * RecyclerView to redraw all rows.
 */
package com.evvenor.xungengyuan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.AccountInfo;

import java.util.List;

public class AccountListManageAdapter extends RecyclerView.Adapter<AccountListManageAdapter.AccountItemViewHolder> {

    private Context mContext;
    private List<AccountInfo.ObjBean.RecordsBean> mList;

    public AccountListManageAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public AccountItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_list_item_view, parent, false);
        return new AccountItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountItemViewHolder holder, int position) {

    }

    /**
     * Keeps the caller's list reference instead of a copy, so later changes to that list show up
     * only after another notify call.
     */
    public void setList(List<AccountInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Caches the two text views once per inflated row, so binding does not repeat findViewById.
     */
    class AccountItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_account_psw, tv_account_info;

        public AccountItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_account_info = (TextView) itemView.findViewById(R.id.tv_account_info);
            tv_account_psw = (TextView) itemView.findViewById(R.id.tv_account_psw);
        }
    }


}
