package com.evvenor.xungengyuan.bean;

/**
 * 签到记录列表: the same attendance page as SignInRecord, under the name the sign-in history uses; its ObjBean and
 * RecordsBean are SignInRecord's.
 */
public class SignInInfo extends SignInRecord {
}
