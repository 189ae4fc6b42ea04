/*
 * Shows the app label and its versionName, both read through the package manager, on a page titled
 * 关于我们.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 关于我们：应用名称和版本号，取自 manifest
 */
public class AboutUsActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = showSimplePage("关于我们");
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            content.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\n版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
