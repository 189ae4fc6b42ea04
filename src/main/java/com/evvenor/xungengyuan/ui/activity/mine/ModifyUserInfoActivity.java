/*
 * Lists the stored user's sex and hobby as tappable rows that open the sex, birthday and hobby
 * editors. The rows are redrawn from AccountUtils.getUser on every resume. The activity stays
 * registered on the default EventBus from onCreate until onDestroy, so a ModifyUserInfoEvent
 * triggers a new UserInfoPresenter fetch, and the presenter's onReceiveUserInfo callback redraws
 * the rows.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.event.ModifyUserInfoEvent;
import com.evvenor.xungengyuan.presenter.UserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.uiinterface.IUserInfoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改资料: rows that open the sex, birthday and hobby editors. Those screens read the stored user
 * themselves, so no extras are passed.
 */
public class ModifyUserInfoActivity extends DSBaseActivity implements IUserInfoView {
    /**
     * tv_birth serves only as a click target; showUser sets no text on it.
     */
    private TextView tv_sex, tv_birth, tv_like;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_modify_user_info);
        initTitleView();
        tv_main_title.setText("修改资料");
        tv_sex = findViewById(R.id.tv_sex);
        tv_birth = findViewById(R.id.tv_birth);
        tv_like = findViewById(R.id.tv_like);
        tv_sex.setOnClickListener(this);
        tv_birth.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        // Because unregistering happens only in onDestroy, events still arrive while an editor
        // screen is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AccountUtils.getUser must return a user here, since showUser dereferences it without a
        // check.
        showUser();
    }

    // An editor saved a change: fetch the user anew, as UserCenterActivity does, and show it when it arrives.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyUserInfoEvent event) {
        new UserInfoPresenter(this).getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReceiveUserInfo(UserInfo result) {
        // The result argument is not used; the rows are redrawn from the stored user instead.
        showUser();
    }

    private void showUser() {
        UserInfo.ObjBean user = AccountUtils.getUser();
        // A null sex or hobby is shown as empty text after its label.
        tv_sex.setText("性别：" + (user.getSex() == null ? "" : user.getSex()));
        tv_like.setText("爱好：" + (user.hobby == null ? "" : user.hobby));
    }

    /**
     * Fetch failures are ignored, and the rows keep their last text.
     */
    @Override
    public void oReceiveUserInfoErr(String msg) {
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_sex:
                startActivity(new Intent(this, ModifySexActivity.class));
                break;
            case R.id.tv_birth:
                startActivity(new Intent(this, ModifyBirthActivity.class));
                break;
            case R.id.tv_like:
                startActivity(new Intent(this, ModifyLikeActivity.class));
                break;
        }
    }
}
