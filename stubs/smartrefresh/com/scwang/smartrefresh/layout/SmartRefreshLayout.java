// Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh, not served by any registry). A FrameLayout around one
// content view, no header or footer drawn. A pull down while the content is at its top calls onRefresh. Reaching the
// end of the content (a RecyclerView scrolled to its last item, or a pull up at the end) calls onLoadmore, unless
// load-more is disabled, no more data is set, or a refresh or load is still in progress (finishRefresh ends a
// refresh, finishLoadmore a load).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true, mNoMoreData, mRefreshing, mLoading, mAtEnd = true, mArmed;
    private float mDownY;
    private View mTarget;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
    }

    @Override
    public void finishLoadmore() {
        mLoading = false;
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    @Override
    public void resetNoMoreData() {
        mNoMoreData = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        mTarget = findList(child);
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // only the step onto the end counts, so a short list or a reload at the end does not repeat it
                    boolean end = !recyclerView.canScrollVertically(1);
                    if (end && !mAtEnd) {
                        loadmore();
                    }
                    mAtEnd = end;
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mArmed = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mArmed && mTarget != null) {
            float dy = ev.getY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && !mTarget.canScrollVertically(-1)) {
                mArmed = false;
                if (!mRefreshing && !mLoading && mRefreshListener != null) {
                    mRefreshing = true;
                    mRefreshListener.onRefresh(this);
                }
            } else if (dy < -slop && !mTarget.canScrollVertically(1)) {
                mArmed = false;
                loadmore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void loadmore() {
        if (!mRefreshing && !mLoading && mEnableLoadmore && !mNoMoreData && mLoadmoreListener != null) {
            mLoading = true;
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private static View findList(View v) {
        if (v instanceof RecyclerView || v instanceof AbsListView || !(v instanceof ViewGroup)) {
            return v;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findList(((ViewGroup) v).getChildAt(i));
            if (found instanceof RecyclerView || found instanceof AbsListView) {
                return found;
            }
        }
        return v;
    }
}
