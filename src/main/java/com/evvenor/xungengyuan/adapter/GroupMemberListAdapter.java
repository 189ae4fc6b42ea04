/*
 * Shows group members, each row with the user's real name, role and avatar, and a divider under
 * every row but the last. Avatars load from HttpSetUitl.BASE_IP joined with the user's head url,
 * and a null or empty url falls back to a bundled drawable. Tapping a row starts UserCardActivity
 * with that record's user object under "user_info". setList swaps the list by reference and
 * redraws; null gives zero rows.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.GroupMemberInfo;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.ui.activity.mine.UserCardActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 *  群组成员 配置RecyclerView Adapter
 *
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.GroupMemberViewHolder> {
    private Context mContext;
    private List<GroupMemberInfo.ObjBean.RecordsBean> mList;

    public GroupMemberListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<GroupMemberInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_member_list, parent, false);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMemberViewHolder holder, int position) {
        GroupMemberInfo.ObjBean.RecordsBean recordsBean = mList.get(position);

        // Every record must carry a user, since getUser() is dereferenced here and below without a
        // check.
        holder.tv_group_name.setText(recordsBean.getUser().getTrueName());
        holder.tv_zhiwei.setText(recordsBean.getUser().getRoleName());

        String headUrl = recordsBean.getUser().getHeadUrl();
        // Both branches set an image because a recycled holder may still show the previous row's
        // avatar.
        if (headUrl != null && !headUrl.isEmpty()) {
            // The head url is joined directly onto BASE_IP, so it has to be a path relative to
            // that address.
            DSImageUtils.loadCenterCrop(mContext, HttpSetUitl.BASE_IP + headUrl, holder.iv_left_icon);
        } else {
            holder.iv_left_icon.setImageResource(R.drawable.login_logo);
        }
        // The divider is hidden only on the final row; both branches are needed because a holder
        // once used as the last row can be reused in the middle.
        if (position == getItemCount() - 1) {
            holder.view_bottom_line.setVisibility(View.GONE);
        } else {
            holder.view_bottom_line.setVisibility(View.VISIBLE);
        }

        // The lambda captures this row's record, so the user passed in the intent is the one shown
        // on this row; putExtra accepts it only because its type is Serializable or Parcelable.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, UserCardActivity.class);
            intent.putExtra("user_info", recordsBean.getUser());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_left_icon;
        private TextView tv_group_name, tv_zhiwei;
        private View view_bottom_line;

        public GroupMemberViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_left_icon = itemView.findViewById(R.id.iv_left_icon);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            tv_zhiwei = itemView.findViewById(R.id.tv_zhiwei);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
