/*
 * Lists attendance sign-in records: each row shows the date, the arrival time and address, and the
 * leaving time and address of one SignInRecord entry. No Context is stored here; rows are inflated
 * with the parent's own Context. setList replaces the records and refreshes every row.
 */
package com.evvenor.xungengyuan.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.SignInRecord;

import java.util.List;

public class KaoQinListAdapter extends RecyclerView.Adapter<KaoQinListAdapter.ViewHolder> {

    private List<SignInRecord.ObjBean.RecordsBean> mList;

    public void setList(List<SignInRecord.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's Context, which is why this adapter needs no constructor argument.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_kaoqin_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each text view is filled directly from the record, so a null field shows as an empty
        // view rather than text such as "null".
        SignInRecord.ObjBean.RecordsBean info = mList.get(position);
        holder.tv_date.setText(info.getClockdate());
        // Arrival time and address fill the "shangwu" views; the "likai" views below get the
        // leave-work values.
        holder.tv_shangwu_time.setText(info.getAtworktime());
        holder.tv_shangwu_location.setText(info.getArworkaddr());
        holder.tv_likai_time.setText(info.getOffworktime());
        holder.tv_likai_location.setText(info.getOffworkaddr());
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * All five views are cached once per inflated row, so binding only sets text.
         */
        private TextView tv_shangwu_time, tv_date, tv_shangwu_location, tv_likai_time, tv_likai_location;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_shangwu_time = (TextView) itemView.findViewById(R.id.tv_shangwu_time);
            tv_shangwu_location = (TextView) itemView.findViewById(R.id.tv_shangwu_location);
            tv_likai_time = (TextView) itemView.findViewById(R.id.tv_likai_time);
            tv_likai_location = (TextView) itemView.findViewById(R.id.tv_likai_location);
        }
    }
}
