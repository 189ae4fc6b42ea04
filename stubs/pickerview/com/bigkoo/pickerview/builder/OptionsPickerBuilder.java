// Stand-in for Android-PickerView 4.1.9 (not served by any registry).
// Collects the options picker settings; build() makes an OptionsPickerView that shows them in a dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o.context = context;
        o.optionsListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        o.changeListener = listener;
        return this;
    }
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) { o.decorView = decorView; return this; }
    public OptionsPickerBuilder setSubmitText(String text) { o.submitText = text; return this; }
    public OptionsPickerBuilder setCancelText(String text) { o.cancelText = text; return this; }
    public OptionsPickerBuilder setTitleText(String text) { o.titleText = text; return this; }
    public OptionsPickerBuilder setSubCalSize(int size) { o.subCalSize = size; return this; }
    public OptionsPickerBuilder setTitleSize(int size) { o.titleSize = size; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { o.titleColor = color; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { o.submitColor = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { o.cancelColor = color; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { o.contentSize = size; return this; }
    public OptionsPickerBuilder setLabels(String l1, String l2, String l3) { o.labels = new String[]{l1, l2, l3}; return this; }
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) { o.centerLabel = centerLabel; return this; }
    /**
     * Wheels filled through BasePickerView.fill all wrap by c1 alone, unlike Android-PickerView,
     * which sets each of its three wheels by its own flag.
     */
    public OptionsPickerBuilder setCyclic(boolean c1, boolean c2, boolean c3) { o.cyclic = new boolean[]{c1, c2, c3}; return this; }
    public OptionsPickerBuilder setSelectOptions(int o1, int o2, int o3) { o.selectOptions = new int[]{o1, o2, o3}; return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { o.outSideCancelable = cancelable; return this; }
    /**
     * BasePickerView.show() always opens a Dialog whatever this says, unlike Android-PickerView,
     * which with false adds the picker to the decor view at the bottom of the screen.
     */
    public OptionsPickerBuilder isDialog(boolean dialog) { o.dialog = dialog; return this; }
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) { o.restoreItem = restoreItem; return this; }

    public <T> OptionsPickerView<T> build() { return new OptionsPickerView<>(o); }
}
