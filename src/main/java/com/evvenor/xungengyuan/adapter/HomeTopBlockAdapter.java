/*
 * Builds the home screen's fixed set of eight function tiles from two parallel static arrays, a
 * name and an icon per position. A tap is routed through a switch on the bound position to the
 * activity for that tile. The arrays and the switch cases are matched only by index, so adding,
 * removing or reordering a tile means changing all three together. getItemCount follows ITEM_NAME
 * alone.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.ui.activity.NoticeMessageActivity;
import com.evvenor.xungengyuan.ui.activity.TalentRecommendationActivity;
import com.evvenor.xungengyuan.ui.activity.home.ApprovalCenterActivity;
import com.evvenor.xungengyuan.ui.activity.home.BusinessOpportunityActivity;
import com.evvenor.xungengyuan.ui.activity.home.DailyAttendanceRecordActivity;
import com.evvenor.xungengyuan.ui.activity.home.PaySlipActivity;
import com.evvenor.xungengyuan.ui.activity.home.ProjectManagerActivity;
import com.evvenor.xungengyuan.ui.activity.home.SignInActivity;

/**
 * 首页 Top 功能区域
 *
 */
public class HomeTopBlockAdapter extends RecyclerView.Adapter<HomeTopBlockAdapter.TopBlocakItemViewHolder> {
    private Context mContext;
    /**
     * Read at the same index as ITEM_ICON_RES; the icon array must be at least as long as this
     * one, or binding throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] ITEM_NAME = new String[]{"项目管理", "考勤日报",
            "审批中心", "工资条", "商机", "通知公告", "人才推荐", "签到"};
    /**
     * The last two entries use the same drawable, so the 人才推荐 and 签到 tiles show the same icon.
     */
    private static final int[] ITEM_ICON_RES = new int[]{R.drawable.paiban_icon, R.drawable.kaoqin_icon,
            R.drawable.gongzi_tiao_icon, R.drawable.ribo_icon, R.drawable.xuncha_icon,
            R.drawable.notcie_msg_icon, R.drawable.tuijan_icon, R.drawable.tuijan_icon};

    public HomeTopBlockAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public TopBlocakItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_top_view, parent, false);
        return new TopBlocakItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopBlocakItemViewHolder holder, int position) {
        // The position is captured by the click listener below; the tiles never change, so it
        // still matches the tile when it is clicked.
        holder.tv_item_name.setText(ITEM_NAME[position]);
        holder.iv_item_pic.setImageResource(ITEM_ICON_RES[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh intent with no extras is built for each click, and setClass fills in
                // only the target activity.
                Intent intent = new Intent();
                // For example, tapping the tile at position 3, labelled 工资条, opens
                // PaySlipActivity. A position with no case would do nothing, but cases 0 to 7
                // cover all eight tiles.
                switch (position) {
                    case 0:
                        intent.setClass(mContext, ProjectManagerActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(mContext, DailyAttendanceRecordActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(mContext, ApprovalCenterActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(mContext, PaySlipActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 4:
                        intent.setClass(mContext, BusinessOpportunityActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(mContext, NoticeMessageActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(mContext, TalentRecommendationActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 7:
                        intent.setClass(mContext, SignInActivity.class);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The tile count comes from the name array only, so a name added without a matching icon
        // and switch case breaks binding or leaves a dead tile.
        return ITEM_NAME.length;
    }

    class TopBlocakItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_name;
        private ImageView iv_item_pic;
        public TopBlocakItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
        }
    }
}
