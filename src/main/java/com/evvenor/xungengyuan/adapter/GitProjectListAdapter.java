/*
 * Lists project records, each row with a title and six label-and-value rows built from
 * MultiRelativeLayout. The labels are fixed once in the holder constructor with setViewContext,
 * and onBindViewHolder only sets the values with setViewIntro, so a recycled row keeps its labels
 * and just gets new values. setList swaps the list by reference and redraws every row; a null list
 * shows none.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.task.GitProjectInfo;
import com.evvenor.xungengyuan.ui.widget.MultiRelativeLayout;

import java.util.List;

/**
 *  项目管理 配置RecyclerView Adapter
 *
 */
public class GitProjectListAdapter extends RecyclerView.Adapter<GitProjectListAdapter.GitViewHolder> {
    private Context mContext;
    private List<GitProjectInfo.ObjBean.RecordsBean> mProjectInfoList;

    public GitProjectListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Holds the caller's list rather than a copy; passing null empties the view.
     */
    public void setList(List<GitProjectInfo.ObjBean.RecordsBean> list) {
        mProjectInfoList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_git_project_list, parent, false);
        return new GitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GitViewHolder holder, int position) {
        // Only reached when the list is non-null, because getItemCount reports zero rows for null.
        GitProjectInfo.ObjBean.RecordsBean recordsBean = mProjectInfoList.get(position);

        // The project name is shown twice, once as the row title and again in the project-name row
        // below.
        holder.tv_git_group_name.setText(recordsBean.getProjectname());//标题
        // 群组名称
        holder.rl_git_group_name.setViewIntro(recordsBean.getGroupname());
        // 群组描述
        holder.rl_git_group_descript.setViewIntro(recordsBean.getGroupdesc());
        // 群组路径
        holder.rl_git_group_path.setViewIntro(recordsBean.getGrouppath());

        // 项目名称
        holder.rl_git_project_name.setViewIntro(recordsBean.getProjectname());
        // 项目描述
        holder.rl_git_project_descript.setViewIntro(recordsBean.getProjectdesc());
        // URL
        holder.rl_git_url.setViewIntro(recordsBean.getProjecturl());
    }

    @Override
    public int getItemCount() {
        return mProjectInfoList == null ? 0 : mProjectInfoList.size();
    }

    class GitViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_git_group_name;
        /**
         * Each MultiRelativeLayout pairs a fixed label with a value that changes per record.
         */
        private MultiRelativeLayout rl_git_group_name, rl_git_group_descript, rl_git_group_path, rl_git_project_name,
                                   rl_git_project_descript, rl_git_url;

        /**
         * Labels are set here, once per holder, not on each bind, so binding only changes the
         * value side of each row.
         */
        public GitViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_git_group_name = itemView.findViewById(R.id.tv_git_group_name);

            rl_git_group_name = itemView.findViewById(R.id.rl_git_group_name);

            rl_git_group_name.setViewContext("群组名称：");

            rl_git_group_descript = itemView.findViewById(R.id.rl_git_group_descript);

            rl_git_group_descript.setViewContext("群组描述：");

            rl_git_group_path = itemView.findViewById(R.id.rl_git_group_path);

            rl_git_group_path.setViewContext("群组路径：");

            rl_git_project_name = itemView.findViewById(R.id.rl_git_project_name);

            rl_git_project_name.setViewContext("项目名称：");

            rl_git_project_descript = itemView.findViewById(R.id.rl_git_project_descript);

            rl_git_project_descript.setViewContext("项目描述：");

            rl_git_url = itemView.findViewById(R.id.rl_git_url);

            rl_git_url.setViewContext("URL：");
        }
    }
}
