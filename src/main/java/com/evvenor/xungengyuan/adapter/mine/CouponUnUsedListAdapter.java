/*
 * Lists unused coupons, each row showing a fixed coupon label, an expiry line and an amount taken
 * from a CouponListInfo record. setList replaces the records and redraws every row.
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
import com.evvenor.xungengyuan.bean.CouponListInfo;

import java.util.List;

public class CouponUnUsedListAdapter extends RecyclerView.Adapter<CouponUnUsedListAdapter.UnUsedViewHolder> {

    private Context mContext;

    private List<CouponListInfo.ObjBean.RecordsBean> mList;

    public CouponUnUsedListAdapter(Context context){
        mContext = context;
    }

    @NonNull
    @Override
    public UnUsedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_un_use_list,parent,false);
        return new UnUsedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnUsedViewHolder holder, int position) {
        CouponListInfo.ObjBean.RecordsBean info = mList.get(position);
        // Every row shows the same label, whatever the record holds.
        holder.tv_coupon_name.setText("停车券");
        // Prefixes the expiry value, e.g. validUtil "2021-06-30" shows as "有效期至：2021-06-30".
        holder.tv_time.setText("有效期至："+info.getValidUtil());
        // Appends the yuan sign, e.g. couponmoney 10 shows as "10元".
        holder.tv_money.setText(info.getCouponmoney()+"元");
    }

    @Override
    public int getItemCount() {
        // A null list, meaning setList has not been called yet, shows no rows.
        return mList == null?0:mList.size();
    }

    public void setList(List<CouponListInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }


    class UnUsedViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_coupon_name,tv_money,tv_time;

        public UnUsedViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_coupon_name = itemView.findViewById(R.id.tv_coupon_name);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
