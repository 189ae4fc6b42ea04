/*
 * Shows parking bill records in a RecyclerView, one row per record, and opens the bill detail
 * screen when a row is tapped. The caller supplies records through setList, which keeps the list
 * reference and redraws every row. getItemCount treats a missing list as empty, so rows are bound
 * only after a list has been set. Each row is inflated from the bill item layout, ViewHolder looks
 * up its views once, and onBindViewHolder fills them from the record at that position.
 */
package com.evvenor.xungengyuan.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.ParkingInfo;
import com.evvenor.xungengyuan.ui.activity.mine.ParkingBillDetailActivity;

import java.util.List;

public class ParkBillListAdapter extends RecyclerView.Adapter<ParkBillListAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to start the detail activity from row clicks.
     */
    private Context mContext;
    private List<ParkingInfo.ObjBean.RecordsBean> mList;

    public ParkBillListAdapter(Context ctx){
        mContext = ctx;
    }

    /**
     * Replaces the data set by reference and refreshes every row. Passing null empties the list,
     * because getItemCount then returns 0.
     */
    public void setList(List<ParkingInfo.ObjBean.RecordsBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cv = LayoutInflater.from(mContext).inflate(R.layout.item_park_bill_view,parent,false);
        return new ViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mList is non-null here because RecyclerView binds only positions below getItemCount,
        // which is 0 while the list is null.
        ParkingInfo.ObjBean.RecordsBean bean = mList.get(position);
        holder.tv_name.setText(bean.getParkingname());
        holder.tv_car_num.setText(bean.getLicense());
        // Every row shows the same fixed status text here, whatever the record holds.
        holder.tv_user_department.setText("车辆已驶离");
        holder.tv_start_time.setText("开始时间："+bean.getStarttime());
        holder.tv_end_time.setText("结束时间："+bean.getEndtime());
        holder.tv_time_long.setText("停车时长："+bean.getParkingtime()+"小时");
        holder.tv_money_count.setText("¥"+bean.getTotalparking());
        holder.tv_youhuiquan.setText("优惠券："+bean.getCouamount());
        // The order status is compared as a string: "0" and "1" select the two payment labels. Any
        // other value, including null, leaves the label's text as it was.
        if("0".equals(bean.getOrderstatus())){
            holder.tv_btn_state.setText("未支付");
        }else if("1".equals(bean.getOrderstatus())){
            holder.tv_btn_state.setText("已支付");
        }


        // The lambda captures this row's record, so a tap sends the record that was bound to the
        // detail screen as an extra under the key detail_info.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ParkingBillDetailActivity.class);
            intent.putExtra("detail_info",bean);
            mContext.startActivity(intent);
        });

    }

    /**
     * Returns 0 until setList has supplied a non-null list.
     */
    @Override
    public int getItemCount() {
        if(mList == null)
            return 0;
        return mList.size();
    }

    /**
     * Holds the row's views, looked up once at creation so that binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name  ;
        private AppCompatImageView iv_user_header  ;
        private TextView tv_car_num  ;
        private TextView tv_user_department  ;
        private TextView tv_start_time  ;
        private TextView tv_end_time  ;
        private TextView tv_time_long  ;
        private TextView tv_btn_state  ;
        private TextView tv_youhuiquan  ;
        private TextView tv_money_count  ;
         public ViewHolder(@NonNull View itemView) {
            super(itemView);
             tv_name = itemView.findViewById(R.id.tv_name);
             iv_user_header = itemView.findViewById(R.id.iv_user_header);
             tv_car_num = itemView.findViewById(R.id.tv_car_num);
             tv_user_department = itemView.findViewById(R.id.tv_user_department);
             tv_start_time = itemView.findViewById(R.id.tv_start_time);
             tv_end_time = itemView.findViewById(R.id.tv_end_time);
             tv_time_long = itemView.findViewById(R.id.tv_time_long);
             tv_btn_state = itemView.findViewById(R.id.tv_btn_state);
             tv_youhuiquan = itemView.findViewById(R.id.tv_youhuiquan);
             tv_money_count = itemView.findViewById(R.id.tv_money_count);
        }
    }

}
