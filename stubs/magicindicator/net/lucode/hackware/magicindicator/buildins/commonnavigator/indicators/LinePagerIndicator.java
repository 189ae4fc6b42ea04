// Stand-in for MagicIndicator 1.7.0 (not served by any registry): draws a line under the selected title, centred,
// lineWidth long in MODE_EXACTLY (else as wide as the title), yOffset above the bottom edge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mMode;
    private float mLineWidth, mYOffset;
    private View mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is kept, unlike the library, which keeps the whole list and blends
        // between colours while the pages scroll.
        mPaint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View titleView) {
        mTitle = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle == null) {
            return;
        }
        float center = (mTitle.getLeft() + mTitle.getRight()) / 2f;
        float half = mMode == MODE_EXACTLY ? mLineWidth / 2 : mTitle.getWidth() / 2f;
        float bottom = getHeight() - mYOffset;
        canvas.drawRect(center - half, bottom - mLineHeight, center + half, bottom, mPaint);
    }
}
