/*
 * Shows person records as read-only rows of name, name with post, phone and area, with no click
 * handling. The adapter holds no Context, so rows are inflated from the parent's context. setList
 * replaces the list and redraws, and getItemCount returns 0 until then.
 */
package com.evvenor.xungengyuan.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.XunLuoRenYunInfo;

import java.util.List;

public class XunJianRenYuanListAdapter extends RecyclerView.Adapter<XunJianRenYuanListAdapter.ViewHolder>{
    private List<XunLuoRenYunInfo.ObjBean> mList;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Takes the context from the parent view, which is why the adapter needs no constructor
        // arguments.
        View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xun_jian_renyuan_list,parent,false);
        return new ViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        XunLuoRenYunInfo.ObjBean bean = mList.get(position);
        holder.tv_header_name.setText(bean.getPname());
        // The title joins name and post, e.g. name "A" and post "B" give "A(B)". A null post
        // appears as "null" through string concatenation.
        holder.tv_title.setText(bean.getPname()+"("+bean.getPost()+")");
        holder.tv_phone.setText("联系电话："+bean.getPtel());
        // Street and parking name are joined with no separator, e.g. "X" and "Y" give "XY" after
        // the fixed prefix.
        holder.tv_fanwie.setText("管辖范围："+bean.getStreet()+""+bean.getParkingname());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the data set by reference and redraws every row; null makes the list empty.
     */
    public void setList(List<XunLuoRenYunInfo.ObjBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_header_name;
        TextView tv_title;
        TextView tv_phone;
        TextView tv_fanwie;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_header_name = itemView.findViewById(R.id.tv_header_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_fanwie = itemView.findViewById(R.id.tv_fanwie);

        }
    }
}
