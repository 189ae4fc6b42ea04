/*
 * Shows the user's profile tab, with name, role and avatar from the locally stored account, a
 * three-column block grid, translated labels, and rows that open other screens or sign the user
 * out. initView wires the views, registers the fragment as their click listener and draws the
 * cached account at once through setData, then creates the UserInfoPresenter. onResume and
 * onHiddenChanged ask the presenter for fresh data, and its onReceiveUserInfo callback redraws
 * through setData. Signing out needs a confirmation in a dialog, then posts to the logout
 * endpoint. The parsed-response, error and onComplete callbacks clear stored account data and call
 * goToLogin.
 */
package com.evvenor.xungengyuan.ui.fragement;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.home.MineBlockAdapter;
import com.evvenor.xungengyuan.base.BaseLazyLoadFragment;
import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.presenter.UserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.Dialog.Dialog_Model;
import com.evvenor.xungengyuan.ui.activity.mine.MessageListActivity;
import com.evvenor.xungengyuan.ui.activity.mine.TongJiKaoQinListActivity;
import com.evvenor.xungengyuan.ui.activity.mine.UserCenterActivity;
import com.evvenor.xungengyuan.ui.activity.mine.WalletActivity;
import com.evvenor.xungengyuan.ui.activity.mine.XunLuoRenYuanActivity;
import com.evvenor.xungengyuan.ui.widget.MyCircleImageView;
import com.evvenor.xungengyuan.uiinterface.IUserInfoView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的
 */
