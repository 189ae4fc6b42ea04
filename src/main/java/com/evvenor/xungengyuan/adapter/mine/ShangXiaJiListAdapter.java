/*
 * Lists user records as rows with a two-character name badge, the full name and an optional
 * avatar, and opens the user card screen when a row is tapped. setList installs the list and
 * redraws all rows, and getItemCount reports 0 while no list is set. Each row's delete view
 * forwards its user to the OnDeleteXiaJiClickListener given at construction. The holder sets that
 * delete view to GONE as soon as it is created.
 */
package com.evvenor.xungengyuan.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.ui.activity.mine.UserCardActivity;
import com.evvenor.xungengyuan.ui.widget.MyCircleImageView;

import java.util.List;

public class ShangXiaJiListAdapter extends RecyclerView.Adapter<ShangXiaJiListAdapter.ShangXiaViewHolder>{
    private Context mContext;
    private List<UserInfo.ObjBean> mList;
    /**
     * Public and assignable, so callers may replace or clear it. The click handler checks it for
     * null on every tap.
     */
    public OnDeleteXiaJiClickListener mOnDeleteXiaJiClickListener;
    public ShangXiaJiListAdapter(Context ctx, OnDeleteXiaJiClickListener l){
        mContext = ctx;
        mOnDeleteXiaJiClickListener=l;
    }

    @NonNull
    @Override
    public ShangXiaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cv = LayoutInflater.from(mContext).inflate(R.layout.item_superior_and_subordinate_view,parent,false);
        return new ShangXiaViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(@NonNull ShangXiaViewHolder holder, int position) {
        UserInfo.ObjBean bean = mList.get(position);
        // The badge shows at most the first two characters, e.g. "ABC" gives "AB" and "A" gives
        // "A"; a null true name shows an empty badge.
        String trueName = bean.getTrueName() == null ? "" : bean.getTrueName();
        holder.tv_left_big_name.setText(trueName.substring(0, Math.min(2, trueName.length())));
        holder.tv_right_name.setText(bean.getTrueName());
        String headUrl = bean.getHeadUrl();
        // A null or empty path hides the avatar and resets its image to the logo, so a recycled
        // holder does not keep the previous user's picture.
        if (headUrl != null && !headUrl.isEmpty()) {
            // The stored path is treated as relative and is appended to a fixed server base before
            // it is loaded center-cropped.
            DSImageUtils.loadCenterCrop(mContext, "https://203.0.113.1:9095" + headUrl, holder.iv_header);
            holder.iv_header.setVisibility(View.VISIBLE);
        } else {
            holder.iv_header.setImageResource(R.drawable.login_logo);
            holder.iv_header.setVisibility(View.GONE);
        }
        // The listener field is read when the click happens, not when the row is bound, so a later
        // change to it also applies to rows already on screen.
        holder.tv_delete.setOnClickListener(v -> {
            if (null != mOnDeleteXiaJiClickListener)
                mOnDeleteXiaJiClickListener.onDeleteXiaJiClick(bean);
        });
        // Passes the bound user to the card screen under the key user_info.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserCardActivity.class);
            intent.putExtra("user_info", bean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the data set by reference and redraws every row; null makes the list empty.
     */
    public void setList(List<UserInfo.ObjBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    class ShangXiaViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_left_big_name ;
        private TextView tv_right_name ;
        private TextView tv_delete ;
        MyCircleImageView iv_header;
        public ShangXiaViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_left_big_name = itemView.findViewById(R.id.tv_left_big_name);
            tv_right_name = itemView.findViewById(R.id.tv_right_name);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            // The delete view is hidden for every row of this list, while the click wiring in
            // onBindViewHolder is still attached.
            tv_delete.setVisibility(View.GONE );
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }

    /**
     * Receives the user whose delete view was tapped.
     */
    public interface OnDeleteXiaJiClickListener{
        void onDeleteXiaJiClick(UserInfo.ObjBean beab);
    }
}
