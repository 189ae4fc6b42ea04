/*
 * Shows a list of police record entries, each row with a title and an alarm-time line, and opens a
 * detail screen for the tapped record. The host passes a list to setList, which stores it and
 * redraws. RecyclerView then calls getItemCount, onCreateViewHolder and onBindViewHolder against
 * that same list, so its size should change only together with another setList call.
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
import com.evvenor.xungengyuan.bean.PoliceRecordInfo;
import com.evvenor.xungengyuan.ui.activity.HandPoliceInfoActivity;

import java.util.List;

public class PoliceRecordListAdapter extends RecyclerView.Adapter<PoliceRecordListAdapter.RecordViewHolder> {

    private Context mContext;
    private List<PoliceRecordInfo.ObjBean.RecordsBean> mPoliceRecordInfoList;

    public PoliceRecordListAdapter(Context context) {
        this.mContext = context;

    }

    public void setList(List<PoliceRecordInfo.ObjBean.RecordsBean> list) {
        // Stores the caller's list itself rather than a copy. Passing null shows no rows, because
        // getItemCount returns 0 for it.
        this.mPoliceRecordInfoList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecordViewHolder recordViewHolder, int i) {

        final PoliceRecordInfo.ObjBean.RecordsBean recordsBean = mPoliceRecordInfoList.get(i);

        recordViewHolder.tv_title_name.setText(recordsBean.getTitle());
        recordViewHolder.tv_msg_time.setText("报警时间：" + recordsBean.getPolicetime());

        // The listener is set again on every bind because holders are recycled; it captures the
        // bean for this position.
        recordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HandPoliceInfoActivity.class);
                // The whole bean travels in the intent under "police_info". putExtra accepts it
                // only because the bean type is Serializable or Parcelable.
                intent.putExtra("police_info", recordsBean);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 before setList is first called, so the adapter can be attached while data is
        // still loading.
        if (mPoliceRecordInfoList == null) {
            return 0;
        }
        return mPoliceRecordInfoList.size();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_msg, viewGroup, false);
        return new RecordViewHolder(view);
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title_name;
        private TextView tv_msg_time;
        private View view_bottom_line;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
