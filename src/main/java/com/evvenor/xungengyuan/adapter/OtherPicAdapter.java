/*
 * Shows pictures given as an array of server paths, loading each from the server base address. A
 * missing or empty array still yields one row showing a default image. Any empty entry is drawn
 * with that same default. Every row's delete icon is hidden, tagged with its position, and wired
 * to the constructor's context as its click listener.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;

public class OtherPicAdapter extends RecyclerView.Adapter<OtherPicAdapter.OtherPicViewHolder> {


    private Context mContext;
    private String[] mPicArray;

    public OtherPicAdapter(Context context) {
        mContext = context;
    }

    public void setmPicArray(String[] mPicArray) {
        this.mPicArray = mPicArray;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OtherPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_other_pic, parent, false);
        return new OtherPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherPicViewHolder holder, int position) {
        //为空使用默认
        if(mPicArray == null || mPicArray.length == 0 || mPicArray[position] == null || mPicArray[position].length() == 0){
            holder.iv_delete.setVisibility(View.GONE);
            DSImageUtils.loadRes(mContext, R.drawable.id_pic_zhengmian, holder.iv_pic);
        } else {
            String url = mPicArray[position];
            DSImageUtils.loadCenterCrop(mContext,HttpSetUitl.BASE_IP+url, holder.iv_pic);
            holder.iv_delete.setVisibility(View.GONE);
        }
        holder.iv_delete.setTag(position);
        // The context must implement View.OnClickListener, or this cast throws ClassCastException.
        // The position tag lets that listener tell which row's icon was tapped.
        holder.iv_delete.setOnClickListener((View.OnClickListener) mContext);
    }

    @Override
    public int getItemCount() {
        // Returns 1 rather than 0 so the default picture is still shown when there is nothing to
        // load.
        if(mPicArray == null || mPicArray.length == 0){
            return 1;
        } else {
            return mPicArray.length;
        }

    }

    class OtherPicViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        private ImageView iv_delete;

        public OtherPicViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
