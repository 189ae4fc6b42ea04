/*
 * Signs a user in with an account name and password, and also holds a registration path and a
 * static verification-code sender that other screens call. onCreate jumps straight to the main
 * screen when an account is already logged in. Otherwise it wires the views, shows a consent
 * dialog until acceptance is stored in preferences, and builds the clickable agreement line. A
 * swipe on either swipe button, or the commit button, runs login(), which posts the credentials.
 * On status "200" it stores the user id and asks UserInfoPresenter for the profile, whose reply in
 * onReceiveUserInfo or oReceiveUserInfoErr ends the flow.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebanx.swipebtn.OnActiveListener;
import com.ebanx.swipebtn.SwipeButton;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.bean.LoginUserInfo;
import com.evvenor.xungengyuan.bean.MsgCodeInfo;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.presenter.UserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.CommonUtils;
import com.evvenor.xungengyuan.tools.CountDownTimerUtils;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.MyUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.activity.MainActivity;
import com.evvenor.xungengyuan.ui.activity.RegisterActivity;
import com.evvenor.xungengyuan.ui.activity.mine.login.ForgetPasswordActivity;
import com.evvenor.xungengyuan.uiinterface.IUserInfoView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//登录
public class LoginActivity extends DSBaseActivity implements IUserInfoView {

    private TextView tv_register;//注册

    /**
     * Its raw text is sent as "name" by login(), its trimmed text as "mobile" by register(), and
     * its untrimmed text goes to sendCode().
     */
    private EditText edit_account;//用户名
    private EditText edit_password;//密码
    private Button btn_login_commit;//登录
    private TextView tv_forget_psw;//左边忘记密码
    private TextView tv_guize;
    private CheckBox checkbox;
    /**
     * Shown for Chinese and for any language that is neither Chinese nor English; it and
     * en_swipeBtnDisabled both call login() and are always toggled together.
     */
    private SwipeButton swipeBtnDisabled;

    /**
     * Chooses whether the commit button calls register() instead of login(); it starts as false.
     */
    private boolean isRegisterMode = false;

    private TextView tv_btn_get_code;
    private RelativeLayout rl_code_parent;
    private TextView tv_forget_psw1;//忘记密码-右边
    private TextView tv_individual_user;
    private EditText edit_code;
    /**
     * Shown only when LanguageUtil reports English, in place of swipeBtnDisabled.
     */
    private SwipeButton en_swipeBtnDisabled;
    /**
     * Built with this activity as its view, so the profile request made after a successful login
     * answers through onReceiveUserInfo or oReceiveUserInfoErr.
     */
    private UserInfoPresenter mUserInfoPresenter;
    /**
     * Holds the "userAgreement" preference file: onCreate reads "whether_agree" from it and the
     * consent dialog's confirm button writes it.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusbarColor("");
        setContentView(R.layout.activity_login);
        // A stored login skips the whole screen; finish() inside onCreate makes Android skip
        // onStart and onResume, so onResume never touches the views that stay unassigned on this
        // path.
        if (AccountUtils.isLogin()) {
            goToMain();
            finish();
            return;
        }

        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        edit_account = findViewById(R.id.edit_account);
        edit_password = findViewById(R.id.edit_password);
        btn_login_commit = findViewById(R.id.btn_login_commit);
        btn_login_commit.setOnClickListener(this);

        // Created before any listener can fire, because login() calls getUserInfo() on it after a
        // successful response.
        mUserInfoPresenter = new UserInfoPresenter(this);
        checkbox = findViewById(R.id.checkbox);


        tv_forget_psw = findViewById(R.id.tv_forget_psw);
        tv_forget_psw.setOnClickListener(this);


        // The consent dialog shows on every launch until its confirm button has saved true under
        // "whether_agree".
        sharedPreferences = getSharedPreferences("userAgreement", MODE_PRIVATE);
        boolean isAgreement = sharedPreferences.getBoolean("whether_agree", false);
        if (!isAgreement) showUserAgreement();


        tv_forget_psw1 = findViewById(R.id.tv_forget_psw1);
        tv_forget_psw1.setOnClickListener(this);


        rl_code_parent = findViewById(R.id.rl_code_parent);
        edit_code = findViewById(R.id.edit_code);
        tv_btn_get_code = findViewById(R.id.tv_btn_get_code);
        tv_btn_get_code.setOnClickListener(this);

        swipeBtnDisabled = findViewById(R.id.swipeBtnDisabled);
        tv_individual_user = findViewById(R.id.tv_individual_user);

        en_swipeBtnDisabled = findViewById(R.id.en_swipeBtnDisabled);


        // Both swipe buttons run the same login(); only one is visible at a time, chosen in
        // onResume.
        swipeBtnDisabled.setOnActiveListener(new OnActiveListener() {
            @Override
            public void onActive() {
                login();
            }
        });
        en_swipeBtnDisabled.setOnActiveListener(new OnActiveListener() {
            @Override
            public void onActive() {
                login();
            }
        });


        // Built last, once the activity's content view is set, because setCheckBox() looks up
        // tv_guize itself.
        setCheckBox();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Texts and hints are set again on every resume, so a language change made on another
        // screen shows when the user comes back.
        tv_individual_user.setText(LanguageUtil.getFinalLanguage("登录"));
        // Three-way choice: Chinese shows swipeBtnDisabled, English shows en_swipeBtnDisabled, and
        // any other language falls back to swipeBtnDisabled.
        if (LanguageUtil.isCn()) {
            swipeBtnDisabled.setVisibility(View.VISIBLE);
            en_swipeBtnDisabled.setVisibility(View.GONE);
        } else {
            if (LanguageUtil.isEn()) {
                swipeBtnDisabled.setVisibility(View.GONE);
                en_swipeBtnDisabled.setVisibility(View.VISIBLE);
            } else {
                swipeBtnDisabled.setVisibility(View.VISIBLE);
                en_swipeBtnDisabled.setVisibility(View.GONE);
            }
        }

        tv_forget_psw1.setText(LanguageUtil.getFinalLanguage("忘记密码") + "?");
        edit_account.setHint(LanguageUtil.getFinalLanguage("请输入手机号"));
        edit_password.setHint(LanguageUtil.getFinalLanguage("请输入密码"));
    }

    private void setCheckBox() {
        tv_guize = findViewById(R.id.tv_guize);
        // Each piece is translated separately, while the brackets around the two titles stay
        // fixed.
        String s = LanguageUtil.getFinalLanguage("已阅读并同意")
                + "《" + LanguageUtil.getFinalLanguage("用户协议") + "》"
                + LanguageUtil.getFinalLanguage("和")
                + "《" + LanguageUtil.getFinalLanguage("隐私政策") + "》";
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        // The span offsets are fixed positions, not lengths of the translated pieces: with the six
        // characters of 已阅读并同意 in front, 6 to 12 covers exactly 《用户协议》, so other piece lengths
        // move the tap area.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UserAgreementActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // updateDrawState is overridden without calling super, so the link keeps this
                // color and shows no underline.
                ds.setColor(Color.parseColor("#FC3607"));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Starts at 13, after 和 at position 12 in the untranslated text, and runs to the end,
        // covering 《隐私政策》.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, PrivacyActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FC3607"));
                ds.setUnderlineText(false);
            }
        }, 13, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // ClickableSpan only receives taps when the TextView has LinkMovementMethod; without it
        // the titles would be colored but inert.
        tv_guize.setMovementMethod(LinkMovementMethod.getInstance());
        tv_guize.setText(style);
    }


    private void showUserAgreement() {
        // Inflated with a null root, so the layout's root parameters are dropped and the dialog
        // sizes the view itself.
        View contentView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.view_pop_user_privacy, null, false);
        final Dialog dialog = new Dialog(LoginActivity.this);
        // A transparent window background lets the dialog layout's own background and shape show
        // instead of the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not dismiss it; the two buttons are the intended ways out.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_user_agreement = contentView.findViewById(R.id.tv_user_agreement);
        Button btn_confirm = contentView.findViewById(R.id.btn_confirm);
        Button btn_cancel = contentView.findViewById(R.id.btn_cancel);

        StringBuilder messageSpan = new StringBuilder();
        // Only the lead sentence is held in a plain builder; the two titles are separate
        // SpannableStrings so each can carry its own click span.
        messageSpan.append("        欢迎使用\"")
                .append(getString(R.string.app_name))
                .append("\"！我们非常重视您的个人信息和隐私保护。在您使用\"微服务门户平台\"服务前，请仔细阅读");
        SpannableString ss = new SpannableString(messageSpan.toString());
        SpannableString mPolicy = new SpannableString("《隐私政策》");
        SpannableString mAgreement = new SpannableString("《用户协议》");


        // apply() saves in the background; the stored true is what keeps onCreate from showing
        // this dialog again.
        btn_confirm.setOnClickListener(v -> {
            sharedPreferences.edit().putBoolean("whether_agree", true).apply();
            dialog.dismiss();
        });

        // Declining closes the login screen itself, not just the dialog, and nothing is stored, so
        // the dialog returns next launch.
        btn_cancel.setOnClickListener(v -> finish());

        // CLEAR_TOP with SINGLE_TOP reuses an existing PrivacyActivity at the top instead of
        // stacking a new copy on repeated taps.
        mPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4081"));
                ds.setUnderlineText(false);
            }
        }, 0, mPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Its end index is mPolicy.length(), which equals the six characters of 《用户协议》, so the
        // span still covers the whole title.
        mAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4081"));
                ds.setUnderlineText(false);
            }
        }, 0, mPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // append() keeps the spans of each SpannableString, so the titles stay clickable inside
        // the combined text in this order: lead sentence, policy, 与, agreement, closing
        // paragraphs.
        tv_user_agreement.append(ss);
        tv_user_agreement.append(mPolicy);
        tv_user_agreement.append("与");
        tv_user_agreement.append(mAgreement);
        tv_user_agreement.append("，我们将严格经过您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n" +
                "        如您同意此政策，请点击\"同意\"并开始使用我们的产品和服务，我们会尽全力保护您的个人信息安全。\n" +
                "        请放心，微服务门户平台坚决保障您的隐私信息安全，您的信息仅在您授权范围内使用。\n" +
                "        如果您确定无法认同此政策，可点击\"不同意\"并退出应用。");
        tv_user_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // A rapid second tap is dropped before dispatch, so one click cannot open two screens or
        // send two requests.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_forget_psw:
            case R.id.tv_forget_psw1:
                //忘记密码
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                // 注册
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.btn_login_commit:
                // isRegisterMode decides between the two flows; login() can also be reached by
                // swiping, which never checks this flag.
                if (!isRegisterMode) {
                    login();//登录
                } else {
                    register();//注册
                }
                break;
            //个人隐私
            case R.id.tv_privacy:
                startActivity(new Intent(LoginActivity.this, PrivacyActivity.class));
                break;
            case R.id.login_user_agreement:
                //用户协议
                startActivity(new Intent(LoginActivity.this, UserAgreementActivity.class));
                break;
            case R.id.tv_btn_get_code:
                // The account text is passed untrimmed, so surrounding spaces go into the phone
                // check as typed.
                sendCode(tv_btn_get_code, edit_account.getText().toString());
                break;
            default:
                break;
        }
    }

    //检查手机号，获取验证码并开始倒计时（注册、忘记密码页同用）
    public static void sendCode(TextView tv_btn_get_code, String phone) {
        // An invalid number only shows a toast; no request is sent and the countdown does not
        // start.
        if (MyUtil.isPhoneNumber(phone)) {
            getCode(phone);
            // 120000 ms with a 1000 ms step gives 120 one-second ticks on the button; it starts as
            // soon as the request is sent, whatever the reply.
            new CountDownTimerUtils(tv_btn_get_code, 120000L, 1000L).start();
        } else {
            ZJToastUtil.showShort("请输入正确的手机号");
        }
    }

    //获取验证码
    private static void getCode(String phone) {
        // Only the number is posted, under the key "mobile".
        Map<Object, Object> params = new HashMap<>();
        params.put("mobile", phone);
        OkHttpManager.getInstance().postJson(HttpSetUitl.SEND_MSG_CODE, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getCode", " result = " + result);
                    MsgCodeInfo msgCodeInfo = GsonUtil.GsonToBean(result, MsgCodeInfo.class);//使用gson解析多级JSON数据
                    if (msgCodeInfo != null) {
                        // Comparing from the "200" literal keeps a null status from throwing; any
                        // other status shows the server's message.
                        if ("200".equals(msgCodeInfo.getStatus())) {
                            ZJToastUtil.showShort("获取验证码成功");
                        } else {
                            ZJToastUtil.showShort(msgCodeInfo.getMsg());
                        }
                    } else {
                        ZJToastUtil.showShort("注册验证码返回数据解析失败");
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the reply is caught here and shown as
                    // its message.
                    ZJToastUtil.showShort(e.getMessage());
                }
            }

            @Override
            public void onComplete(String result) {
                ZJToastUtil.showShort(result);
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }
        });
    }

    private void register() {
        // The number is trimmed here before the phone check, unlike the account text in login().
        String phone = edit_account.getText().toString().trim();
        if (!MyUtil.isPhoneNumber(phone)) {
            ZJToastUtil.showShort("请输入正确的手机号");
            return;
        }
        // Length is counted after trimming: "abc12" (5) is rejected, "abcdef" (6) and a
        // 12-character password pass, 13 is rejected.
        int length = edit_password.getText().toString().trim().length();
        if (length == 0) {
            ZJToastUtil.showShort("请输入密码");
            return;
        } else if (length < 6 || length > 12) {
            ZJToastUtil.showShort("请输入6-12位密码");
            return;
        }

        int c = edit_password.getText().toString().trim().length();
        if (c == 0) {
            ZJToastUtil.showShort("请输入确认密码");
            return;
        } else if (c < 6 || c > 12) {
            ZJToastUtil.showShort("请输入8-16位确认密码");
            return;
        }

        // The code field is only checked for being non-empty; its format is left to the server.
        String code = edit_code.getText().toString().trim();
        String psw = edit_password.getText().toString().trim();
        if (code.length() == 0) {
            ZJToastUtil.showShort("请输入验证码");
            return;
        }

        // Registration is only sent with the agreement checkbox ticked; otherwise a toast asks for
        // it and nothing is posted.
        boolean check = checkbox.isChecked();

        if (check) {// 若复选框勾选，提交注册
            // The loading dialog opened here is dismissed in every callback below.
            mLoadingDialog.show();

            Map<Object, Object> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("verifyCode", code);
            params.put("password", psw);
            params.put("rememberMe", true);

            OkHttpManager.getInstance().postJson(HttpSetUitl.USER_REGISTER, params, new CallBackUTF8() {
                @Override
                public void onSuccess(Response response, String result) {
                    try {
                        // Dismissed before parsing, so a parse failure still clears the loading
                        // state.
                        mLoadingDialog.dismiss();
                        HttpResBean registerResult = GsonUtil.GsonToBean(result, HttpResBean.class);//使用gson解析多级JSON数据
                        if (registerResult != null) {
                            if ("200".equals(registerResult.getStatus())) {
                                ZJToastUtil.showShort("注册成功");
                                //清除
                                edit_account.setText("");
                                edit_password.setText("");
                            } else {
                                ZJToastUtil.showShort(registerResult.getMsg());
                            }
                        } else {
                            ZJToastUtil.showShort("注册返回数据解析失败");
                        }
                    } catch (Exception e) {
                        ZJToastUtil.showShort(e.getMessage());
                    }
                }

                @Override
                public void onComplete(String result) {
                    ZJToastUtil.showShort(result);
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onError(Call call, IOException e) {
                    ZJToastUtil.showShort(e.getMessage());
                    mLoadingDialog.dismiss();
                }
            });

        } else {
            ZJToastUtil.showToast("请勾选已阅读并同意《隐私政策》和《用户协议》");
        }
    }

    private void login() {
        // Not trimmed: any non-empty text, even spaces, passes this check and is sent as typed.
        String name = edit_account.getText().toString();
        if (name.length() == 0) {
            ZJToastUtil.showShort("请输入手机号或者用户名");
            // Each early return toggles both swipe buttons, the hidden one too, so they stay in
            // step after the swipe that started login().
            swipeBtnDisabled.toggleState();
            en_swipeBtnDisabled.toggleState();
            return;
        }

        String psw = edit_password.getText().toString();
        if (psw.length() == 0) {
            ZJToastUtil.showShort("请输入密码");
            swipeBtnDisabled.toggleState();
            en_swipeBtnDisabled.toggleState();
            return;
        }


        // Without the checkbox ticked the request is never sent; the toast asks for consent and
        // both buttons are toggled back.
        if (checkbox.isChecked()) {
            mLoadingDialog.show();

            Map<Object, Object> params = new HashMap<>();
            // The login body uses the keys "name" and "passWord", unlike register()'s "mobile" and
            // "password".
            params.put("name", name);
            params.put("passWord", psw);
            params.put("rememberMe", true);

            OkHttpManager.getInstance().postJson(HttpSetUitl.LOGIN_URL, params, new CallBackUTF8() {
                @Override
                public void onSuccess(Response response, String result) {
                    Log.d("LoginActivity", " result = " + result);
                    try {
                        LoginUserInfo loginUserInfo = GsonUtil.GsonToBean(result, LoginUserInfo.class);//使用gson解析多级JSON数据
                        if (loginUserInfo != null) {
                            if ("200".equals(loginUserInfo.getStatus())) {
                                // A missing obj makes getObj().getUserid() throw, which falls into
                                // the catch below and counts as a parse failure.
                                AccountUtils.sUserId = String.valueOf(loginUserInfo.getObj().getUserid());
                                // The loading dialog stays open here; onReceiveUserInfo or
                                // oReceiveUserInfoErr dismisses it once the profile request
                                // answers.
                                mUserInfoPresenter.getUserInfo();
                            } else {
                                mLoadingDialog.dismiss();
                                ZJToastUtil.showShort(loginUserInfo.getMsg());
                                swipeBtnDisabled.toggleState();
                                en_swipeBtnDisabled.toggleState();
                            }
                        } else {
                            mLoadingDialog.dismiss();
                            ZJToastUtil.showShort("数据解析失败");
                            swipeBtnDisabled.toggleState();
                            en_swipeBtnDisabled.toggleState();
                        }
                    } catch (Exception e) {
                        // Any exception in handling the reply, not just a JSON error, gets the
                        // same "数据解析失败" toast and resets both buttons.
                        e.printStackTrace();
                        mLoadingDialog.dismiss();
                        ZJToastUtil.showShort("数据解析失败");
                        swipeBtnDisabled.toggleState();
                        en_swipeBtnDisabled.toggleState();
                    }
                }

                @Override
                public void onComplete(String result) {
                    // Shows the string it receives, closes the loading dialog and toggles both
                    // buttons, like the other failure branches.
                    mLoadingDialog.dismiss();
                    ZJToastUtil.showShort(result);
                    swipeBtnDisabled.toggleState();
                    en_swipeBtnDisabled.toggleState();
                }

                @Override
                public void onError(Call call, IOException e) {
                    mLoadingDialog.dismiss();
                    ZJToastUtil.showShort(e.getMessage());
                    swipeBtnDisabled.toggleState();
                    en_swipeBtnDisabled.toggleState();
                }
            });
        } else {
            ZJToastUtil.showToast("请勾选已阅读并同意《隐私政策》和《用户协议》");
            swipeBtnDisabled.toggleState();
            en_swipeBtnDisabled.toggleState();
        }
    }

    @Override
    public void onReceiveUserInfo(UserInfo result) {
        // Second half of a successful login: the dialog opened in login() closes only now, after
        // the profile has arrived.
        mLoadingDialog.dismiss();
        goToMain();
    }

    private void goToMain() {
        // SINGLE_TOP with CLEAR_TOP removes screens stacked above an existing MainActivity and
        // reuses it instead of creating another.
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here keeps Back on the main screen from returning to the login form.
        finish();
    }


    @Override
    public void oReceiveUserInfoErr(String errMsg) {
        // The profile request failed after a successful login: closes the dialog, shows the
        // message and toggles both swipe buttons so the user can swipe again.
        mLoadingDialog.dismiss();
        ZJToastUtil.showShort(errMsg);
        swipeBtnDisabled.toggleState();
        en_swipeBtnDisabled.toggleState();
    }
}
