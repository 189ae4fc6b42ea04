/*
 * Shows parking spaces as rows. Each row has a number label, a background picked from the space's
 * status string and a check icon whose behaviour depends on the mode given to setType. Selection
 * lives in each bean's isSelected flag, inside the list handed to setList. Tapping an enabled
 * check icon flips that flag and rebinds every row. Calling setType clears all flags, so changing
 * mode always starts with nothing selected.
 */
package com.evvenor.xungengyuan.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.ParkInfo;
import com.evvenor.xungengyuan.bean.TingCheChangInfo;
import com.evvenor.xungengyuan.ui.activity.home.TingCheChangDetailActivity;

import java.util.List;

public class TingCheDetailInnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_LEFT = 100;
    private final static int TYPE_RIGHT = 101;

    public TingCheDetailInnerListAdapter(){

    }
    private List<ParkInfo.ObjBean.LightlistBean.SpaceListBean> mList;
    OnItemClickListener mOnItemClickListener;
    private int mType;

    /**
     * Clears isSelected on every item of the current list before redrawing, so picks made in one
     * mode never carry into the next. Before setList has been called, it only stores the mode and
     * refreshes.
     */
    public void setType(int type) {
        this.mType = type;
        if (mList != null){
            for (int i = 0; i < mList.size(); i++){
                mList.get(i).isSelected = false;
            }
        }
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tingche_detail_inner_right, parent, false);
        return new RightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only reached when mList is non-null, because getItemCount reports 0 for a null list.
        ParkInfo.ObjBean.LightlistBean.SpaceListBean bean = mList.get(position);
        if (holder instanceof RightViewHolder) {
            RightViewHolder holder1 = (RightViewHolder)holder;
            holder1.tv_right.setText(bean.getSpacenumber());
            // A label from the row's index stands only for a space that has no number.
            if (bean.getSpacenumber() == null) {
                // For example, the fourth row (position 3) with no number reads 编码3.
                holder1.tv_right.setText("编码" + position);
            }
            // A status other than these four sets no background, so the row keeps whatever
            // background its recycled view last had.
            if ("OPEN".equals(bean.getPstatus())){
                holder1.ll_parent.setBackgroundResource(R.drawable.car_notice_bg);
            }else if ("OCC".equals(bean.getPstatus())){
                holder1.ll_parent.setBackgroundColor(Color.parseColor("#8FD0F6"));
            }else if ("OFF".equals(bean.getPstatus())){
                holder1.ll_parent.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }else if ("ORDER".equals(bean.getPstatus())){
                holder1.ll_parent.setBackgroundColor(Color.parseColor("#D6FFF8"));
            }

            // For a mode matching none of the three constants, the check icon keeps its previous
            // visibility, image and listener.
            if (mType == TingCheChangDetailActivity.TYPE_INIT){
                holder1.iv_check.setVisibility(View.GONE);
            }else if (mType == TingCheChangDetailActivity.TYPE_YUDING){
                holder1.iv_check.setVisibility(View.VISIBLE);
                // A selected row shows the selected icon and stays clickable in this mode whatever
                // its status, so any pick can be undone.
                if (bean.isSelected){
                    holder1.iv_check.setImageResource(R.drawable.check_selected);
                    holder1.iv_check.setClickable(true);
                    // The lambda captures this row's bean. notifyDataSetChanged rebinds every row,
                    // so the icon and listener are chosen again from the new flag.
                    holder1.iv_check.setOnClickListener(v -> {
                        if (bean.isSelected){
                            bean.isSelected = false;
                        }else {
                            bean.isSelected = true;
                        }
                        notifyDataSetChanged();
                    });
                }else {
                    // When reserving, only OPEN spaces can be picked. OCC, OFF and ORDER show the
                    // cross icon and have their listener removed, so a recycled view cannot keep a
                    // listener from an earlier row.
                    if ("OPEN".equals(bean.getPstatus())){
                        holder1.iv_check.setClickable(true);
                        holder1.iv_check.setImageResource(R.drawable.check_normal);
                        holder1.iv_check.setOnClickListener(v -> {
                            if (bean.isSelected){
                                bean.isSelected = false;
                            }else {
                                bean.isSelected = true;
                            }
                            notifyDataSetChanged();
                        });
                    }else if ("OCC".equals(bean.getPstatus())){
                        holder1.iv_check.setClickable(false);
                        holder1.iv_check.setImageResource(R.drawable.chahao_icon);
                        holder1.iv_check.setOnClickListener(null);
                    }else if ("OFF".equals(bean.getPstatus())){
                        holder1.iv_check.setClickable(false);
                        holder1.iv_check.setImageResource(R.drawable.chahao_icon);
                        holder1.iv_check.setOnClickListener(null);
                    }else if ("ORDER".equals(bean.getPstatus())){
                        holder1.iv_check.setClickable(false);
                        holder1.iv_check.setImageResource(R.drawable.chahao_icon);
                        holder1.iv_check.setOnClickListener(null);
                    }

                }

            }else if (mType == TingCheChangDetailActivity.TYPE_QUXIAO){
                holder1.iv_check.setVisibility(View.VISIBLE);
                // Same rule as reserving for a row that is already selected: its tick stays
                // tappable.
                if (bean.isSelected){
                    holder1.iv_check.setImageResource(R.drawable.check_selected);
                    holder1.iv_check.setClickable(true);
                    holder1.iv_check.setOnClickListener(v -> {
                        if (bean.isSelected){
                            bean.isSelected = false;
                        }else {
                            bean.isSelected = true;
                        }
                        notifyDataSetChanged();
                    });
                }else {
                    // When cancelling, only ORDER spaces can be picked, which is the reverse of
                    // reserve mode. OPEN, OCC and OFF get the cross icon and no listener.
                    if ("OPEN".equals(bean.getPstatus())){
                        holder1.iv_check.setClickable(false);
                        holder1.iv_check.setImageResource(R.drawable.chahao_icon);
                        holder1.iv_check.setOnClickListener(null);
                    }else if ("OCC".equals(bean.getPstatus())){
                        holder1.iv_check.setClickable(false);
                        holder1.iv_check.setImageResource(R.drawable.chahao_icon);
                        holder1.iv_check.setOnClickListener(null);
                    }else if ("OFF".equals(bean.getPstatus())){
                        holder1.iv_check.setClickable(false);
                        holder1.iv_check.setImageResource(R.drawable.chahao_icon);
                        holder1.iv_check.setOnClickListener(null);

                    }else if ("ORDER".equals(bean.getPstatus())){
                        holder1.iv_check.setClickable(true);
                        holder1.iv_check.setImageResource(R.drawable.check_normal);
                        holder1.iv_check.setOnClickListener(v -> {
                            if (bean.isSelected){
                                bean.isSelected = false;
                            }else {
                                bean.isSelected = true;
                            }
                            notifyDataSetChanged();
                        });
                    }

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so the isSelected flags set by
     * row taps can be read back through the same list.
     */
    public void setList(List<ParkInfo.ObjBean.LightlistBean.SpaceListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(TingCheChangInfo.ObjBean item);
        void onDaohang(TingCheChangInfo.ObjBean item);
    }

    class LeftViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView iv_left;
        private AppCompatTextView tv_left;
        private LinearLayout ll_parent;

        public LeftViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_left = itemView.findViewById(R.id.iv_left);
            tv_left = itemView.findViewById(R.id.tv_left);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }

    class RightViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView iv_right;
        private AppCompatTextView tv_right;
        private ImageView iv_check;
        private LinearLayout ll_parent;

        /**
         * Looks the views up once per created row, so binding only sets their contents.
         */
        public RightViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_right = itemView.findViewById(R.id.iv_right);
            tv_right = itemView.findViewById(R.id.tv_right);
            iv_check = itemView.findViewById(R.id.iv_check);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }
}
