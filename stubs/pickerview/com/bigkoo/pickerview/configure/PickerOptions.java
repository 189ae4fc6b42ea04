// Stand-in for Android-PickerView 4.1.9 (not served by any registry).
// The settings the builders collect and the picker views read. Colours are stored as given (resource id or ARGB).
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeListener;
    public OnOptionsSelectListener optionsListener;
    public OnOptionsSelectChangeListener changeListener;
    public ViewGroup decorView;
    public String cancelText = "取消", submitText = "确定", titleText = "";
    public int contentSize = 18, titleSize = 18, subCalSize = 16;
    public int titleColor, submitColor, cancelColor, titleBgColor = 0xFFFFFFFF, bgColor = 0xFFFFFFFF;
    public boolean outSideCancelable = true, centerLabel, dialog, restoreItem;
    public boolean[] cyclic = new boolean[3];
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public String[] labels = {"", "", "", "", "", ""};
    public int[] selectOptions = new int[3];
}
