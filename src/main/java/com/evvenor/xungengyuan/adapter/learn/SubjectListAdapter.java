/*
 * Shows a list of questions in which each row holds its own nested list of answer choices, and
 * records every choice in one shared map. onBindViewHolder hands each row's ObjBean and the
 * current finished flag to a SubjectInnerListAdapter, creating one only the first time a row's
 * nested RecyclerView is bound. Every inner adapter gets the same mOnItemSelectListener, so all
 * selections go into mAnswerMap keyed by question id. The caller fills the list with setList, lets
 * the user choose, then reads getmAnswerMap and may call setAnswerFinish to rebind every row with
 * the finished flag.
 */
package com.evvenor.xungengyuan.adapter.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.learn.SubjectInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.SubjectViewHolder> {

    List<SubjectInfo.ObjBean> mList;

    private Context mContext;
    private boolean isAnswerFinish = false;
    /**
     * Created lazily by the first selection, so it stays null until the user picks an answer; a
     * later pick for the same question id replaces the earlier one.
     */
    private Map<String,String> mAnswerMap;

    public SubjectListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<SubjectInfo.ObjBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setAnswerFinish(boolean answerFinish) {
        isAnswerFinish = answerFinish;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subject_list, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectViewHolder holder, int position) {
        SubjectInfo.ObjBean objBean = mList.get(position);
        holder.tv_subject_name.setText(objBean.getEntrycheck().getTitle());
        // A recycled holder already owns an inner adapter from another row, so both branches push
        // the current flag and this row's ObjBean. Skipping either would leave the nested list
        // showing the previous row's choices or state.
        if (holder.inner_recycler_view.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            holder.inner_recycler_view.setLayoutManager(linearLayoutManager);
            SubjectInnerListAdapter subjectInnerListAdapter = new SubjectInnerListAdapter(mContext, mOnItemSelectListener);
            holder.inner_recycler_view.setAdapter(subjectInnerListAdapter);
            subjectInnerListAdapter.setAnswerFinish(isAnswerFinish);
            subjectInnerListAdapter.setList(objBean);
        } else {
            SubjectInnerListAdapter subjectInnerListAdapter = (SubjectInnerListAdapter) holder.inner_recycler_view.getAdapter();
            subjectInnerListAdapter.setAnswerFinish(isAnswerFinish);
            subjectInnerListAdapter.setList(objBean);
        }
    }

    /**
     * 题目选择监听类
     */
    private SubjectInnerListAdapter.OnItemSelectListener mOnItemSelectListener = new SubjectInnerListAdapter.OnItemSelectListener() {
        @Override
        public void onSelect(String subjectId, String chooseId) {
            if (mAnswerMap == null){
                mAnswerMap = new HashMap<>();
            }
            mAnswerMap.put(subjectId,chooseId);
        }
    };


    /**
     * Returns null when no answer has been chosen yet, because the map is only created on the
     * first selection.
     */
    public Map<String, String> getmAnswerMap() {
        return mAnswerMap;
    }

    @Override
    public int getItemCount() {
        // A null list, meaning setList has not been called yet, shows zero rows rather than
        // failing.
        return mList == null ? 0 : mList.size();
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {

        ImageView img_dot1;
        TextView tv_subject_name;
        RecyclerView inner_recycler_view;

        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
            img_dot1 = itemView.findViewById(R.id.img_dot1);
            tv_subject_name = itemView.findViewById(R.id.tv_subject_name);
            inner_recycler_view = itemView.findViewById(R.id.inner_recycler_view);
        }
    }

}
