/*
 * A grid of picked pictures or videos followed by one trailing "add" cell, so the grid always has
 * one cell more than the URL list. Cells are made square, each a third of the screen width minus a
 * 62dp margin. Clicks on the add cell and on delete buttons go to the Context, which must
 * implement View.OnClickListener. Each delete button carries its URL as a tag so that listener
 * knows which item to remove. setPicType changes the add cell's label and, for "视频", shows a video
 * mark on the picked items.
 */
package com.evvenor.xungengyuan.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAddPicAdapter extends RecyclerView.Adapter<FeedBackAddPicAdapter.GridViewHolder> {

    /**
     * Starts as an empty list, so before setPicUrlList is called the grid shows just the add cell.
     */
    private List<String> mPicUrlList = new ArrayList<>();
    private Context mContext;
    private String picType = null;

    public FeedBackAddPicAdapter(Context context) {
        mContext = context;
    }

    public void setPicUrlList(List<String> picUrlList) {
        mPicUrlList = picUrlList;
        notifyDataSetChanged();
    }

    public void setPicType(String type) {
        picType = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pick_picture_view, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Splits the usable width into three equal cells, e.g. widthPixels 1080 with dip2px(62)
        // returning 186 gives (1080 - 186) / 3 = 298 pixels; the height is set to the same value
        // to keep the cell square.
        layoutParams.width = (DensityUtil.widthPixels - DensityUtil.dip2px(62)) / 3;
        layoutParams.height = layoutParams.width;
        view.setLayoutParams(layoutParams);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        // Casts the Context, so creating this adapter with a Context that is not a
        // View.OnClickListener throws a ClassCastException here.
        holder.ll_select_pic.setOnClickListener((View.OnClickListener)mContext);
        holder.ll_select_pic.setOnClickListener((View.OnClickListener)mContext);
        // Every position except the last is a picked item; the last position is always the add
        // cell.
        if (position < (getItemCount() - 1)) {
            holder.iv_selected_pic.setVisibility(View.VISIBLE);
            holder.iv_btn_delete.setVisibility(View.VISIBLE);
            // Only the exact type "视频" shows the video mark, and an empty or null type hides it.
            if(!TextUtils.isEmpty(picType) && picType.equals("视频")){
                holder.iv_select_video.setVisibility(View.VISIBLE);
            }else {
                holder.iv_select_video.setVisibility(View.GONE);
            }
            DSImageUtils.loadCenterCrop(mContext, mPicUrlList.get(position), holder.iv_selected_pic);
            holder.ll_select_pic.setVisibility(View.GONE);
            // The delete button is tagged with this item's URL so the shared click handler can
            // tell which entry was tapped.
            holder.iv_btn_delete.setTag(mPicUrlList.get(position));
            holder.iv_btn_delete.setOnClickListener((View.OnClickListener) mContext);
        } else {
            holder.ll_select_pic.setVisibility(View.VISIBLE);
            // With four items already picked the add cell is hidden, which caps the grid at four
            // items.
            if (mPicUrlList.size() == 4) {
                holder.ll_select_pic.setVisibility(View.GONE);
            }
            holder.iv_selected_pic.setVisibility(View.GONE);
            holder.iv_btn_delete.setVisibility(View.GONE);
            holder.iv_select_video.setVisibility(View.GONE);
        }
        // With picType null the add cell keeps the label from its layout; otherwise it shows "添加"
        // followed by the type, e.g. "添加视频".
        if (picType != null) {
            holder.tv_camera.setText("添加" + picType);
        }

    }

    @Override
    public int getItemCount() {
        // Always one more than the number of URLs, for the trailing add cell; e.g. three URLs give
        // four cells.
        return mPicUrlList == null ? 1 : mPicUrlList.size() + 1;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_btn_delete;
        ImageView iv_selected_pic;
        LinearLayout ll_select_pic;
        TextView tv_camera;
        ImageView iv_select_video;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_btn_delete = itemView.findViewById(R.id.iv_btn_delete);
            iv_selected_pic = itemView.findViewById(R.id.iv_selected_pic);
            ll_select_pic = itemView.findViewById(R.id.ll_select_pic);
            tv_camera = itemView.findViewById(R.id.tv_camera);
            iv_select_video = itemView.findViewById(R.id.iv_select_video);
        }
    }

}
