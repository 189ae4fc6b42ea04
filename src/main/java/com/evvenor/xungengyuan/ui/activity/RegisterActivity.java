/*
 * Registers a new account. onCreate finds the form views, and onViewClick either requests a
 * verification code or calls commit. commit validates through checkForm plus its own confirmation
 * and consent checks. post then sends the JSON body and closes the page when the response status
 * is "200". The views are protected fields and checkForm, commit and post are protected, so a
 * subclass can reuse this form, hide fields it does not need, and send to another URL with its own
 * success message.
 */
package com.evvenor.xungengyuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.CommonUtils;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.MyUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.activity.mine.LoginActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//注册：手机号、验证码、密码和确认密码；忘记密码页沿用此表单
public class RegisterActivity extends DSBaseActivity {

    /**
     * Protected so a subclass can retitle, re-hint or hide these views after this onCreate has
     * found them.
     */
    protected EditText edit_account;//手机号
    protected EditText edit_code;//验证码
    protected EditText edit_password;//密码
    protected EditText edit_password_confirm;//确认密码
    protected CheckBox checkbox;
    protected TextView btn_commit;
    private TextView tv_btn_get_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_register);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("注册"));

        edit_account = findViewById(R.id.edit_account);
        edit_code = findViewById(R.id.edit_code);
        edit_password = findViewById(R.id.edit_password);
        edit_password_confirm = findViewById(R.id.edit_password_confirm);
        checkbox = findViewById(R.id.checkbox);
        tv_btn_get_code = findViewById(R.id.tv_btn_get_code);
        // Both buttons use this activity as their click listener, and taps are handled in
        // onViewClick.
        tv_btn_get_code.setOnClickListener(this);
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // When CommonUtils.isFastDoubleClick reports true, the tap is dropped before either action
        // runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_btn_get_code:
                // The phone text is passed here untrimmed, while checkForm trims it before
                // validating.
                LoginActivity.sendCode(tv_btn_get_code, edit_account.getText().toString());
                break;
            case R.id.btn_commit:
                commit();
                break;
            default:
                break;
        }
    }

    //检查手机号、密码和验证码，通过则返回要提交的参数
    protected Map<Object, Object> checkForm() {
        String phone = edit_account.getText().toString().trim();
        String psw = edit_password.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        // Checks run in this order and only the first failure is shown. For example, a valid phone
        // with password "abc" gives the 6-12 length message even if the code is also empty. All
        // lengths are of the trimmed text.
        String msg = !MyUtil.isPhoneNumber(phone) ? "请输入正确的手机号"
                : psw.length() == 0 ? "请输入密码"
                : psw.length() < 6 || psw.length() > 12 ? "请输入6-12位密码"
                : code.length() == 0 ? "请输入验证码" : null;
        if (msg != null) {
            ZJToastUtil.showShort(msg);
            // A null return tells callers the form failed and a toast has already been shown.
            return null;
        }
        // The body carries the trimmed values, and commit adds rememberMe to this same map.
        Map<Object, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("verifyCode", code);
        params.put("password", psw);
        return params;
    }

    protected void commit() {
        Map<Object, Object> params = checkForm();
        if (params == null) {
            return;
        }
        // The confirmation is checked only by its trimmed length, in the same 6-12 range as the
        // password, and it is not put into the request.
        int c = edit_password_confirm.getText().toString().trim().length();
        if (c == 0) {
            ZJToastUtil.showShort("请输入确认密码");
        } else if (c < 6 || c > 12) {
            ZJToastUtil.showShort("请输入6-12位确认密码");
        } else if (!checkbox.isChecked()) {
            // The request is sent only once the consent box is ticked; this toast uses showToast
            // rather than showShort.
            ZJToastUtil.showToast("请勾选已阅读并同意《隐私政策》和《用户协议》");
        } else {
            params.put("rememberMe", true);
            post(HttpSetUitl.USER_REGISTER, params, "注册成功");
        }
    }

    //提交，成功则提示并回到登录页，否则提示服务器的 msg
    protected void post(String url, Map<Object, Object> params, String success) {
        // Each of the three callbacks below dismisses this dialog.
        mLoadingDialog.show();
        OkHttpManager.getInstance().postJson(url, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                mLoadingDialog.dismiss();
                // If res is null, the dialog closes with no toast and the page stays open.
                HttpResBean res = GsonUtil.GsonToBean(result, HttpResBean.class);
                if (res != null && "200".equals(res.getStatus())) {
                    ZJToastUtil.showShort(success);
                    // On success the activity finishes, returning to whichever screen opened it.
                    finish();
                } else if (res != null) {
                    ZJToastUtil.showShort(res.getMsg());
                }
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
                ZJToastUtil.showShort(result);
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
                ZJToastUtil.showShort(e.getMessage());
            }
        });
    }
}
