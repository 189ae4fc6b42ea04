/*
 * Shows users as rows with an avatar, a name and a group name. On a tap it hands the user to the
 * OnUserItemClickListener supplied at construction, or, when none was supplied, opens the user
 * card screen. Data arrives through setList, which redraws everything, and getItemCount returns 0
 * until a list is set. Avatars load through DSImageUtils with a default placeholder.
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

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {
    private Context mContext;
    private List<UserInfo.ObjBean> mList;
    /**
     * May be null. A null listener makes row taps open the user card directly.
     */
    private OnUserItemClickListener mClickListener;

    public UserListAdapter(Context ctx,OnUserItemClickListener l){
        mContext=ctx;
        mClickListener=l;
    }

    public void setList(List<UserInfo.ObjBean> list){
        mList=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cv = LayoutInflater.from(mContext).inflate(R.layout.user_item_view,parent,false);
        return new UserViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        UserInfo.ObjBean bean = mList.get(position);
        holder.tv_user_name.setText(bean.getTrueName());
        // There are three cases. A path containing "http" is loaded as it stands. Any other
        // non-null path, e.g. "/a.png", gets the fixed server base in front of it. A null path
        // shows a loading drawable instead.
        if(bean.getHeadUrl() != null){
            if(bean.getHeadUrl().contains("http")){
                DSImageUtils.loadFitCenterWithPlaceHolder(mContext,bean.getHeadUrl(),holder.iv_user_header, R.drawable.moren_touxiang);
            }else{
                DSImageUtils.loadFitCenterWithPlaceHolder(mContext,"https://203.0.113.1:9095"+bean.getHeadUrl(),holder.iv_user_header, R.drawable.moren_touxiang);
            }
        }else{
            DSImageUtils.loadRes(mContext,R.drawable.loading_move,holder.iv_user_header);
        }

        // Shows the group name of the bound user.
        holder.tv_user_department.setText(bean.getGroupName());

        // The listener is checked at click time, and the card activity is the fallback only when
        // it is null.
        holder.itemView.setOnClickListener(v -> {
            if(null != mClickListener){
                mClickListener.onUserItemClick(bean);
            }else{
                Intent intent = new Intent(mContext, UserCardActivity.class);
                intent.putExtra("user_info",bean);
                mContext.startActivity(intent);
            }

        });

    }

    @Override
    public int getItemCount() {
        if(mList == null)
            return 0;
        return mList.size();
    }

    /**
     * Caches the avatar and the two text views of a row.
     */
    class UserViewHolder extends RecyclerView.ViewHolder{
        private MyCircleImageView iv_user_header;
        private TextView tv_user_name,tv_user_department;

         public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_user_header = itemView.findViewById(R.id.iv_user_header);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_user_department = itemView.findViewById(R.id.tv_user_department);
        }
    }

    /**
     * Lets the host handle row taps in place of the default user card navigation.
     */
    public interface OnUserItemClickListener{
        void onUserItemClick(UserInfo.ObjBean bean);
    }
}
