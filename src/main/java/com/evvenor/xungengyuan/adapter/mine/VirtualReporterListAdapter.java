/*
 * Lists users as rows with a two-character name badge, the full name and an optional avatar, using
 * the superior/subordinate item layout. Tapping a row opens the user card screen. Tapping its
 * delete view reports the user to the OnDeleteVirtualReportListener given at construction. setList
 * swaps in the data and redraws all rows, and getItemCount treats a missing list as empty.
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

public class VirtualReporterListAdapter extends RecyclerView.Adapter<VirtualReporterListAdapter.ReporterViewHolder> {
    private Context mContext;
    private List<UserInfo.ObjBean> mList;
    /**
     * Optional. When it is null, taps on the delete view do nothing.
     */
    private OnDeleteVirtualReportListener mOnDeleteVirtualReportListener;

    public VirtualReporterListAdapter(Context ctx, OnDeleteVirtualReportListener l) {
        mContext = ctx;
        this.mOnDeleteVirtualReportListener = l;
    }

    @NonNull
    @Override
    public ReporterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the superior/subordinate list, so the holder looks up the
        // same view ids.
        View cv = LayoutInflater.from(mContext).inflate(R.layout.item_superior_and_subordinate_view, parent, false);

        return new ReporterViewHolder(cv);
    }


    @Override
    public void onBindViewHolder(@NonNull ReporterViewHolder holder, int position) {
        UserInfo.ObjBean bean = mList.get(position);
        // The badge shows at most the first two characters: "ABC" shows "AB", "A" shows "A", and
        // a null true name an empty badge.
        String trueName = bean.getTrueName() == null ? "" : bean.getTrueName();
        holder.tv_left_big_name.setText(trueName.substring(0, Math.min(2, trueName.length())));
        holder.tv_right_name.setText(bean.getTrueName());
        String headUrl = bean.getHeadUrl();
        // An empty or null path hides the avatar and resets it to the logo, so a recycled row does
        // not show the previous user's image.
        if (headUrl != null && !headUrl.isEmpty()) {
            // The relative path is appended to a fixed server base, then loaded center-cropped.
            DSImageUtils.loadCenterCrop(mContext, "https://203.0.113.1:9095" + headUrl, holder.iv_header);
            holder.iv_header.setVisibility(View.VISIBLE);
        } else {
            holder.iv_header.setImageResource(R.drawable.login_logo);
            holder.iv_header.setVisibility(View.GONE);
        }

        // The listener is read at click time and receives the user captured when this row was
        // bound.
        holder.tv_delete.setOnClickListener(v -> {
            if (null != mOnDeleteVirtualReportListener) {
                mOnDeleteVirtualReportListener.onDeleteVirtualReportClick(bean);
            }
        });
        // Opens the user card for the bound user, passed under the key user_info.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserCardActivity.class);
            intent.putExtra("user_info", bean);
            mContext.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setList has supplied a non-null list.
        return mList == null ? 0 : mList.size();
    }

    class ReporterViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_left_big_name  ;
        private TextView tv_right_name  ;
        private TextView tv_delete  ;
        MyCircleImageView iv_header;

        /**
         * Leaves the delete view's visibility as the inflated layout defines it.
         */
        public ReporterViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_left_big_name = itemView.findViewById(R.id.tv_left_big_name);
            tv_right_name = itemView.findViewById(R.id.tv_right_name);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }

    /**
     * Replaces the data set by reference and redraws every row; null makes the list empty.
     */
    public void setList(List<UserInfo.ObjBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Receives the user whose delete view was tapped.
     */
    public interface OnDeleteVirtualReportListener {
        void onDeleteVirtualReportClick(UserInfo.ObjBean bean);
    }
}
