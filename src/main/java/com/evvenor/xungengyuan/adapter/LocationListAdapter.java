/*
 * Shows map search results (PoiItem objects) as RecyclerView rows and passes the tapped item to
 * the listener given at construction. The caller supplies results through setList, which replaces
 * the list reference and redraws every row. Until then there are no rows. Each row shows the place
 * title above one line of text built from getProvinceName, getCityName, getAdName and getSnippet.
 */
package com.evvenor.xungengyuan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.evvenor.xungengyuan.R;

import java.util.ArrayList;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. Later changes by the caller show only after another setList
     * or notify call. Null means no rows.
     */
    private ArrayList<PoiItem> mList;


    OnItemClickListener mOnItemClickListener;


    public LocationListAdapter(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_location_list_view, viewGroup, false);
        ViewHolder viewHolder  = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        PoiItem poiItem = mList.get(position);

        viewHolder.tv_loaction.setText(poiItem.getTitle());
        // The four parts are joined with no separator. A null part shows as the text "null".
        viewHolder.tv_loaction_intro.setText(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
        // The listener is checked when the row is tapped, so a null listener makes taps do
        // nothing.
        viewHolder.itemView.setOnClickListener(view -> {
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(poiItem);
            }
        });
    }
    @Override
    public int getItemCount() {
        return mList!=null?mList.size():0;
    }

    public void setList(ArrayList<PoiItem> list){
        mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(PoiItem poiItem);
    }
    /**
     * 内部类，绑定控件
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tv_loaction;
        private AppCompatTextView tv_loaction_intro;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_loaction = itemView.findViewById(R.id.tv_loaction);
            tv_loaction_intro = itemView.findViewById(R.id.tv_loaction_intro);
        }
    }
}
