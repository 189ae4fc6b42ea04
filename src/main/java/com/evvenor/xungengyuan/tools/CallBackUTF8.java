package com.evvenor.xungengyuan.tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

//网络请求回调，均在主线程调用
public abstract class CallBackUTF8 {

    //2xx：响应体（UTF-8）
    public abstract void onSuccess(Response response, String result);

    //没有收到响应
    public abstract void onError(Call call, IOException e);

    //服务器返回非 2xx：响应体或状态说明
    public abstract void onComplete(String result);
}
