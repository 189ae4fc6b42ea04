// Stand-in for Android-PickerView 4.1.9 (not served by any registry).
// Told each time the selection of an OptionsPickerView changes.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
