/*
 * Lets the user choose between two sex options by tapping a row, then submits the choice through
 * ModifyUserInfoPresenter. mSex holds the chosen value and starts from the cached account. Each
 * row tap updates both check icons and mSex. modifySex refuses to send while mSex is empty. A
 * successful update closes the screen through onModifyUserInfoSuc.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.presenter.ModifyUserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.uiinterface.IModifyUserInfoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改性别
 */
public class ModifySexActivity extends DSBaseActivity implements IModifyUserInfoView {
    public static final String SEX_INFO = "sex_info";
    private RelativeLayout rl_male, rl_female;
    private ImageView iv_female, iv_male;
    private Button btn_commit;
    private ModifyUserInfoPresenter mPresenter;
    /**
     * An empty string means nothing has been chosen yet. It stays empty when the account's sex
     * matches neither option and no row has been tapped.
     */
    private String mSex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_sex);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("修改性别");

        rl_male = findViewById(R.id.rl_male);
        rl_male.setOnClickListener(this);
        rl_female = findViewById(R.id.rl_female);
        rl_female.setOnClickListener(this);

        iv_female = findViewById(R.id.iv_female);
        iv_male = findViewById(R.id.iv_male);

        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

        // Preselects from the account. The two checks match different values, so at most one icon
        // is marked checked here. The unchecked icon keeps whatever image the layout gives it.
        if ("男".equals(AccountUtils.getUser().getSex())) {
            iv_male.setImageResource(R.drawable.hava_checked);
            mSex = "男";
        }
        if ("女".equals(AccountUtils.getUser().getSex())) {
            iv_female.setImageResource(R.drawable.hava_checked);
            mSex = "女";
        }

        mPresenter = new ModifyUserInfoPresenter(this);
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {
            case R.id.img_back:    //返回
                finish();
                break;
            case R.id.btn_commit:
                modifySex();
                break;
            case R.id.rl_male:
                // Each tap sets both icons, so after any tap exactly one option shows as checked
                // and mSex matches it.
                iv_male.setImageResource(R.drawable.hava_checked);
                iv_female.setImageResource(R.drawable.un_check);
                mSex = "男";
                break;
            case R.id.rl_female:
                iv_female.setImageResource(R.drawable.hava_checked);
                iv_male.setImageResource(R.drawable.un_check);
                mSex = "女";
                break;
            default:
                break;
        }
    }

    /**
     * 修改性别
     */
    private void modifySex() {
        // Blocks the request until a row has been tapped, or until the account value has been
        // preselected.
        if (TextUtils.isEmpty(mSex)) {
            ZJToastUtil.showShort("性别不能为空");
            return;
        }

        Map<Object, Object> map = new HashMap<>();
        // Only the sex key is sent, with the value stored by the row handlers.
        map.put("sex", mSex);

        mPresenter.modifyUserInfo(map);
    }

    @Override
    public void onModifyUserInfoSuc() {
        finish();
        ZJToastUtil.showShort("修改成功");
    }

    @Override
    public void onModifyUserInfoErr(String msg) {

    }
}
