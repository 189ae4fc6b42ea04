/*
 * Debounces taps with one static timestamp shared by all callers; every call, fast or not,
 * restarts the 500 ms window.
 */
package com.evvenor.xungengyuan.tools;

import android.os.SystemClock;

public class CommonUtils {

    private static long sLastClickTime;

    //500ms 内的第二次点击视为重复点击
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime > 0 && now - sLastClickTime < 500;
        sLastClickTime = now;
        return fast;
    }
}
