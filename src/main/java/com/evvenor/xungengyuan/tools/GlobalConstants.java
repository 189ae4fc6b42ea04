/*
 * App-wide string constants: the FileProvider authority and WeChat SDK identifiers, of which
 * MyUtil reads WX_APPID.
 */
package com.evvenor.xungengyuan.tools;

public class GlobalConstants {

    public static final String PACK_NAME = "com.evvenor.xungengyuan.fileprovider";   //FileProvider authority
    public static final String WX_APPID = "wx_appid_unset";                          //微信开放平台 AppID（未配置）
    public static final String WX_PAY_ORDER = "wx_pay_order";                        //微信支付回调中识别本次支付
}
