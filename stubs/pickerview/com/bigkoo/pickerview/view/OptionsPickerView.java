// Stand-in for Android-PickerView 4.1.9 (not served by any registry).
// One-level options picker: a NumberPicker (tag "options1") over setPicker's items (their toString), starting at
// setSelectOptions. Changes go to OnOptionsSelectChangeListener; submit passes (index, 0, 0) to OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> mItems;
    private NumberPicker mWheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        mItems = items;
        if (mWheel != null) update();
    }

    @Override
    void addWheels(LinearLayout row) {
        mWheel = wheel(row, "options1");
        update();
    }

    private void update() {
        String[] texts = new String[mItems.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = mItems.get(i) + mOptions.labels[0];
        fill(mWheel, 0, texts.length - 1, texts, Math.min(mOptions.selectOptions[0], texts.length - 1));
    }

    @Override
    void changed() {
        if (mOptions.changeListener != null) mOptions.changeListener.onOptionsSelectChanged(mWheel.getValue(), 0, 0);
    }

    @Override
    void submit(View v) {
        mOptions.optionsListener.onOptionsSelect(mWheel.getValue(), 0, 0, v);
    }
}
