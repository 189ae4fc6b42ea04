/*
 * Shows a page of vehicle records in a RecyclerView. setList swaps in the whole list and redraws
 * every row. Each bound row shows its record's plate, entry and exit times and parked minutes, and
 * a tap starts the detail screen carrying that record. The list is held by reference, so the
 * caller's later edits show on the next redraw.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.CarRecordInfo;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.ui.activity.yunying.CarRecordDetailctivity;

import java.util.List;

/**
 * 车辆记录列表. Rows share the pay-history row layout (picture, plate, entry and exit time, parked
 * time); a tap opens the record's detail under "detail".
 */
public class CarRecordListAdapter extends RecyclerView.Adapter<CarRecordListAdapter.ViewHolder> {

    /**
     * Null until setList is called; getItemCount treats that as zero rows, so nothing is bound
     * before data arrives.
     */
    private List<CarRecordInfo.ObjBean.RecordsBean> mList;

    public void setList(List<CarRecordInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_history_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarRecordInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_car_num.setText(recordsBean.getLicense());
        // Each label goes through LanguageUtil.getFinalLanguage before the record's value is
        // appended. tv_time_long holds the exit time and tv_shoufei the parked minutes; for
        // example, parkingtime "35" sits between the 已停放 and 分钟 labels.
        holder.tv_in_time.setText(LanguageUtil.getFinalLanguage("入场时间") + "：" + recordsBean.getStarttime());
        holder.tv_time_long.setText(LanguageUtil.getFinalLanguage("出场时间") + "：" + recordsBean.getEndtime());
        holder.tv_shoufei.setText(LanguageUtil.getFinalLanguage("已停放") + recordsBean.getParkingtime() + LanguageUtil.getFinalLanguage("分钟"));
        // Same image host as the detail screen.
        DSImageUtils.loadCenterCrop(holder.itemView.getContext(), "https://203.0.113.1:9095" + recordsBean.getImgurl(), holder.iv_left);
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, CarRecordDetailctivity.class);
            // RecordsBean is Serializable, so the whole record travels in the Intent under
            // "detail".
            intent.putExtra("detail", recordsBean);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets text and
     * images.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_left;
        TextView tv_car_num, tv_in_time, tv_time_long, tv_shoufei;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_left = itemView.findViewById(R.id.iv_left);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_time_long = itemView.findViewById(R.id.tv_time_long);
            tv_shoufei = itemView.findViewById(R.id.tv_shoufei);
        }
    }
}
