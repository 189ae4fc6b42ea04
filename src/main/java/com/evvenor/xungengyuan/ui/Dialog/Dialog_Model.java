/*
 * A builder-style confirm dialog laid out in code. The setters store the title, message, button
 * texts and listeners, and create() builds fresh views into a new Dialog_Model on each call. A
 * button appears only when its text is set, negative on the left and positive on the right,
 * sharing the row width equally. create() does not show the dialog; the caller must call show() on
 * the result.
 */
package com.evvenor.xungengyuan.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框: 标题, 内容, 左边否定按钮, 右边肯定按钮
 */
public class Dialog_Model extends Dialog {

    public Dialog_Model(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * Defaults to true, so the back key and outside touches dismiss unless setCannel(false) is
         * called.
         */
        private boolean cancelable = true;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMstrMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCannel(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Dialog_Model create() {
            final Dialog_Model dialog = new Dialog_Model(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 16 dp in px, truncated, e.g. 24 at density 1.5.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // The bottom padding is half, leaving less space under the buttons.
            root.setPadding(pad, pad, pad, pad / 2);

            TextView tvTitle = new TextView(context);
            // The title and message views are always added; if the text was never set they show
            // empty.
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);

            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setTextSize(16);
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setPadding(0, pad, 0, pad);
            root.addView(tvMessage);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons);
            // The order of these two calls puts negative on the left and positive on the right.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);

            // Content width is 80% of the screen width from the context's metrics, e.g. 1080 px
            // gives 864 px.
            dialog.setContentView(root, new ViewGroup.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            // One flag controls both back-key cancel and outside-touch cancel.
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        private void addButton(final Dialog_Model dialog, LinearLayout parent, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // No text means no button, even if a listener was given.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open unless the listener dismisses it;
                    // without one, a click just dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the buttons present.
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
