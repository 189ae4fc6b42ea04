/*
 * Lists parking spaces in groups, one row per LightlistBean titled with its light name, and each
 * row holds a two-column grid of its spaces run by its own TingCheDetailInnerListAdapter.
 * Selection lives on the space beans themselves, in isSelected, so it outlasts rebinding and is
 * read back by getSelectIds across every group. setType switches the mode and drops all
 * selections, while setList only swaps the groups.
 */
package com.evvenor.xungengyuan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.ParkInfo;
import com.evvenor.xungengyuan.bean.TingCheChangInfo;

import java.util.List;

public class TingCheChangDetailListAdapter extends RecyclerView.Adapter<TingCheChangDetailListAdapter.ViewHolder> {
    private List<ParkInfo.ObjBean.LightlistBean> mList;
    OnItemClickListener mOnItemClickListener;
    /**
     * Holds the mode handed to every inner adapter; it is 0 until setType is called.
     */
    private int mType;

    /**
     * Switching mode clears every selection, so a space picked under one mode does not stay picked
     * under another. Rebinding every row then passes the new type into each inner adapter.
     */
    public void setType(int type) {
        mType = type;
        if (mList != null) {
            for (ParkInfo.ObjBean.LightlistBean bean : mList) {
                if (bean.getSpaceList() != null) {
                    for (ParkInfo.ObjBean.LightlistBean.SpaceListBean space : bean.getSpaceList()) {
                        space.isSelected = false;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tingche_detail_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ParkInfo.ObjBean.LightlistBean bean = mList.get(position);

        holder.tv_loaction.setText(bean.getLightname());

        // A new grid and a new inner adapter are built on every bind, so a reused row never keeps
        // the previous group's spaces.
        holder.inner_recycler_view.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));

        TingCheDetailInnerListAdapter innerAdapter = new TingCheDetailInnerListAdapter();
        holder.inner_recycler_view.setAdapter(innerAdapter);
        // The inner adapter gets the type before the list, so a rebind (a scroll, a refresh) keeps
        // the spaces' selection; only setType above clears it.
        innerAdapter.setType(mType);
        innerAdapter.setList(bean.getSpaceList());
    }

    /**
     * Joins the ids of all selected spaces, group by group in list order, each followed by a
     * comma. For example, spaces 12 and 15 picked give "12,15,", and none picked gives an empty
     * string. Groups whose space list is null or empty are skipped.
     */
    public String getSelectIds() {
        String ids = "";
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                List<ParkInfo.ObjBean.LightlistBean.SpaceListBean> spaceList = mList.get(i).getSpaceList();
                if (spaceList != null && spaceList.size() > 0) {
                    int spaceCount = spaceList.size();
                    for (int j = 0; j < spaceCount; j++) {
                        ParkInfo.ObjBean.LightlistBean.SpaceListBean spaceListBean = spaceList.get(j);
                        if (spaceListBean.isSelected) {
                            ids += spaceListBean.getId() + ",";
                        }
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    /**
     * Selections already set on the new beans are kept; only setType clears them.
     */
    public void setList(List<ParkInfo.ObjBean.LightlistBean> list) {
        mList = list;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tv_loaction;
        private RecyclerView inner_recycler_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_loaction = itemView.findViewById(R.id.tv_loaction);
            inner_recycler_view = itemView.findViewById(R.id.inner_recycler_view);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(TingCheChangInfo.ObjBean bean);

        void onDaohang(TingCheChangInfo.ObjBean bean);
    }
}
