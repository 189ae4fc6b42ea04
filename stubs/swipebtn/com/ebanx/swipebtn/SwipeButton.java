// Stand-in for swipe-button 0.8.x (com.ebanx, not served by any registry): a slide-to-confirm bar built in code, with
// the text of android:text. Dragging the thumb to the end, or a click, activates it: OnActiveListener.onActive() is
// called once and the button stays active until toggleState() or a touch on it returns it to idle.
package com.ebanx.swipebtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds a rounded bar with the android:text label and a 56dp thumb that follows horizontal drags,
 * kept within the bar's width. Letting go past 85% of the track, or a tap within touch slop,
 * activates the button: the thumb jumps to the end and onActive fires once. Any other release puts
 * the thumb back at 0. Lifting a touch while active, or calling toggleState, only resets it to
 * idle.
 */
public class SwipeButton extends FrameLayout {
    private final TextView mThumb;
    private OnActiveListener mListener;
    private boolean mActive;
    private float mDownX;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        setBackground(round(0xFF3F8CFF, 25 * dp));
        TextView text = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        text.setText(a.getText(0));
        a.recycle();
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumb = new TextView(context);
        mThumb.setText(">>");
        mThumb.setTextColor(0xFF3F8CFF);
        mThumb.setGravity(Gravity.CENTER);
        mThumb.setBackground(round(Color.WHITE, 25 * dp));
        addView(mThumb, new LayoutParams((int) (56 * dp), LayoutParams.MATCH_PARENT));
    }

    private static GradientDrawable round(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public void setOnActiveListener(OnActiveListener listener) {
        mListener = listener;
    }

    public void toggleState() {
        mActive = false;
        mThumb.setTranslationX(0);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        activate();
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float max = getWidth() - mThumb.getWidth();
        if (mActive) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                toggleState();
            }
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mThumb.setTranslationX(Math.max(0, Math.min(max, ev.getX() - mDownX)));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(ev.getX() - mDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            performClick();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mThumb.getTranslationX() >= max * 0.85f) {
            activate();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mThumb.setTranslationX(0);
        }
        return true;
    }

    private void activate() {
        if (mActive) {
            return;
        }
        mActive = true;
        mThumb.setTranslationX(getWidth() - mThumb.getWidth());
        if (mListener != null) {
            mListener.onActive();
        }
    }
}
