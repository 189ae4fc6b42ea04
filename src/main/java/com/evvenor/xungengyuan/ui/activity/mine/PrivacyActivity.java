/*
 * Shows the privacy policy text from the bundled asset privacy.txt, decoded as GBK, in the
 * agreement layout's text view. The back button closes the screen.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.tools.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 隐私政策
 */
public class PrivacyActivity extends DSBaseActivity {
    TextView user_agreement_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_user_agreement);
        initTitleView();

        initView();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Repeated fast taps return here before any click is handled.
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:

                finish();
                break;
        }
    }


    public void initView() {
        tv_main_title.setText("隐私政策");

        user_agreement_text = (TextView) findViewById(R.id.user_agreement_text);

        // If reading fails, readAssetsString returns null, and that null is what the text view
        // receives.
        user_agreement_text.setText(readAssetsString("privacy.txt"));
    }


    public String readAssetsString(String fileName) {
        String strResult = null;
        try {
            InputStream in = getAssets().open(fileName);
            // available() is taken as the full length and a single read fills the buffer. The
            // bytes are decoded as GBK, so the asset must be GBK-encoded. An IOException is
            // printed and null is returned.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();

            strResult = new String(buffer, "GBK");

        } catch (IOException e) {
            e.printStackTrace();
        }

        return strResult;
    }

}
