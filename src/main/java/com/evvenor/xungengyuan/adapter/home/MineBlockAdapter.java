/*
 * Builds a fixed grid of ten entries from three static arrays. Each row shows a translated name
 * and an icon, and a tap starts the screen class at the same index. The adapter holds no data
 * beyond the context, so nothing changes after creation and no refresh is needed.
 */
package com.evvenor.xungengyuan.adapter.home;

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
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.ui.activity.NoticeMessageActivity;
import com.evvenor.xungengyuan.ui.activity.home.SignInHistoryActivity;
import com.evvenor.xungengyuan.ui.activity.home.TingCheChangDetailActivity;
import com.evvenor.xungengyuan.ui.activity.mine.SuperiorAndSubordinateManageActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.CarRecordActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PayHistoryActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.PoliceActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.ShuJuTongjiActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.XunJianActivity;
import com.evvenor.xungengyuan.ui.activity.yunying.XunJianFuZhuActivity;

/**
 * 我的: grid of function blocks, one for each screen that nothing else opens. ITEM_NAME,
 * ITEM_ICON_RES and ITEM_ACTIVITY are matched by position.
 */
public class MineBlockAdapter extends RecyclerView.Adapter<MineBlockAdapter.BlockViewHolder> {
    /**
     * Used both to inflate rows and to start screens. No FLAG_ACTIVITY_NEW_TASK is added, so this
     * should be an Activity context.
     */
    private Context mContext;
    /**
     * Sets the row count. ITEM_ICON_RES and ITEM_ACTIVITY need at least as many entries, or
     * binding the extra position throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] ITEM_NAME = new String[]{"巡检", "巡检辅助", "报警信息", "停车记录",
            "缴费记录", "数据统计", "车场详情", "签到历史", "上下级管理", "通知公告"};
    /**
     * Some screens share an icon: positions 0 and 1 use xuncha_icon, 3 and 6 use paiban_icon, and
     * 2 and 9 use notcie_msg_icon.
     */
    private static final int[] ITEM_ICON_RES = new int[]{R.drawable.xuncha_icon, R.drawable.xuncha_icon,
            R.drawable.notcie_msg_icon, R.drawable.paiban_icon, R.drawable.gongzi_tiao_icon, R.drawable.ribo_icon,
            R.drawable.paiban_icon, R.drawable.kaoqin_icon, R.drawable.tuijan_icon, R.drawable.notcie_msg_icon};
    private static final Class<?>[] ITEM_ACTIVITY = new Class<?>[]{XunJianActivity.class, XunJianFuZhuActivity.class,
            PoliceActivity.class, CarRecordActivity.class, PayHistoryActivity.class, ShuJuTongjiActivity.class,
            TingCheChangDetailActivity.class, SignInHistoryActivity.class, SuperiorAndSubordinateManageActivity.class,
            NoticeMessageActivity.class};

    public MineBlockAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public BlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_block, parent, false);
        return new BlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlockViewHolder holder, int position) {
        // For position 3 this binds the translated 停车记录 label and paiban_icon, and a tap opens
        // CarRecordActivity.
        holder.tv_block_name.setText(LanguageUtil.getFinalLanguage(ITEM_NAME[position]));
        holder.iv_block_icon.setImageResource(ITEM_ICON_RES[position]);
        // The lambda captures the bound position; the arrays never change, so that position stays
        // valid for the row's life.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ITEM_ACTIVITY[position])));
    }

    @Override
    public int getItemCount() {
        return ITEM_NAME.length;
    }

    class BlockViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_block_name;
        private ImageView iv_block_icon;

        public BlockViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_block_name = itemView.findViewById(R.id.tv_block_name);
            iv_block_icon = itemView.findViewById(R.id.iv_block_icon);
        }
    }
}
