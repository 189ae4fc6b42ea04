// Stand-in for Android-PickerView 4.1.9 (not served by any registry).
// show() opens a plain Dialog built in code: a bar with the cancel button (tag "cancel"), the title and the submit
// button (tag "submit"), above a row of NumberPickers. Submit hands the selection to the listener; cancel just closes.
// Setting a wheel's value from code (setValue) counts as a change, as a scroll does.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    boolean mBusy; // true while the wheels are refilled from code
    private Dialog mDialog;

    BasePickerView(PickerOptions options) {
        mOptions = options;
    }

    abstract void addWheels(LinearLayout row);

    abstract void changed();

    abstract void submit(View v);

    public void show() {
        if (mDialog == null) {
            Context c = mOptions.context;
            LinearLayout bar = new LinearLayout(c);
            bar.setBackgroundColor(mOptions.titleBgColor);
            Button cancel = button(c, mOptions.cancelText, "cancel");
            TextView title = new TextView(c);
            title.setText(mOptions.titleText);
            title.setTextSize(mOptions.titleSize);
            title.setGravity(Gravity.CENTER);
            Button submit = button(c, mOptions.submitText, "submit");
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            LinearLayout row = new LinearLayout(c);
            row.setGravity(Gravity.CENTER);
            addWheels(row);
            LinearLayout root = new LinearLayout(c);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(mOptions.bgColor);
            root.addView(bar);
            root.addView(row);
            final Dialog d = new Dialog(c);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(root);
            d.setCanceledOnTouchOutside(mOptions.outSideCancelable);
            cancel.setOnClickListener(v -> d.dismiss());
            submit.setOnClickListener(v -> {
                d.dismiss();
                submit(v);
            });
            mDialog = d;
        }
        mDialog.show();
    }

    private static Button button(Context c, String text, String tag) {
        Button b = new Button(c);
        b.setText(text);
        b.setTag(tag);
        return b;
    }

    NumberPicker wheel(LinearLayout row, String tag) {
        NumberPicker p = new NumberPicker(row.getContext()) {
            @Override
            public void setValue(int value) {
                super.setValue(value);
                if (!mBusy) changed();
            }
        };
        p.setTag(tag);
        p.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (!mBusy) changed();
        });
        row.addView(p);
        return p;
    }

    /** Gives the wheel the range min..max, shown as texts, and selects value. */
    void fill(NumberPicker p, int min, int max, String[] texts, int value) {
        mBusy = true;
        p.setDisplayedValues(null);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setDisplayedValues(texts);
        p.setValue(value);
        p.setWrapSelectorWheel(mOptions.cyclic[0]);
        mBusy = false;
    }
}
