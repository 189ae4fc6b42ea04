/*
 * Shows inspection records as rows of labelled text. Equipment, end time, money and time values
 * come from each record bean. The parking lot name and address come from the app-wide
 * MyApplication.sParkInfo, so they are the same on every row. The list is supplied through setList
 * and rebound as a whole.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.bean.XunJianHistoryInfo;

import java.util.List;

public class XunJianRecordListAdapter extends RecyclerView.Adapter<XunJianRecordListAdapter.ViewHolder> {

    private Context mContext;

    public XunJianRecordListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Kept by reference from setList, with no copy.
     */
    private List<XunJianHistoryInfo.ObjBean.RecordsBean> mList;

    public void setList(List<XunJianHistoryInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xunjian_record_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        XunJianHistoryInfo.ObjBean.RecordsBean bean = mList.get(position);

        // The header puts the equipment type in front of its code, for example a type followed by
        // 编号： and the code.
        holder.tv_name.setText(bean.getEquipment() + "编号：" + bean.getEquipmentcode());
        // MyApplication.sParkInfo and its getObj() must be non-null whenever rows are bound.
        holder.tv_tingchechang.setText("停车场：" + MyApplication.sParkInfo.getObj().getParkingname());
        holder.tv_user_department.setText("地址：" + MyApplication.sParkInfo.getObj().getParkingaddr());
        // Values are joined to fixed Chinese labels by string concatenation, so a null value shows
        // as the text "null".
        holder.tv_end_time.setText("结束时间：" + bean.getIncontent());
        holder.tv_shebei.setText("设备类型：" + bean.getEquipment());
        holder.tv_shebei_bianhao.setText("设备编码：" + bean.getEquipmentcode());
        // The amount is appended after the ¥ sign exactly as the bean returns it, with no
        // formatting.
        holder.tv_money.setText("金额：¥" + bean.getMoney());
        holder.tv_time.setText("优惠券：" + bean.getCreateTime());

        holder.itemView.setOnClickListener(v->{

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_tingchechang;
        private TextView tv_user_department;
        private TextView tv_start_time;
        private TextView tv_end_time;
        private TextView tv_shebei_bianhao;
        private TextView tv_shebei;
        private TextView tv_money;
        private TextView tv_time;

        /**
         * Looks the views up once per created row, so binding only sets their text.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tingchechang = itemView.findViewById(R.id.tv_tingchechang);
            tv_user_department = itemView.findViewById(R.id.tv_user_department);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            tv_shebei_bianhao = itemView.findViewById(R.id.tv_shebei_bianhao);
            tv_shebei = itemView.findViewById(R.id.tv_shebei);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}
