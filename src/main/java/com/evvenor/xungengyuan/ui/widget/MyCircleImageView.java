/*
 * Draws the image clipped to the largest circle centred in the view: the canvas is clipped before
 * the parent ImageView draws and restored after it.
 */
package com.evvenor.xungengyuan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片: 图片按控件内最大的圆裁剪后绘制
 */
public class MyCircleImageView extends AppCompatImageView {
    /**
     * Reused on every draw, so onDraw creates no new Path object.
     */
    private final Path mPath = new Path();

    public MyCircleImageView(Context context) {
        super(context);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // addCircle appends to the path, so without reset the circles from earlier draws and sizes
        // would pile up in the clip.
        mPath.reset();
        // The radius is half the shorter side, so a 200x100 view gets a circle of radius 50
        // centred at (100, 50).
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore form a pair, so the clip ends with this view's drawing and does not
        // reach later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
