/*
 * Drives a grid of chosen pictures followed by one add tile, holding at most MAX_PIC items.
 * getItemCount returns the picture count plus one while below the cap and exactly MAX_PIC once
 * full, and onBindViewHolder uses that count to decide whether the last position is an add tile or
 * a picture. Clicks are handed to the Context, which is cast to View.OnClickListener for both the
 * add tile and each delete button. The views carry tags for that listener: the upload type on the
 * add tile, and on each delete button its picture url plus the upload type under R.id.delete_type.
 * A picType of "视频" shows a video marker over each picture.
 */
package com.evvenor.xungengyuan.adapter;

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
import com.evvenor.xungengyuan.tools.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片 configRV  Adapter
 *
 */
public class FeedBackAddPicAdapter extends RecyclerView.Adapter<FeedBackAddPicAdapter.GridViewHolder> {
    public Context mContext;
    private int mUploadType;
    public List<String> mPicUrlList = new ArrayList<>();
    public String picType  = null;
    private int MAX_PIC=0;

    /**
     * The context has to implement View.OnClickListener, because onBindViewHolder casts it to one;
     * any other context makes binding throw ClassCastException.
     */
    public FeedBackAddPicAdapter(Context context,int MaxPic) {
        mContext = context;
        MAX_PIC=MaxPic;
    }

    /**
     * Keeps the list by reference; null shows only the add tile, because getItemCount then returns
     * 1 and the last-position branch sees a null list.
     */
    public void setPicUrlList(List<String> list) {
        mPicUrlList = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so a new type only reaches the tags when rows are next bound.
     */
    public void setmUploadType(int uploadType) {
        mUploadType = uploadType;
    }

    /**
     * Redraws all rows so the video marker appears or disappears at once on every picture.
     */
    public void setPicType(String type){
        picType = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pick_picture_view, parent, false);

        //通过代码设置图片控件的大小，3表示3列 40dp表示RecyclerView的总的margin
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Three equal square tiles share the screen width minus 40dp of margin; for example, if
        // widthPixels is 1080 and dip2px(40) gives 120, each tile is (1080 - 120) / 3 = 320 px
        // wide and high.
        lp.width = (DensityUtil.widthPixels - DensityUtil.dip2px(40))/3;
        lp.height = (DensityUtil.widthPixels - DensityUtil.dip2px(40))/3;
        view.setLayoutParams(lp);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        // Tags and listeners are set on every bind because holders are recycled between the add
        // tile and picture rows.
        holder.ll_select_pic.setTag(mUploadType);
        holder.iv_btn_delete.setTag(R.id.delete_type, mUploadType);
        holder.ll_select_pic.setOnClickListener((View.OnClickListener) mContext);
        // Every position before the last is always a picture, whether or not the grid is full.
        if (position < getItemCount() - 1) {
            holder.iv_selected_pic.setVisibility(View.VISIBLE);
            holder.iv_btn_delete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(picType)) {
                if (picType.equals("视频")) {
                    holder.iv_select_video.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_select_video.setVisibility(View.GONE);
                }
            } else {
                holder.iv_select_video.setVisibility(View.GONE);
            }
            DSImageUtils.loadCenterCrop(mContext, mPicUrlList.get(position), holder.iv_selected_pic);
            holder.ll_select_pic.setVisibility(View.GONE);
            // The url is the delete button's plain tag, separate from the delete_type tag, so the
            // listener can read both from the clicked view.
            holder.iv_btn_delete.setTag(mPicUrlList.get(position));
            holder.iv_btn_delete.setOnClickListener((View.OnClickListener)mContext);



        } else { //最后一Item
            // When full, getItemCount returns MAX_PIC, so the last row shows the last picture
            // instead of an add tile, with the video marker as the other pictures have it.
            if(mPicUrlList != null && mPicUrlList.size() == MAX_PIC){
                holder.ll_select_pic.setVisibility(View.GONE);
                DSImageUtils.loadCenterCrop(mContext, mPicUrlList.get(position), holder.iv_selected_pic);
                holder.iv_selected_pic.setVisibility(View.VISIBLE);
                holder.iv_btn_delete.setVisibility(View.VISIBLE);
                holder.iv_btn_delete.setTag(mPicUrlList.get(position));
                holder.iv_btn_delete.setOnClickListener((View.OnClickListener)mContext);
                holder.iv_select_video.setVisibility("视频".equals(picType) ? View.VISIBLE : View.GONE);
            }else{
                // Below the cap the last row is the add tile; for example, with MAX_PIC 3 and two
                // pictures, the count is 3 and position 2 is the add tile, while with three
                // pictures position 2 shows the third picture.
                holder.ll_select_pic.setVisibility(View.VISIBLE);
                holder.iv_selected_pic.setVisibility(View.GONE);
                holder.iv_btn_delete.setVisibility(View.GONE);
                holder.iv_select_video.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {

        // A null list still leaves room for the add tile.
        if (mPicUrlList == null) return 1;

        // Once the list reaches or passes MAX_PIC, only MAX_PIC rows are shown, so pictures beyond
        // the cap are not displayed.
        if (mPicUrlList.size() < MAX_PIC)
            return mPicUrlList.size() +1;
        else
            return MAX_PIC;
    }

    /**
     * 普通 ViewHolder
     */
    public class GridViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_btn_delete, iv_selected_pic,  iv_select_video;
        TextView tv_camera;
        LinearLayout ll_select_pic;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_btn_delete = itemView.findViewById(R.id.iv_btn_delete);
            iv_selected_pic = itemView.findViewById(R.id.iv_selected_pic);
            ll_select_pic = itemView.findViewById(R.id.ll_select_pic);
            tv_camera = itemView.findViewById(R.id.tv_camera);
            iv_select_video = itemView.findViewById(R.id.iv_select_video);
            // The label is set once per holder, and every row gets it even though only the add
            // tile shows it.
            tv_camera.setText(LanguageUtil.getFinalLanguage("添加图片"));
        }
    }
}
