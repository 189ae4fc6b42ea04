package com.evvenor.xungengyuan.adapter.learn;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.learn.TrainInfo;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.ui.activity.learn.TrainDetailActivity;

import java.util.List;

/**
 * Lists training records with a title, a publish line and a cover picture; tapping a row opens
 * TrainDetailActivity with that record. setList swaps in the whole list and refreshes every row.
 */
public class TrainningListAdapter extends RecyclerView.Adapter<TrainningListAdapter.TrainViewHolder>{

    private List<TrainInfo.ObjBean.RecordsBean> mTrainList;
    private Context mContext;

    public TrainningListAdapter(Context context){
        mContext = context;
    }

    public void setList(List<TrainInfo.ObjBean.RecordsBean> list){
        mTrainList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_induction_train_list,parent,false);
        return new TrainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrainViewHolder holder, int position) {
        // The lambda below captures this record, so each row's click opens the record it was bound
        // with, even after the holder is recycled.
        TrainInfo.ObjBean.RecordsBean info = mTrainList.get(position);
        holder.tv_title.setText(info.getTitle());
        // The time and publisher are joined into one string, e.g. createTime "2020-01-01" and
        // crUser "Li" give "发布时间：2020-01-01   发布人：Li".
        holder.tv_time.setText("发布时间："+info.getCreateTime()+"   发布人："+info.getCrUser());
        // The cover is stored as a path relative to the server, so BASE_IP is prefixed to it
        // before the image is loaded center-cropped into the big picture.
        DSImageUtils.loadCenterCrop(mContext,HttpSetUitl.BASE_IP+info.getCover(),holder.iv_big_pic);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TrainDetailActivity.class);
            // The whole RecordsBean goes in as an extra, so it must be Serializable or Parcelable
            // for this putExtra overload to apply.
            intent.putExtra("detail_info",info);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setList supplies a list.
        return mTrainList == null?0:mTrainList.size();
    }

    class TrainViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_flag_icon;
        TextView tv_title;
        TextView tv_time;
        ImageView iv_big_pic;

        public TrainViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_flag_icon = itemView.findViewById(R.id.iv_flag_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_big_pic = itemView.findViewById(R.id.iv_big_pic);
        }
    }

}
