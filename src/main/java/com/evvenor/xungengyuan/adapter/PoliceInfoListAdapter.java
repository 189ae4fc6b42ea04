/*
 * Lists alarm records with content, time, plate number and berth number, plus a location built
 * from province, city, area, street and parking name. Tapping a row opens the alarm detail screen.
 * The caller sets records with setList and, separately, a source type with setType. The type is
 * read when a row is tapped and sent to the detail screen along with the record. setList replaces
 * the list reference and redraws every row, and a null list gives no rows.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.PoliceInfo;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceDetailActivity;

import java.util.List;

/**
 * 报警信息list
 */
public class PoliceInfoListAdapter extends RecyclerView.Adapter<PoliceInfoListAdapter.ViewHolder> {

    private List<PoliceInfo.ObjBean.RecordsBean> mList;

    public void setList(List<PoliceInfo.ObjBean.RecordsBean> list) {
        this.mList = list;
        notifyDataSetChanged() ;
    }

    /**
     * Values for setType, passed on unchanged to the detail screen under FROM_TYPE.
     */
    public static final int TYPE_UNHADLE = 1;
    public static final int TYPE_HAD_HANDLED = 2;

    /**
     * Defaults to 0 until setType is called. setType does not redraw rows, but the click lambda
     * reads this field at tap time, so a change also applies to rows already shown.
     */
    private int mFromType;



    public void setType(int type){
        mFromType = type;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_police_info_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        PoliceInfo.ObjBean.RecordsBean recordsBean = mList.get(position);
        // Captured at bind and used by the tap listener to start the detail screen.
        Context context = viewHolder.itemView.getContext();
        viewHolder.tv_title.setText(recordsBean.getContent());
        viewHolder.tv_time.setText(recordsBean.getCrtime());
        viewHolder.tv_car_num.setText(LanguageUtil.getFinalLanguage("车牌号")+"："+recordsBean.getPlatenumber());
        viewHolder.tv_park_num.setText(LanguageUtil.getFinalLanguage("泊位号")+"："+recordsBean.getSpacenumber());
        // The five location parts follow the translated label with no separators between them.
        viewHolder.tv_police_location.setText(LanguageUtil.getFinalLanguage("报警地点")+"："+recordsBean.getProvince()+
                recordsBean.getCity() + recordsBean.getArea()  + recordsBean.getStreet()+
                recordsBean.getParkingname());

        viewHolder.itemView.setOnClickListener((view)-> {
            Intent intent = new Intent(context, PoliceDetailActivity.class);
            intent.putExtra("detail", recordsBean);
            intent.putExtra(PoliceDetailActivity.FROM_TYPE, mFromType);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0: mList.size();
    }

   class ViewHolder extends RecyclerView.ViewHolder {
       TextView tv_title;
       TextView tv_time;
       TextView tv_car_num;
       TextView tv_park_num;
       TextView tv_police_location;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_park_num = itemView.findViewById(R.id.tv_park_num);
            tv_police_location = itemView.findViewById(R.id.tv_police_location);
        }
   }
}
