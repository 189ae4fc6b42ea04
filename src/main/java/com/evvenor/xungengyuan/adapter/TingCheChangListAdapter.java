/*
 * Shows parking lots, one row each with the name, the distance, and the total and free space
 * counts. Taps go to the listener given at construction: a tap on the row calls onItemClick, and a
 * tap on ll_daohang calls onDaohang, both with that row's bean.
 */
package com.evvenor.xungengyuan.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.TingCheChangInfo;

import java.util.List;

public class TingCheChangListAdapter extends RecyclerView.Adapter<TingCheChangListAdapter.ViewHolder> {
    private List<TingCheChangInfo.ObjBean> mList;
    OnItemClickListener mOnItemClickListener;

    public TingCheChangListAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tingche_chang_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TingCheChangInfo.ObjBean bean = mList.get(position);

        holder.tv_loaction.setText(bean.getName());

        // The distance is inserted as getDistance returns it, with no formatting, between the
        // fixed prefix and suffix.
        holder.tv_loaction_intro.setText("距目的地" + bean.getDistance() + "米");

        // The total and free counts are wrapped in font tags so Html.fromHtml colors them.
        // String.format gets no arguments here and returns the built text.
        String str = String.format("总车位<font color=\"#5B8BFE\">" + bean.getAll() + "</font>，车位剩余<font color=\"#5B8BFE\">" + bean.getFree()) + "</font>";

        holder.tv_car_count.setText(Html.fromHtml(str));

        // Both listeners are set again on every bind and capture this position's bean, so a reused
        // row reports the record it now shows. A null listener makes taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean);
            }
        });

        holder.ll_daohang.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDaohang(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    public void setList(List<TingCheChangInfo.ObjBean> list) {
        mList = list;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tv_loaction, tv_loaction_intro, tv_car_count;
        private LinearLayout ll_daohang;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_loaction = itemView.findViewById(R.id.tv_loaction);
            tv_loaction_intro = itemView.findViewById(R.id.tv_loaction_intro);
            tv_car_count = itemView.findViewById(R.id.tv_car_count);
            ll_daohang = itemView.findViewById(R.id.ll_daohang);

        }
    }


    /**
     * Callers implement both callbacks: onItemClick for a tap on the row, and onDaohang for the
     * ll_daohang button.
     */
    public interface OnItemClickListener {
        void onItemClick(TingCheChangInfo.ObjBean bean);

        void onDaohang(TingCheChangInfo.ObjBean bean);
    }
}
