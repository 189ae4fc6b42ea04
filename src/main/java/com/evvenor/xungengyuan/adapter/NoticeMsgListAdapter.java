/*
 * Shows notice messages as rows with a title and creation time. On tap it opens the message detail
 * screen with the whole record attached to the intent. setList replaces the list reference and
 * redraws every row, and a null list gives no rows. The constructor's context both inflates rows
 * and starts the detail activity.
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
import com.evvenor.xungengyuan.bean.MsgInfo;
import com.evvenor.xungengyuan.ui.activity.NoticeMessageDetailActivity;

import java.util.List;

/**
 * 通知消息adapter
 */
public class NoticeMsgListAdapter extends RecyclerView.Adapter<NoticeMsgListAdapter.MsgViewHolder> {

    private List<MsgInfo.ObjBean.RecordsBean> mMsgList;
    private Context mContext;

    public void setList(List<MsgInfo.ObjBean.RecordsBean> list) {
        this.mMsgList = list;
        notifyDataSetChanged();
    }

    public NoticeMsgListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_msg, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        // Binding indexes the list directly, so it relies on getItemCount having bounded position
        // by the current list's size.
        MsgInfo.ObjBean.RecordsBean recordsBean = mMsgList.get(position);
        holder.tv_title_name.setText(recordsBean.getTitle());
        holder.tv_msg_time.setText(recordsBean.getCreateTime());
        // A new listener is set on every bind, so a recycled row opens the record it now shows,
        // not the one bound before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NoticeMessageDetailActivity.class);
                // The record goes into the extra under the detail screen's MSG_INFO key. For that
                // putExtra call to compile, its type must be Serializable or Parcelable.
                intent.putExtra(NoticeMessageDetailActivity.MSG_INFO, recordsBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mMsgList == null){
            return 0;
        } else {
            return mMsgList.size();
        }
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title_name;
        private TextView tv_msg_time;
        private View view_bottom_line;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
