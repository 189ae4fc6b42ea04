/*
 * Fragment base class. onCreateView inflates the subclass layout and keeps its root, then
 * onViewCreated builds the loading dialog and calls initView. Clicks on views that use this
 * fragment as listener go to onViewClick, which does nothing unless overridden.
 */
package com.evvenor.xungengyuan.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.ui.activity.mine.LoginActivity;

//Fragment 基类：加载布局后立即 initView()（在 onResume 之前）
public abstract class BaseLazyLoadFragment extends Fragment implements View.OnClickListener {

    protected Dialog mLoadingDialog;
    private View mRootView;

    protected abstract int setContentView();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setContentView(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog exists before initView runs, so a subclass may show it from there.
        mLoadingDialog = DSBaseActivity.loadingDialog(requireContext());
        initView();
    }

    protected View findViewById(int id) {
        // Returns null before the root is inflated, and for an id not in the layout.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }

    //回到登录页，清空任务栈
    protected void goToLogin() {
        // Falls back to the application context when the fragment is detached, which is why
        // FLAG_ACTIVITY_NEW_TASK is needed. CLEAR_TASK then drops every earlier activity of the
        // task.
        Context context = getActivity() != null ? getActivity() : MyApplication.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
