/*
 * Activity base class for the app's screens. onCreate prepares a loading dialog. initTitleView
 * binds whichever title-bar views the layout has and routes back and right-text taps through
 * onClick to onViewClick. Helpers set the status bar colour and hide the keyboard. initTitleView
 * needs setContentView first, as showSimplePage does.
 */
package com.evvenor.xungengyuan.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evvenor.xungengyuan.R;

//所有页面的基类：标题栏、状态栏、加载框、点击分发
public class DSBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView tv_main_title;
    protected TextView tv_right;
    protected ImageView img_back;
    protected ImageView img_right;
    protected ImageView img_right1;
    protected Dialog mLoadingDialog;
    /**
     * Starting values for subclasses' paging: page 1, with loading more allowed.
     */
    protected int mCurrentPage = 1;
    protected boolean isCanLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = loadingDialog(this);
    }

    //加载框：透明背景上的一个转圈
    static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView. The transparent background leaves
        // only the spinner visible, and outside taps do not close it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    protected void initTitleView() {
        tv_main_title = findViewById(R.id.tv_main_title);
        img_back = findViewById(R.id.img_back);
        tv_right = findViewById(R.id.tv_right);
        img_right = findViewById(R.id.img_right);
        img_right1 = findViewById(R.id.img_right1);
        // Any title view may be absent from a layout, so only present ones get listeners;
        // img_right and img_right1 get none here.
        if (img_back != null) img_back.setOnClickListener(this);
        if (tv_right != null) tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
        // Subclasses that override this need to call super to keep the back arrow closing the
        // screen.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    //只有标题栏和一段文字的页面，返回放文字的 TextView
    protected TextView showSimplePage(String title) {
        // activity_simple must contain tv_main_title, since the title is set without a null check.
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_simple);
        initTitleView();
        tv_main_title.setText(title);
        return findViewById(R.id.tv_content);
    }

    //只使用 getWindow()，可在 super.onCreate 之前调用
    protected void setStatusbarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Before API 21 nothing happens. On newer systems, clearing the translucent flag and
            // adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    //"" 表示透明状态栏，页面内容延伸到状态栏下面
    protected void setStatusbarColor(String color) {
        if (color == null || color.length() == 0) {
            // Null or empty lays the content out under a transparent status bar. Otherwise
            // Color.parseColor reads a value such as "#3F51B5" and throws IllegalArgumentException
            // on text it cannot parse.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setStatusbarColor(Color.TRANSPARENT);
        } else {
            setStatusbarColor(Color.parseColor(color));
        }
    }

    protected void setStatusBarColorBlue() {
        setStatusbarColor(ContextCompat.getColor(this, R.color.main_title_blue));
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so the keyboard closes whichever view holds focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
