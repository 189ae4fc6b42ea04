/*
 * Lists parking payment records, one row each, with licence plate, entry and exit times, fee, a
 * picture, and a member or non-member label. Tapping a row opens the order detail screen with the
 * record. Label texts go through LanguageUtil.getFinalLanguage, and then a full-width colon and
 * the value are appended. setList replaces the list reference and redraws every row, and a null
 * list gives no rows.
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
import com.evvenor.xungengyuan.bean.PayHistoryInfo;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.ui.activity.yunying.PayOrderDetailActivity;

import java.util.List;

/**
 * 收费历史列表展示
 */
public class PayHistoryListAdapter extends RecyclerView.Adapter<PayHistoryListAdapter.ViewHolder> {

    private List<PayHistoryInfo.ObjBean.RecordsBean> mList;


    public void setList(List<PayHistoryInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged() ;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pay_history_list_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        PayHistoryInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        viewHolder.tv_car_num.setText(recordsBean.getLicense());
        // Each line reads "<translated label>：<value>". A null value prints as "null".
        viewHolder.tv_in_time.setText(LanguageUtil.getFinalLanguage("入场时间")+"："+recordsBean.getStarttime());
        // tv_time_long holds the exit time, not a duration.
        viewHolder.tv_time_long.setText(LanguageUtil.getFinalLanguage("出场时间")+"："+ recordsBean.getEndtime());
        viewHolder.tv_shoufei.setText(LanguageUtil.getFinalLanguage("收费")+"："+recordsBean.getTotalparking());
        String url = recordsBean.getImgurl();
        // The record's image path is appended to the server base address and loaded
        // center-cropped.
        DSImageUtils.loadCenterCrop(viewHolder.itemView.getContext(), HttpSetUitl.BASE_IP+url, viewHolder.iv_left);

        // A missing or empty user id marks the record as non-member. Any non-empty id, e.g. "12",
        // marks it as member. Both branches set text, so a recycled row never keeps an old label.
        if(recordsBean.getUserid() == null || recordsBean.getUserid().length() <= 0){
            viewHolder.tv_bussiness_kehu.setText(LanguageUtil.getFinalLanguage("非会员"));
        } else {
            viewHolder.tv_bussiness_kehu.setText(LanguageUtil.getFinalLanguage("会员"));
        }

        viewHolder.itemView.setOnClickListener((view)-> {
            // The context is taken from the row view at tap time, because the adapter keeps none
            // of its own. The record goes in under the key "detail".
            Context context = viewHolder.itemView.getContext();
            Intent intent = new Intent(context, PayOrderDetailActivity.class);
            intent.putExtra("detail", recordsBean);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0: mList.size();
    }

   class ViewHolder extends RecyclerView.ViewHolder {
       ImageView iv_left;
       TextView tv_car_num;
       TextView tv_in_time;
       TextView tv_time_long;
       TextView tv_shoufei;
       TextView tv_bussiness_kehu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_left = itemView.findViewById(R.id.iv_left);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_time_long = itemView.findViewById(R.id.tv_time_long);
            tv_shoufei = itemView.findViewById(R.id.tv_shoufei);
            tv_bussiness_kehu = itemView.findViewById(R.id.tv_bussiness_kehu);
        }
   }
}
