/*
 * Shows toasts through the application context, so callers need no Activity; showShort uses
 * LENGTH_SHORT and showToast uses LENGTH_LONG.
 */
package com.evvenor.xungengyuan.tools;

import android.content.Context;
import android.widget.Toast;

import com.evvenor.xungengyuan.app.MyApplication;

public class ZJToastUtil {

    private static void show(String msg, int duration) {
        Context context = MyApplication.getContext();
        // Null or empty messages, or a missing application context, show nothing.
        if (context != null && msg != null && msg.length() > 0) {
            Toast.makeText(context, msg, duration).show();
        }
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }
}
