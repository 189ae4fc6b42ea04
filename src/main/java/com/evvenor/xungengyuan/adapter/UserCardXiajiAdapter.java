/*
 * Lists users as tappable cards. Each card shows up to the first two characters of the name as a
 * large label, the full name, and an optional head picture loaded from the server base address
 * plus a relative path. Tapping a card opens UserCardActivity with that user's bean as the
 * "user_info" extra.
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
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.ui.activity.mine.UserCardActivity;
import com.evvenor.xungengyuan.ui.widget.MyCircleImageView;

import java.util.List;

public class UserCardXiajiAdapter extends RecyclerView.Adapter<UserCardXiajiAdapter.UserCardItemView> {

    private Context mContext;
    public UserCardXiajiAdapter(Context context){
        this.mContext = context;
    }
    List<UserInfo.ObjBean> mList;


    public void setList(List<UserInfo.ObjBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserCardItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_card_xiaji,parent,false);
        return new UserCardItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserCardItemView holder, int position) {
        UserInfo.ObjBean bean = mList.get(position);
        String trueName = bean.getTrueName();
        // Math.min keeps substring in range for short names: a one-character name shows that
        // character, and a three-character name shows its first two. getTrueName must not return
        // null here.
        holder.tv_big_name.setText(trueName.substring(0, Math.min(2, trueName.length())));
        holder.tv_name.setText(bean.getTrueName());
        String headPath = bean.getHeadUrl();
        // Both branches set visibility, because a recycled card may have been hidden for an
        // earlier user without a picture. The fallback image is set before hiding, so the old
        // user's picture is not left in the view.
        if (headPath != null && !headPath.isEmpty()){
            holder.iv_header.setVisibility(View.VISIBLE);
            DSImageUtils.loadCenterCrop(mContext,HttpSetUitl.BASE_IP + headPath,holder.iv_header);
        }else {
            holder.iv_header.setImageResource(R.drawable.login_logo);
            holder.iv_header.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v->{
            Intent intent = new Intent(mContext, UserCardActivity.class);
            // putExtra accepts the bean only because it is Serializable or Parcelable. The opened
            // screen reads it back under "user_info".
            intent.putExtra("user_info",bean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0:mList.size();
    }

    class UserCardItemView extends RecyclerView.ViewHolder{

        private TextView tv_big_name;
        private TextView tv_name;
        private MyCircleImageView iv_header;
        public UserCardItemView(@NonNull View itemView) {
            super(itemView);
            tv_big_name = itemView.findViewById(R.id.tv_big_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }
}
