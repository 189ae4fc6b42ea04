/*
 * Feeds a ranking RecyclerView from one of two record lists, project records or personal records,
 * chosen by the isProject flag that both setters update. The first three records share one header
 * row at adapter position 0, and each later record gets its own normal row, so getItemCount,
 * getItemViewType and onBindViewHolder must agree on that offset of two. Project entries show a
 * name, a percentage and a two-character text avatar, and a tap opens ProjectDetailActivity with
 * the project number. Personal entries show the same fields with no tap. Each setter swaps the
 * data and redraws every row.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.task.PersonalPerformance;
import com.evvenor.xungengyuan.bean.task.ProejectProfitAndLossInfo;
import com.evvenor.xungengyuan.tools.CalcUtils;
import com.evvenor.xungengyuan.ui.activity.task.ProjectDetailActivity;
import com.evvenor.xungengyuan.ui.widget.MyCircleImageView;

import java.math.RoundingMode;
import java.util.List;

/**
 * 类描述：龙虎榜  适配器
 */
public class TigerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate every row and to start ProjectDetailActivity from the project taps.
     */
    private Context mContext;
    private List<PersonalPerformance.ObjBean.RecordsBean> mPersonalList;//个人列表数据
    private List<ProejectProfitAndLossInfo.ObjBean.RecordsBean> mProfitAndLossList;//项目列表数据
    private static final int TYPE_TOP = 1;//头部RecyclerView条目类型
    private static final int TYPE_NORMAL = 2;//普通RecyclerView条目类型

    /**
     * Selects which list getItemCount and onBindViewHolder read; the other list is ignored while
     * this is set, even when it holds data.
     */
    private boolean isProject = false;//true项目，false个人
    private View headerView;


    public TigerListAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Passing false here makes the adapter read the personal list rather than this one. Either
     * list may be null; getItemCount then reports zero, so nothing is bound.
     */
    public void setmProfitAndLossList(List<ProejectProfitAndLossInfo.ObjBean.RecordsBean> list, boolean isProject) {
        this.mProfitAndLossList = list;
        this.isProject = isProject;
        notifyDataSetChanged();
    }


    /**
     * Always leaves project mode. A project list set earlier is kept and is shown again by the
     * next setmProfitAndLossList call with true.
     */
    public void setPersonalList(List<PersonalPerformance.ObjBean.RecordsBean> list) {
        this.mPersonalList = list;
        this.isProject = false;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 0 is the only TYPE_TOP item, so this branch builds the three-slot header; every
        // other position gets a one-record row.
        if (viewType == TYPE_TOP) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.item_top_tiger_list, parent, false);
            return new TigerListAdapter.TopItemViewHolder(headerView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_normal_tiger_list, parent, false);
        return new TigerListAdapter.NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopItemViewHolder) {
            TopItemViewHolder topHolder = (TopItemViewHolder) holder;
            // Slot 1 is bound only at position 0. Slots 2 and 3 are filled only when the list has
            // that many records. A reused header first loses every tap and tag, and slots 2 and 3
            // their texts, so nothing of an earlier bind (another mode or list) is left in them.
            for (RelativeLayout slot : new RelativeLayout[]{topHolder.rl_1, topHolder.rl_2, topHolder.rl_3}) {
                slot.setTag(null);
                slot.setOnClickListener(null);
            }
            for (TextView slotText : new TextView[]{topHolder.tv_name2, topHolder.tv_money2, topHolder.tv_header2,
                    topHolder.tv_name3, topHolder.tv_money3, topHolder.tv_header3}) {
                slotText.setText("");
            }
            if (isProject) {//项目
                if (position == 0 && mProfitAndLossList.size() > 0) {
                    ProejectProfitAndLossInfo.ObjBean.RecordsBean bean = mProfitAndLossList.get(0);
                    topHolder.tv_name1.setText(bean.getProjectname());
                    // The cost performance is multiplied by 100 through CalcUtils and shown with a
                    // percent sign appended.
                    topHolder.tv_money1.setText(CalcUtils.multiply(bean.getPjcostperformance(), 100) + "%");

                    // At most the first two characters of the project name serve as the text
                    // avatar.
                    topHolder.tv_header1.setText(firstTwo(bean.getProjectname()));

                    // The listener reads the project number back from the view's tag at tap time
                    // rather than from bean, so this tag must stay set. The number is sent to
                    // ProjectDetailActivity under the extra key project_name.
                    topHolder.rl_1.setTag(bean.getProjectno());
                    topHolder.rl_1.setOnClickListener(view -> {
                        String tag = (String) view.getTag();
                        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                        intent.putExtra("project_name", tag);
                        mContext.startActivity(intent);
                    });
                }

                // Slots 2 and 3 need no position check, since only position 0 ever reaches the
                // header holder.
                if (mProfitAndLossList.size() > 1) {
                    ProejectProfitAndLossInfo.ObjBean.RecordsBean bean = mProfitAndLossList.get(1);
                    topHolder.tv_name2.setText(bean.getProjectname());
                    topHolder.tv_money2.setText(CalcUtils.multiply(bean.getPjcostperformance(), 100) + "%");
                    topHolder.tv_header2.setText(firstTwo(bean.getProjectname()));
                    topHolder.rl_2.setTag(bean.getProjectno());
                    topHolder.rl_2.setOnClickListener(view -> {
                        String tag = (String) view.getTag();
                        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                        intent.putExtra("project_name", tag);
                        mContext.startActivity(intent);
                    });
                }

                if (mProfitAndLossList.size() > 2) {
                    ProejectProfitAndLossInfo.ObjBean.RecordsBean bean = mProfitAndLossList.get(2);
                    topHolder.tv_name3.setText(bean.getProjectname());
                    topHolder.tv_money3.setText(CalcUtils.multiply(bean.getPjcostperformance(), 100) + "%");
                    topHolder.tv_header3.setText(firstTwo(bean.getProjectname()));
                    topHolder.rl_3.setTag(bean.getProjectno());
                    topHolder.rl_3.setOnClickListener(view -> {
                        String tag = (String) view.getTag();
                        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                        intent.putExtra("project_name", tag);
                        mContext.startActivity(intent);
                    });
                }

            } else {//个人
                // Personal slots have no tap, unlike project ones: the reset above cleared it.
                if (position == 0 && mPersonalList.size() > 0) {
                    PersonalPerformance.ObjBean.RecordsBean bean = mPersonalList.get(0);

                    topHolder.tv_name1.setText(bean.getExecutor());
                    // Besides the factor 100, personal figures also pass 2 and RoundingMode.FLOOR
                    // to CalcUtils, unlike project ones. The same call is used in every personal
                    // slot and row.
                    topHolder.tv_money1.setText(CalcUtils.multiply(bean.getPsachievements(), 100, 2, RoundingMode.FLOOR) + "%");
                    // A null executor shows an empty avatar text.
                    topHolder.tv_header1.setText(firstTwo(bean.getExecutor()));
                }

                if (mPersonalList.size() > 1) {
                    PersonalPerformance.ObjBean.RecordsBean bean = mPersonalList.get(1);
                    topHolder.tv_name2.setText(bean.getExecutor());
                    topHolder.tv_money2.setText(CalcUtils.multiply(bean.getPsachievements(), 100, 2, RoundingMode.FLOOR) + "%");
                    topHolder.tv_header2.setText(firstTwo(bean.getExecutor()));
                }

                if (mPersonalList.size() > 2) {
                    PersonalPerformance.ObjBean.RecordsBean bean = mPersonalList.get(2);
                    topHolder.tv_name3.setText(bean.getExecutor());
                    topHolder.tv_money3.setText(CalcUtils.multiply(bean.getPsachievements(), 100, 2, RoundingMode.FLOOR) + "%");
                    topHolder.tv_header3.setText(firstTwo(bean.getExecutor()));
                }
            }
        } else if (holder instanceof NormalViewHolder) {
            //从第4条数据开始 index就是从4开始的，到item总数
            int index = position + 3;
            NormalViewHolder normalHolder = (NormalViewHolder) holder;

            if (isProject) {//项目
                // This holds for every position getItemCount allows, because index - 1 is at most
                // size - 1.
                if (index < mProfitAndLossList.size() + 1) {
                    // Ranks below 10 get a leading zero: index 4 shows 04, and index 12 shows 12.
                    String itemNum = index < 10 ? "0" + index : index + "";//4,5,6,7,8,9,10

                    // Normal rows show the text avatar in tv_big_name in place of the image view
                    // header_pic.
                    normalHolder.header_pic.setVisibility(View.GONE);
                    normalHolder.tv_big_name.setVisibility(View.VISIBLE);

                    // Positions map to records by adding two. With five records, getItemCount is
                    // 3, so positions 1 and 2 give index 4 and 5 and show records 3 and 4.
                    ProejectProfitAndLossInfo.ObjBean.RecordsBean bean = mProfitAndLossList.get(index - 1);

                    normalHolder.tv_name.setText(bean.getProjectname());
                    normalHolder.tv_money_count.setText(CalcUtils.multiply(bean.getPjcostperformance(), 100) + "%");
                    normalHolder.tv_big_name.setText(firstTwo(bean.getProjectname()));
                    normalHolder.tv_num.setText(itemNum);

                    normalHolder.itemView.setTag(bean.getProjectno());
                    normalHolder.itemView.setOnClickListener(view -> {
                        String tag = (String) view.getTag();
                        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                        intent.putExtra("project_name", tag);
                        mContext.startActivity(intent);
                    });
                }

            } else {//个人

                if (index < mPersonalList.size() + 1) {
                    String itemNum = index < 10 ? "0" + index : index + "";//4,5,6,7,8,9,10,11
                    normalHolder.header_pic.setVisibility(View.GONE);
                    normalHolder.tv_big_name.setVisibility(View.VISIBLE);

                    PersonalPerformance.ObjBean.RecordsBean bean = mPersonalList.get(index - 1);

                    normalHolder.tv_name.setText(bean.getExecutor());
                    normalHolder.tv_money_count.setText(CalcUtils.multiply(bean.getPsachievements(), 100, 2, RoundingMode.FLOOR) + "%");
                    normalHolder.tv_big_name.setText(firstTwo(bean.getExecutor()));
                    normalHolder.tv_num.setText(itemNum);
                    // Personal rows have no tap: one left from project mode is cleared.
                    normalHolder.itemView.setTag(null);
                    normalHolder.itemView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * The text avatar: at most the first two characters of the name, and empty for a null one.
     */
    private static String firstTwo(String name) {
        return name == null ? "" : name.substring(0, Math.min(2, name.length()));
    }

    /**
     * 类描述：获取头部以及普通条目的数量
     */
    @Override
    public int getItemCount() {
        if (isProject) {
            if (mProfitAndLossList == null) {
                return 0;
            }
            // Three records fit in the header, so more than three gives one header plus size - 3
            // rows, which is size - 2 items; for example, 5 records give 3. One to three records
            // give only the header, and an empty list gives none.
            return mProfitAndLossList.size() > 3 ? mProfitAndLossList.size() - 2 : mProfitAndLossList.size() > 0 ? 1 : 0;

        } else {
            if (mPersonalList == null) {
                return 0;
            }
            return mPersonalList.size() > 3 ? mPersonalList.size() - 2 : mPersonalList.size() > 0 ? 1 : 0;
        }
    }


    /**
     * 类描述：根据列表位置判断条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, which matches the offset of two used in
        // getItemCount and onBindViewHolder.
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_NORMAL;
        }
    }


    /*RecyclerView头部条目*/
    class TopItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Slot n of the header pairs the tap area rl_n with tv_name n, tv_money n and the text
         * avatar tv_header n.
         */
        private RelativeLayout rl_1, rl_2, rl_3;
        private TextView tv_name1, tv_money1, tv_name2, tv_money2, tv_name3, tv_money3;
        private TextView tv_header1, tv_header2, tv_header3;
        private MyCircleImageView iv_header1, iv_header2, iv_header3;

        public TopItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_1 = itemView.findViewById(R.id.rl_1);
            rl_2 = itemView.findViewById(R.id.rl_2);
            rl_3 = itemView.findViewById(R.id.rl_3);

            tv_name1 = itemView.findViewById(R.id.tv_name1);
            tv_money1 = itemView.findViewById(R.id.tv_money1);
            tv_name2 = itemView.findViewById(R.id.tv_name2);
            tv_money2 = itemView.findViewById(R.id.tv_money2);
            tv_name3 = itemView.findViewById(R.id.tv_name3);
            tv_money3 = itemView.findViewById(R.id.tv_money3);
            tv_header1 = itemView.findViewById(R.id.tv_header1);
            tv_header2 = itemView.findViewById(R.id.tv_header2);
            tv_header3 = itemView.findViewById(R.id.tv_header3);

            iv_header1 = itemView.findViewById(R.id.iv_header1);
            iv_header2 = itemView.findViewById(R.id.iv_header2);
            iv_header3 = itemView.findViewById(R.id.iv_header3);
        }
    }

    /*RecyclerView一般条目*/
    class NormalViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_num holds the two-digit rank and tv_big_name the text avatar; header_pic is hidden on
         * every bind.
         */
        private TextView tv_num, tv_name, tv_money_count, tv_big_name;
        private MyCircleImageView header_pic;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_money_count = itemView.findViewById(R.id.tv_money_count);
            tv_big_name = itemView.findViewById(R.id.tv_big_name);
            header_pic = itemView.findViewById(R.id.header_pic);
        }
    }
}