public class MineFragment extends BaseLazyLoadFragment implements IUserInfoView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView tv_name;
    private LinearLayout ll_money_parent;
    private MyCircleImageView iv_header;
    /**
     * Created at the end of initView; onResume and onHiddenChanged call it, and it reports back
     * through the IUserInfoView callbacks at the bottom.
     */
    private UserInfoPresenter mUserInfoPresenter;
    private RelativeLayout rl_login_out;
    private RelativeLayout rl_feed_back;
    private RelativeLayout rl_shangxiaji_set;
    private RelativeLayout rl_account_manage;
    private RelativeLayout rl_about_us;
    private TextView tv_zhiwu;
    private ImageView iv_right_icon;
    private RecyclerView recycler_view;
    private MineBlockAdapter mMineBlockAdapter;
    private TextView tv_set;
    private TextView tv_kaoqin;
    private TextView tv_xungengrenyuan;
    private TextView tv_message;

    /**
     * Packs both strings into the arguments Bundle, so the fragment manager can hand them back
     * when it recreates the fragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void initView() {
        // Only views registered here with setOnClickListener(this) reach the cases in onViewClick.
        // The four labels set at the end have no listener.
        rl_login_out = (RelativeLayout) findViewById(R.id.rl_login_out);
        rl_login_out.setOnClickListener(this);
        ll_money_parent = (LinearLayout) findViewById(R.id.ll_money_parent);
        ll_money_parent.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_zhiwu = (TextView) findViewById(R.id.tv_zhiwu);
        iv_header = (MyCircleImageView) findViewById(R.id.iv_header);
        // Drawn from the stored account before any request, so a logged-in user sees cached values
        // immediately. The presenter refresh later redraws the same views.
        setData();
        mUserInfoPresenter = new UserInfoPresenter(this);

        rl_feed_back = (RelativeLayout) findViewById(R.id.rl_feed_back);
        rl_feed_back.setOnClickListener(this);
        rl_shangxiaji_set = (RelativeLayout) findViewById(R.id.rl_shangxiaji_set);
        rl_account_manage = (RelativeLayout) findViewById(R.id.rl_account_manage);
        rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
        rl_shangxiaji_set.setOnClickListener(this);
        rl_account_manage.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon);
        iv_right_icon.setOnClickListener(this);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        // Three columns, so MineBlockAdapter's items wrap into rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(layoutManager);
        mMineBlockAdapter = new MineBlockAdapter(getActivity());
        recycler_view.setAdapter(mMineBlockAdapter);
        tv_set = (TextView) findViewById(R.id.tv_set);//设置
        tv_kaoqin = (TextView) findViewById(R.id.tv_kaoqin);//考勤
        tv_xungengrenyuan = (TextView) findViewById(R.id.tv_xungengrenyuan);//巡检人员
        tv_message = (TextView) findViewById(R.id.tv_message);//消息通知
        // Each label passes its Chinese source text through LanguageUtil.getFinalLanguage, as the
        // dialog texts in onViewClick do.
        tv_set.setText(LanguageUtil.getFinalLanguage("设置"));
        tv_kaoqin.setText(LanguageUtil.getFinalLanguage("考勤统计"));
        tv_xungengrenyuan.setText(LanguageUtil.getFinalLanguage("巡检人员"));
        tv_message.setText(LanguageUtil.getFinalLanguage("消息通知"));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so edits made in screens opened from here appear on return.
        mUserInfoPresenter.getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide get no onResume, so a refresh is also requested each
        // time this fragment becomes visible again.
        if (!hidden) {
            mUserInfoPresenter.getUserInfo();
        }
    }

    /**
     * Does nothing when not logged in, leaving whatever the views already show.
     */
    private void setData() {
        if (AccountUtils.isLogin()) {//已登录
            tv_name.setText("Hi," + AccountUtils.getUser().getName());
            // A head path without "http" is treated as relative and prefixed with
            // HttpSetUitl.BASE_IP, so "/img/a.png" loads from BASE_IP + "/img/a.png". A full URL,
            // or null, is passed to DSImageUtils unchanged.
            if (AccountUtils.getUser().getHeadUrl() != null && !AccountUtils.getUser().getHeadUrl().contains("http")) {
                DSImageUtils.loadCenterCrop(getActivity(), HttpSetUitl.BASE_IP + AccountUtils.getUser().getHeadUrl(), iv_header);
            } else {
                DSImageUtils.loadCenterCrop(getActivity(), AccountUtils.getUser().getHeadUrl(), iv_header);
            }
            tv_zhiwu.setText(AccountUtils.getUser().getRoleName());
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Each case is a view id registered in initView. Ids with no case fall through with no
        // action beyond the base handler.
        switch (v.getId()) {
            case R.id.ll_money_parent://钱包
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.rl_login_out://退出登录
                Dialog_Model.Builder builder = new Dialog_Model.Builder(getActivity());
                builder.setTitle(LanguageUtil.getFinalLanguage("提示"));
                builder.setMstrMessage(LanguageUtil.getFinalLanguage("是否退出登录"));
                builder.setCannel(false);

                builder.setNegativeButton(LanguageUtil.getFinalLanguage("否"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(LanguageUtil.getFinalLanguage("是"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the request starts, so the loading dialog
                        // shown by logOut is not covered by it.
                        dialog.dismiss();
                        //请求接口
                        logOut();
                    }
                });
                builder.create().show();
                break;
            case R.id.rl_account_manage://账号管理
                startActivity(new Intent(getActivity(), XunLuoRenYuanActivity.class));
                break;
            case R.id.rl_feed_back://消息提醒
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
            case R.id.rl_about_us://设置
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
                break;
            case R.id.rl_shangxiaji_set://考勤统计
                startActivity(new Intent(getActivity(), TongJiKaoQinListActivity.class));
                break;
            case R.id.iv_right_icon:
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
                break;
        }
    }

    private void logOut() {
        // The logout request carries an empty JSON body.
        Map<Object, Object> map = new HashMap<>();
        // Shown before the request. Each callback below dismisses it first.
        mLoadingDialog.show();
        OkHttpManager.getInstance().postJson(HttpSetUitl.LOGIN_OUT, map, new CallBackUTF8() {

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    Log.d("logOut", " result = " + result);
                    HttpResBean httpResBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (null != httpResBean) {
                        // Only status "200" also finishes the host activity. Any other status
                        // shows the server message, but still clears the account and goes to
                        // login.
                        if ("200".equals(httpResBean.getStatus())) {
                            AccountUtils.clearUserInfo();
                            goToLogin();
                            getActivity().finish();
                        } else {
                            ZJToastUtil.showShort(httpResBean.getMsg());
                            AccountUtils.clearUserInfo();
                            goToLogin();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // A network failure still signs the user out locally, so the app never stays
                // logged in because logout could not reach the server.
                mLoadingDialog.dismiss();
                AccountUtils.clearUserInfo();
                goToLogin();
            }

            @Override
            public void onComplete(String result) {
                // Also clears the account and calls goToLogin, repeating the sign-out whenever the
                // HTTP helper invokes this callback.
                mLoadingDialog.dismiss();
                AccountUtils.clearUserInfo();
                goToLogin();
            }
        });
    }

    @Override
    public void onReceiveUserInfo(UserInfo userInfo) {
        // Redraws from AccountUtils rather than from the userInfo argument.
        setData();
    }

    @Override
    public void oReceiveUserInfoErr(String errMsg) {
    }

}
