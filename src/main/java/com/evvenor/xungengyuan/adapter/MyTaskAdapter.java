/*
 * Sets up a RecyclerView list of task records that reuses the item_task_view row layout, with
 * records supplied through setmList. setmList swaps the list reference and redraws every row.
 * getItemCount reports zero while no list has been set.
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
import com.evvenor.xungengyuan.bean.task.TitaTaskInfo;

import java.util.List;

public class MyTaskAdapter extends RecyclerView.Adapter<MyTaskAdapter.MyItemViewHolder> {

    /**
     * Held by reference. It is null until setmList is called.
     */
    private List<TitaTaskInfo.ObjBean.RecordsBean> mList;
    private Context mContext;

    public MyTaskAdapter(Context context) {
        mContext = context;
    }
    //Create Item ViewHolder
    @NonNull
    @Override
    public MyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and attachToRoot false, so RecyclerView itself
        // adds the row to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_view, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyItemViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    public void setmList(List<TitaTaskInfo.ObjBean.RecordsBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's title, name and day-count views once, when the holder is created.
     */
    class MyItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_day_num;

        public MyItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day_num = itemView.findViewById(R.id.tv_day_num);
        }


    }
}
