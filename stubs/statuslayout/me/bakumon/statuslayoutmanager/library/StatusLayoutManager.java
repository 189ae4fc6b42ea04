// Stand-in for StatusLayoutManager 1.0.4 (me.bakumon, not served by any registry). It swaps the content view in its
// parent for a loading, empty or error view (a TextView built in code) and back. A tap on the empty view calls
// onEmptyChildClick, a tap on the error view onErrorChildClick.
package me.bakumon.statuslayoutmanager.library;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Swaps the view now shown in its parent for a new TextView on each status call, or back to the
 * content, at the same index and with the content's layout params. It does nothing when the shown
 * view has no parent or is asked for again. Only the empty and error views forward taps.
 */
public class StatusLayoutManager {
    private final View mContent;
    private final OnStatusChildClickListener mListener;
    private View mShown;

    private StatusLayoutManager(Builder builder) {
        mContent = builder.mContent;
        mListener = builder.mListener;
        mShown = mContent;
    }

    public void showLoadingLayout() {
        show(status("加载中...", 0));
    }

    public void showSuccessLayout() {
        show(mContent);
    }

    public void showEmptyLayout() {
        show(status("暂无数据", 1));
    }

    public void showErrorLayout() {
        show(status("加载失败，点击重试", 2));
    }

    private View status(String text, final int kind) {
        TextView view = new TextView(mContent.getContext());
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(0xFF909090);
        view.setGravity(Gravity.CENTER);
        if (kind > 0 && mListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (kind == 1) {
                        mListener.onEmptyChildClick(v);
                    } else {
                        mListener.onErrorChildClick(v);
                    }
                }
            });
        }
        return view;
    }

    private void show(View view) {
        ViewGroup parent = (ViewGroup) mShown.getParent();
        if (parent == null || view == mShown) {
            return;
        }
        int index = parent.indexOfChild(mShown);
        parent.removeViewAt(index);
        parent.addView(view, index, mContent.getLayoutParams());
        mShown = view;
    }

    public static class Builder {
        private final View mContent;
        private OnStatusChildClickListener mListener;

        public Builder(View contentLayout) {
            mContent = contentLayout;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            mListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
