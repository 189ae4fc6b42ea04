// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware, not served by any registry): lays the adapter's title views
// out in a horizontal, scrollable row (weighted to fill the width in adjust mode) with the indicator drawn over it;
// the selected title is scrolled to the pivot position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScroll;
    private final FrameLayout mFrame;
    private final LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    /**
     * Starts at 0, so unless setScrollPivotX is called the selected title's centre scrolls to the
     * left edge, unlike the library, whose default of 0.5 centres it.
     */
    private float mScrollPivotX;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
        mScroll = new HorizontalScrollView(context);
        mScroll.setHorizontalScrollBarEnabled(false);
        mFrame = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mFrame.addView(mTitles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScroll.addView(mFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        mScroll.setFillViewport(adjustMode);
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        Context context = getContext();
        mTitles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            mTitles.addView((View) adapter.getTitleView(context, i), mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(context, i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mFrame.removeView((View) mIndicator);
        }
        mIndicator = adapter.getIndicator(context);
        if (mIndicator != null) {
            mFrame.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(mSelected);
    }

    /**
     * Titles and indicator change only when a page is selected, unlike the library, which also
     * follows the ViewPager's scroll offsets between pages.
     */
    public void onPageSelected(int index) {
        mSelected = index;
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        View selected = mTitles.getChildAt(index);
        if (mIndicator != null) {
            mIndicator.onPageSelected(selected);
        }
        if (selected != null) {
            mScroll.smoothScrollTo((int) ((selected.getLeft() + selected.getRight()) / 2f - mScroll.getWidth() * mScrollPivotX), 0);
        }
    }
}
