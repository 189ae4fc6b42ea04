// Stand-in for Android-PickerView 4.1.9 (not served by any registry).
// Receives the indexes chosen in an OptionsPickerView when its submit button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
