/*
 * Lists messages, each row showing a creation time and the message text from a MessageInfo record.
 * Rows are inflated with the parent's Context, so the adapter keeps only the list. setList
 * replaces the list and redraws every row.
 */
package com.evvenor.xungengyuan.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.MessageInfo;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private List<MessageInfo.ObjBean.RecordsBean> mList;

    public void setList(List<MessageInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with the parent's Context, so no Context has to be passed in or
        // kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageInfo.ObjBean.RecordsBean info = mList.get(position);
        // Both fields are shown as they come from the record, with no formatting.
        holder.tv_date.setText(info.getCreateTime());
        holder.tv_content.setText(info.getMsg());
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is null, i.e. before setList.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date, tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
