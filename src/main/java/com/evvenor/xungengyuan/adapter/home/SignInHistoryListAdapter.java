package com.evvenor.xungengyuan.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.SignInInfo;

import java.util.List;

/**
 * 签到历史: one row per day with the clock-in and clock-out time and place, in the attendance row
 * layout.
 */
public class SignInHistoryListAdapter extends RecyclerView.Adapter<SignInHistoryListAdapter.ViewHolder> {

    private Context mContext;
    private List<SignInInfo.ObjBean.RecordsBean> mList;

    public SignInHistoryListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<SignInInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_kaoqin_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SignInInfo.ObjBean.RecordsBean info = mList.get(position);
        holder.tv_date.setText(info.getClockdate());
        holder.tv_shangwu_time.setText(info.getAtworktime());
        holder.tv_shangwu_location.setText(info.getArworkaddr());
        holder.tv_likai_time.setText(info.getOffworktime());
        holder.tv_likai_location.setText(info.getOffworkaddr());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date, tv_shangwu_time, tv_shangwu_location, tv_likai_time, tv_likai_location;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_shangwu_time = itemView.findViewById(R.id.tv_shangwu_time);
            tv_shangwu_location = itemView.findViewById(R.id.tv_shangwu_location);
            tv_likai_time = itemView.findViewById(R.id.tv_likai_time);
            tv_likai_location = itemView.findViewById(R.id.tv_likai_location);
        }
    }
}
