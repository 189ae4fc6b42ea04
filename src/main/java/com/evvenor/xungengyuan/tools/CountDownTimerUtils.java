/*
 * Countdown for a TextView: each tick disables it and shows the seconds left, and the finish
 * re-enables it with a retry label.
 */
package com.evvenor.xungengyuan.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

//获取验证码按钮的倒计时
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounds up to whole seconds, so 59001 ms shows 60 and 1 ms shows 1, never 0.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText("重新获取");
    }
}
