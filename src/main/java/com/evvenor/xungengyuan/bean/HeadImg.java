package com.evvenor.xungengyuan.bean;

/**
 * 上传图片的结果: the same answer as UpLoadHeadInfo (status, msg, obj.url), under the name the inspection screen uses.
 */
public class HeadImg extends UpLoadHeadInfo {
}
