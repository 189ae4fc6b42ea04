/*
 * Builds a labeled row in code: a grey label on the left, a black value to its right filling the
 * remaining width, and a one-pixel grey line below the value. The two shorter constructors
 * delegate to the three-argument one, which creates and positions all three children, so the row
 * is the same whether it is inflated or built in code. Callers set the texts through
 * setViewContext and setViewIntro and may hide the line.
 */
package com.evvenor.xungengyuan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 一行: 左边标签, 标签右边的内容 (可多行), 内容下面的分割线
 */
public class MultiRelativeLayout extends RelativeLayout {
    private TextView mLabel;
    private TextView mValue;
    private View mLine;

    public MultiRelativeLayout(Context context) {
        this(context, null);
    }

    public MultiRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        mLabel = new TextView(context);
        // Generated ids let the value sit RIGHT_OF the label and the line sit BELOW the value.
        mLabel.setId(View.generateViewId());
        mLabel.setTextColor(0xFF909090);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabel.setPadding(pad, pad, 0, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mLabel, lp);

        mValue = new TextView(context);
        mValue.setId(View.generateViewId());
        mValue.setTextColor(0xFF000000);
        mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mValue.setPadding(dp(6), pad, pad, pad);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, mLabel.getId());
        addView(mValue, lp);

        mLine = new View(context);
        mLine.setBackgroundColor(0xFFE5E5E5);
        // A height of 1 is in raw pixels, not dp.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.BELOW, mValue.getId());
        addView(mLine, lp);
    }

    private int dp(int v) {
        // Converts dp to pixels and rounds to nearest; for example, 12 dp at density 2.0 gives
        // 24.5, which the cast truncates to 24.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setViewContext(String label) {
        mLabel.setText(label);
    }

    public void setViewIntro(String value) {
        mValue.setText(value);
    }

    public void hideBottomLine() {
        mLine.setVisibility(View.GONE);
    }
}
