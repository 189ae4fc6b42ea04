/*
 * Checks a phone number's format and whether WeChat is installed.
 */
package com.evvenor.xungengyuan.tools;

import com.evvenor.xungengyuan.app.MyApplication;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyUtil {

    //中国大陆手机号
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to be 11 digits, starting with 1 and then 3 to 9; spaces
        // or a +86 prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isWxInstall() {
        return WXAPIFactory.createWXAPI(MyApplication.getContext(), GlobalConstants.WX_APPID).isWXAppInstalled();
    }
}
