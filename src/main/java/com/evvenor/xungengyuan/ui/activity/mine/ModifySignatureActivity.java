/*
 * Lets the user edit their nickname in a text box and submit it through ModifyUserInfoPresenter.
 * onCreate fills the box, shows a clear icon only while there is text, and sends clicks to
 * onViewClick. Submitting sends the text under the single key nickName after an empty check. The
 * presenter calls onModifyUserInfoSuc to close the screen; onModifyUserInfoErr does nothing.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.presenter.ModifyUserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.uiinterface.IModifyUserInfoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class ModifySignatureActivity extends DSBaseActivity implements IModifyUserInfoView {
    /**
     * The title says nickname; the box is filled from nickName and its value is sent as nickName.
     */
    private EditText edit_signature;
    private ImageView iv_clean;
    private Button btn_commit;
    private ModifyUserInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_modify_signature);

        initTitleView();
        tv_main_title.setText("修改昵称");

        edit_signature = (EditText) findViewById(R.id.edit_signature);
        iv_clean = (ImageView) findViewById(R.id.iv_clean);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        // Both views route to onViewClick, where the view id chooses between clearing the box and
        // submitting.
        iv_clean.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

        // Filled from the account's nickname, the field this screen changes. AccountUtils.getUser() must not be null here.
        edit_signature.setText(AccountUtils.getUser().getNickName());
        edit_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit, so typing shows the clear icon and clearing the box hides
                // it.
                iv_clean.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Sets the icon once for the prefilled nickname, because the watcher was attached after
        // setText and did not run for it.
        String str = edit_signature.getText().toString();
        iv_clean.setVisibility(str.length() > 0 ? View.VISIBLE : View.GONE);


        mPresenter = new ModifyUserInfoPresenter(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {
            case R.id.img_back:    //返回
                finish();
                break;
            case R.id.iv_clean:
                // Clearing goes through setText, so the watcher above hides the icon.
                edit_signature.setText("");
                break;
            case R.id.btn_commit:
                modifySignature();
                break;
            default:
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void modifySignature() {
        String signature = edit_signature.getText().toString();

        // Only an empty string is rejected; spaces alone pass and are sent.
        if (TextUtils.isEmpty(signature)) {
            ZJToastUtil.showShort("信息不能为空");
            return;
        }

        Map<Object, Object> map = new HashMap<>();
        // The map carries only this key, so no other profile field is part of the request.
        map.put("nickName", signature);

        mPresenter.modifyUserInfo(map);
    }

    @Override
    public void onModifyUserInfoSuc() {
        // The screen closes before the success toast is requested.
        finish();
        ZJToastUtil.showShort("修改成功");
    }

    @Override
    public void onModifyUserInfoErr(String msg) {

    }
}
