/*
 * Converts dp to px with the system display density, rounded to nearest, so 10 dp at 2.75 gives 28
 * px; widthPixels is read once, at class load.
 */
package com.evvenor.xungengyuan.tools;

import android.content.res.Resources;

public class DensityUtil {

    public static int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
