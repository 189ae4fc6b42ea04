/*
 * Shows education records in a RecyclerView, one row per record with school, time and major.
 * setList swaps in the caller's list by reference and redraws every row; until then, or after a
 * null list, the adapter reports zero rows. Tapping a row starts EducationActivity with that row's
 * record and a "from" value of 101.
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
import com.evvenor.xungengyuan.bean.EducationInfo;
import com.evvenor.xungengyuan.ui.activity.EducationActivity;

import java.util.List;

/**
 *  教育经历 配置RecyclerView Adapter
 *
 */
public class EducationListAdapter extends RecyclerView.Adapter<EducationListAdapter.EducationViewHolder> {
    private Context mContext;
    private List<EducationInfo.ObjBean.RecordsBean> mList;

    /**
     * The context is used both to inflate rows and to start EducationActivity from a click, so it
     * has to be one that can start activities.
     */
    public EducationListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Holds the given list itself rather than a copy, so later changes to it show only after
     * another notify call; null leaves no rows.
     */
    public void setList(List<EducationInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EducationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_education, parent, false);

        return new EducationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EducationViewHolder holder, int position) {
        // Captured by the click listener below, so each row's listener sends the record it was
        // bound with, even after the holder is recycled and rebound.
        final EducationInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        holder.tv_school_name.setText(recordsBean.getSchool());
        holder.tv_school_time.setText(recordsBean.getEducationtime());
        holder.tv_zhuanye.setText(recordsBean.getMajor());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EducationActivity.class);
                // EducationActivity receives the fixed value 101 under "from" and the whole record
                // under "EducationInfo"; putExtra only accepts the record because its type is
                // Serializable or Parcelable.
                intent.putExtra("from",101);
                intent.putExtra("EducationInfo",recordsBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from reading mList before
        // setList is called.
        return mList == null ? 0 : mList.size();
    }

    class EducationViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_school_name;
        private TextView tv_school_time;
        private TextView tv_zhuanye;

        public EducationViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_school_name = itemView.findViewById(R.id.tv_school_name);
            tv_school_time = itemView.findViewById(R.id.tv_school_time);
            tv_zhuanye = itemView.findViewById(R.id.tv_zhuanye);
        }
    }
}
