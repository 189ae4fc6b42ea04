/*
 * Builds a bottom sheet in code. builder() creates the dialog and the cancel row and must run
 * first, because setCancelable, setCanceledOnTouchOutside and show all use mDialog. addSheetItem
 * only records text, color and listener in three parallel lists. show() rebuilds the rows from
 * those lists each time, so items added after one show appear on the next.
 */
package com.evvenor.xungengyuan.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单. 条目按添加顺序从 1 开始编号, 最下面是"取消".
 */
public class ActionSheetDialog {
    private Context mContext;
    private Dialog mDialog;
    private LinearLayout mItemLayout;
    /**
     * Parallel lists: index i in each of the three describes the same item.
     */
    private List<String> mTexts = new ArrayList<>();
    private List<SheetItemColor> mColors = new ArrayList<>();
    private List<OnSheetItemClickListener> mListeners = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.mContext = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey root shows through the 8 dp gap above the cancel row.
        root.setBackgroundColor(0xFFEFEFEF);
        mItemLayout = new LinearLayout(mContext);
        mItemLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItemLayout);
        TextView cancel = createItem("取消", Color.BLACK);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        lp.topMargin = dp(8);
        root.addView(cancel, lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses and notifies no item listener.
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The transparent background replaces the default dialog frame, and the window is
            // pinned to the bottom at full width with its height fitted to the rows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        mTexts.add(strItem);
        mColors.add(color);
        mListeners.add(listener);
        return this;
    }

    public void show() {
        // Clearing first stops repeated show() calls from duplicating rows.
        mItemLayout.removeAllViews();
        for (int i = 0; i < mTexts.size(); i++) {
            // Captured as finals so each row's click handler keeps its own number and listener.
            final int which = i + 1;
            final OnSheetItemClickListener listener = mListeners.get(i);
            // A null color falls back to BLACK.
            SheetItemColor color = mColors.get(i) == null ? SheetItemColor.BLACK : mColors.get(i);
            TextView item = createItem(mTexts.get(i), color.color);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is already dismissed when the listener runs.
                    mDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }
            });
            // A 1 px divider goes between rows, none above the first.
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(0xFFDDDDDD);
                mItemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            mItemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
        mDialog.show();
    }

    private TextView createItem(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    /**
     * Converts dp to px with the context's density, rounded to nearest: 50 dp at density 3 gives
     * 150 px.
     */
    private int dp(int v) {
        return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * BLACK is the only value; its int goes to setTextColor.
     */
    public enum SheetItemColor {
        BLACK(Color.BLACK);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    /**
     * which is the item's 1-based position in the order it was added.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
