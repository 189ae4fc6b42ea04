/*
 * Shows parking orders, one row per record with the license, start time, parking duration in
 * minutes, space code and a state label. setList replaces the list and redraws, and rows are bound
 * straight from that list. getItemCount is 0 while the list is null.
 */
package com.evvenor.xungengyuan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.XunChaOrderInfo;

import java.util.List;

public class SeeOrderListAdapter extends RecyclerView.Adapter<SeeOrderListAdapter.ViewHolder> {

    List<XunChaOrderInfo.ObjBean.RecordsBean> mList;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Takes the context from the parent because the adapter holds no context of its own.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_see_order_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        XunChaOrderInfo.ObjBean.RecordsBean recordsBean = mList.get(i);
        viewHolder.tv_car_num.setText(recordsBean.getLicense());
        viewHolder.tv_start_time.setText("开始时间：" + recordsBean.getStarttime());
        // The duration is shown as given, with a minutes unit appended, so a value of 35 reads as
        // 35 followed by the minutes label.
        viewHolder.tv_park_time.setText("停车时长：" + recordsBean.getParkingtime() + "分钟");
        viewHolder.tv_park_num.setText("泊车号：" + recordsBean.getSpaceCode());
        // A null or empty end time means the car is still parked, so "" selects the first label.
        // Any non-empty time selects the departed label.
        if (recordsBean.getEndtime() == null || recordsBean.getEndtime().length() == 0) {
            viewHolder.tv_park_state.setText("停车中");
        } else {
            viewHolder.tv_park_state.setText("已离开");
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_car_num;
        TextView tv_start_time;
        TextView tv_park_time;
        TextView tv_park_num;
        TextView tv_park_state;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_park_time = itemView.findViewById(R.id.tv_park_time);
            tv_park_num = itemView.findViewById(R.id.tv_park_num);
            tv_park_state = itemView.findViewById(R.id.tv_park_state);
        }
    }

    public void setList(List<XunChaOrderInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

}
