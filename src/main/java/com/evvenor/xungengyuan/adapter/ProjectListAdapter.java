/*
 * Lists projects by contract title and leader, and on a tap opens the project detail screen with
 * that project's number. setList stores the caller's list and redraws. getItemCount,
 * onCreateViewHolder and onBindViewHolder all read that one list, and the count stays 0 while it
 * is null.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.task.TitaProjectInfo;
import com.evvenor.xungengyuan.ui.activity.task.ProjectDetailActivity;

import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjecViewHolder> {

    private Context mContext;
    private List<TitaProjectInfo.ObjBean.RecordsBean> mList;

    public ProjectListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<TitaProjectInfo.ObjBean.RecordsBean> list) {
        // Keeps the reference without copying it, so later edits to the list show only after
        // another setList or notify call.
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProjecViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
        // the parent still lets the layout's size params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_list, viewGroup, false);
        return new ProjecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjecViewHolder projecViewHolder, int i) {
        final TitaProjectInfo.ObjBean.RecordsBean recordsBean = mList.get(i);
        projecViewHolder.tv_project_name.setText(recordsBean.getContracttitle());
        projecViewHolder.tv_fuze_ren.setText(recordsBean.getProjectleader());

        // Set again on every bind, so a recycled holder never opens the project it showed before.
        projecViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                // The extra keyed "project_name" carries the value from getProjectno, so the
                // detail screen must read it under that key.
                intent.putExtra("project_name", recordsBean.getProjectno());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }


    class ProjecViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_left_pic;
        private TextView tv_project_name;
        private RelativeLayout rl_project_intro;
        private TextView tv_progress;
        private TextView tv_yuqi_num;
        private TextView tv_fuze_ren;
        private ProgressBar progressBar;


        public ProjecViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looks up each row view once per holder, so binding does not search the view tree
            // again.
            iv_left_pic = itemView.findViewById(R.id.iv_left_pic);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            rl_project_intro = itemView.findViewById(R.id.rl_project_intro);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            tv_yuqi_num = itemView.findViewById(R.id.tv_yuqi_num);
            tv_fuze_ren = itemView.findViewById(R.id.tv_fuze_ren);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Sets the bar's maximum to 100, so a progress value of 45 would fill 45 percent of
            // it.
            progressBar.setMax(100);

        }
    }
}
