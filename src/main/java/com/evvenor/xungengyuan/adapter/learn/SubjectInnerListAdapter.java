/*
 * Shows one question's options and tracks a single picked option id. setList installs the
 * question, and each bind checks the row whose id matches the pick. A tap stores the new pick,
 * redraws every row, then passes the pick to the listener. setAnswerFinish locks taps but triggers
 * no redraw.
 */
package com.evvenor.xungengyuan.adapter.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.learn.SubjectInfo;

/**
 * The answer options of one question, one row each. A tap picks the option and reports
 * (subjectId, optionId), unless the answers are finished.
 */
public class SubjectInnerListAdapter extends RecyclerView.Adapter<SubjectInnerListAdapter.OptionViewHolder> {

    public interface OnItemSelectListener {
        void onSelect(String subjectId, String chooseId);
    }

    private Context mContext;
    private OnItemSelectListener mListener;
    /**
     * False until setAnswerFinish(true), so a new adapter accepts picks.
     */
    private boolean isAnswerFinish;
    private SubjectInfo.ObjBean mSubject;
    private String mChooseId;

    public SubjectInnerListAdapter(Context context, OnItemSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setAnswerFinish(boolean answerFinish) {
        isAnswerFinish = answerFinish;
    }

    public void setList(SubjectInfo.ObjBean subject) {
        // A recycled row that gets another question starts with nothing picked.
        if (subject != mSubject) {
            mChooseId = null;
        }
        mSubject = subject;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subject_option, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        // mSubject is non-null here, because getItemCount returns 0 while it or its options are
        // null.
        SubjectInfo.ObjBean.OptionsBean option = mSubject.getOptions().get(position);
        holder.tv_option.setText(option.getContent());
        // The null check comes first, so a question with no pick shows check_normal on every row.
        // With option ids a and b and pick b, only row b gets check_selected.
        holder.tv_option.setCompoundDrawablesWithIntrinsicBounds(mChooseId != null && mChooseId.equals(option.getId())
                ? R.drawable.check_selected : R.drawable.check_normal, 0, 0, 0);
        holder.itemView.setOnClickListener(v -> {
            if (isAnswerFinish) {
                return;
            }
            // The pick is stored before notifyDataSetChanged, so rebound rows see it and the old
            // check clears. The subject id reported is the question's entrycheck id.
            mChooseId = option.getId();
            notifyDataSetChanged();
            mListener.onSelect(mSubject.getEntrycheck().getId(), mChooseId);
        });
    }

    @Override
    public int getItemCount() {
        return mSubject == null || mSubject.getOptions() == null ? 0 : mSubject.getOptions().size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_option;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_option = itemView.findViewById(R.id.tv_option);
        }
    }
}
