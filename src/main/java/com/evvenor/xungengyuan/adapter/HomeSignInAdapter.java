/*
 * Shows sign-in entries in a RecyclerView, each row with the entry's type and time in one text
 * view and its location in another. No context is kept: rows inflate from the parent's context.
 * setList holds the given list by reference and redraws all rows; a null list gives zero rows.
 */
package com.evvenor.xungengyuan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.SignInDetail;

import java.util.List;

public class HomeSignInAdapter extends RecyclerView.Adapter<HomeSignInAdapter.ViewHolder> {

    private List<SignInDetail> mList;

    @NonNull
    @Override
    public HomeSignInAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_signin_listview, parent, false);
        return new HomeSignInAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSignInAdapter.ViewHolder holder, int position) {
        SignInDetail model = mList.get(position);
        // Type and time go into the same text view, with nothing put between them.
        holder.tv_sign_time.setText(model.type + model.time);
        holder.tv_loaction.setText(model.location);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs before setList gives it data.
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<SignInDetail> list) {
        mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_loaction, tv_sign_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_loaction = itemView.findViewById(R.id.tv_loaction);
            tv_sign_time = itemView.findViewById(R.id.tv_sign_time);
        }
    }
}
