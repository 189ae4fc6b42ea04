/*
 * Adapter for used or expired coupons: the constructor fixes which kind this instance is for, and
 * setList supplies CouponListInfo records. Each row inflates item_coupon_used_list, and its holder
 * caches a rounded picture, three text views and a state icon.
 */
package com.evvenor.xungengyuan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.CouponListInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CouponUsedListAdapter extends RecyclerView.Adapter<CouponUsedListAdapter.UsedViewHolder> {

    private Context mContext;

    /**
     * Values for the constructor's type argument: TYPE_USED is 1 and TYPE_OUT_DATE is 2, matching
     * the note on mType.
     */
    public static final int TYPE_USED = 1;
    public static final int TYPE_OUT_DATE = 2;

    private int mType;//1 已使用  2 已过期

    private List<CouponListInfo.ObjBean.RecordsBean> mList;

    /**
     * The type is fixed for the adapter's lifetime, since no setter changes mType afterwards.
     */
    public CouponUsedListAdapter(Context context,int type) {
        mContext = context;
        mType = type;
    }

    /**
     * Replaces the record list and refreshes every row at once.
     */
    public void setList(List<CouponListInfo.ObjBean.RecordsBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UsedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_used_list,parent,false);
        return new UsedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UsedViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set, so a null list is allowed.
        return mList == null?0:mList.size();
    }

    /**
     * Looks up every view once when the row is inflated; the casts are explicit, so a view in the
     * layout with another type fails here with a ClassCastException.
     */
    class UsedViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView iv_left_pic;
        private TextView tv_coupon_name, tv_use_time, tv_coupon_count;
        private ImageView iv_coupon_state;

        public UsedViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_left_pic = (RoundedImageView) itemView.findViewById(R.id.iv_left_pic);
            tv_coupon_name = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tv_use_time = (TextView) itemView.findViewById(R.id.tv_use_time);
            tv_coupon_count = (TextView) itemView.findViewById(R.id.tv_coupon_count);
            iv_coupon_state = (ImageView) itemView.findViewById(R.id.iv_coupon_state);
        }
    }
}
