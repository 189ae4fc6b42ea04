/*
 * Lists project records as rows showing title, leader, and the days until or past each project's
 * end date, and opens a project detail screen when a row is tapped. Records arrive through
 * setmList, which swaps the list reference and redraws all rows. getItemCount reports zero while
 * the list is null. The context from the constructor is used both to inflate rows and to start the
 * detail activity.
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
import com.evvenor.xungengyuan.bean.task.TitaProjectInfo;
import com.evvenor.xungengyuan.tools.DSDataUtil;
import com.evvenor.xungengyuan.ui.activity.task.ProjectDetailActivity;

import java.util.List;

public class MyPaiBanAdapter extends RecyclerView.Adapter<MyPaiBanAdapter.MyPaiBanItemViewHolder> {

    private List<TitaProjectInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public void setmList(List<TitaProjectInfo.ObjBean.RecordsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public MyPaiBanAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MyPaiBanAdapter.MyPaiBanItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_view, viewGroup, false);
        return new MyPaiBanItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPaiBanAdapter.MyPaiBanItemViewHolder viewHolder, int position) {
        TitaProjectInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        // The contract title and project number are joined with no separator.
        viewHolder.tv_title.setText(recordsBean.getContracttitle()+recordsBean.getProjectno());
        viewHolder.tv_name.setText(recordsBean.getProjectleader());
        // A positive count shows as days left. A negative one shows as days overdue using its
        // absolute value, e.g. -2 gives "已超时2天". Zero shows no count, also on a recycled row.
        long dayNums = DSDataUtil.getDayNum(DSDataUtil.getDateTime(), recordsBean.getEnddate());
        viewHolder.tv_day_num.setText("");
        if(dayNums > 0){
            viewHolder.tv_day_num.setText("还剩"+dayNums+"天");
        }
        if(dayNums < 0){
            viewHolder.tv_day_num.setText("已超时"+Math.abs(dayNums)+"天");
        }
        // A new listener is set on every bind, so a recycled row opens the record it now shows,
        // not the one bound before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the contract title is passed, under the key "project_name". The detail
                // screen receives no project number.
                Intent intent= new Intent(mContext, ProjectDetailActivity.class);
                intent.putExtra("project_name", recordsBean.getContracttitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means setmList has not been called or was given null, and gives no rows.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    /**
     * Holds the three text views of one item_task_view row. They are looked up once when the
     * holder is created, so binding avoids repeated findViewById calls.
     */
    class MyPaiBanItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_day_num;

        public MyPaiBanItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
        }
    }
}
