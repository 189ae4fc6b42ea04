/*
 * Shows the vehicle pictures of a parking detail. Each picture is given as a path that is appended
 * to the server base address and loaded center-cropped. setList replaces the list reference and
 * redraws every row, and a null list gives no rows.
 */
package com.evvenor.xungengyuan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;

import java.util.List;

/**
 * 停车详情中车辆列表展示
 */
public class ParkCarPicAdapter extends RecyclerView.Adapter<ParkCarPicAdapter.ViewHolder> {

    private List<String> mList;

    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged() ;
    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_park_car_detail_pic_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String url = mList.get(position);
        // Uses the row's own context, so the adapter needs none at construction. A null path
        // appends the text "null" to the base address.
        DSImageUtils.loadCenterCrop(viewHolder.itemView.getContext(), HttpSetUitl.BASE_IP+url, viewHolder.iv_pic);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0: mList.size();
    }

   class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_pic = itemView.findViewById(R.id.iv_pic);

        }
   }
}
