/*
 * A lazily created singleton that owns one OkHttpClient with an in-memory cookie jar, so a session
 * cookie from one response is sent with later matching requests until the process ends. postJson,
 * putJson and upLoadOneFileList each build a request, rewrite its URL through toServer and hand it
 * to send. send runs it asynchronously and posts exactly one callback to the main thread:
 * onSuccess for 2xx, onComplete for other statuses, and onError when no response arrives or the
 * body cannot be read.
 */
package com.evvenor.xungengyuan.tools.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

//网络请求单例（OkHttp）。会话 Cookie 在进程内保存；回调都在主线程
public class OkHttpManager {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpManager sInstance;
    /**
     * Every callback is posted through this main-looper handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private final OkHttpClient mClient = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        // Guarded by the synchronized methods below, since OkHttp may call the jar from several
        // threads.
        private final List<Cookie> mCookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                // Any stored cookie with the same name, domain and path is removed first, so a
                // reply replaces a cookie and never duplicates it.
                for (Iterator<Cookie> it = mCookies.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                // An already-expired cookie is not re-added, so a server can delete a cookie: the
                // old copy is removed above and nothing takes its place.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    mCookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (Cookie cookie : mCookies) {
                // Expiry is checked again at send time, so stale cookies are skipped even though
                // they stay in the list.
                if (cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }).build();

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized OkHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpManager();
        }
        return sInstance;
    }

    //系统属性 xungengyuan.server 设置时，把开头的 https://203.0.113.<n>:<port> 换成它
    public static String toServer(String url) {
        String server = System.getProperty("xungengyuan.server");
        // A null url, or an unset or empty property, returns url unchanged.
        if (url == null || server == null || server.length() == 0) {
            return url;
        }
        return url.replaceFirst("^https://203\\.0\\.113\\.\\d+:\\d+", Matcher.quoteReplacement(server));
    }

    private RequestBody jsonBody(Map<?, ?> params) {
        // Null params send the empty JSON object {} rather than no body.
        return RequestBody.create(params == null ? "{}" : mGson.toJson(params), JSON);
    }

    public void postJson(String url, Map<?, ?> params, CallBackUTF8 callBack) {
        send(new Request.Builder().url(toServer(url)).post(jsonBody(params)).build(), callBack);
    }

    public void putJson(String url, Map<?, ?> params, CallBackUTF8 callBack) {
        send(new Request.Builder().url(toServer(url)).put(jsonBody(params)).build(), callBack);
    }

    //上传一个文件（表单字段 file）和 params 中的字段
    public void upLoadOneFileList(String url, Map<String, String> params, String filePath, CallBackUTF8 callBack) {
        // Text fields go in before the file part, in the map's iteration order.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // filePath must not be null; the file is read only when the body is written, so a missing
        // file shows up later through onError.
        File file = new File(filePath);
        // Guesses the MIME type from the extension, e.g. photo.jpg gives image/jpeg; unknown
        // extensions fall back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(file, MediaType.parse(type == null ? "application/octet-stream" : type)));
        send(new Request.Builder().url(toServer(url)).post(builder.build()).build(), callBack);
    }

    private void send(Request request, final CallBackUTF8 callBack) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mHandler.post(() -> callBack.onError(call, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    ResponseBody responseBody = response.body();
                    // The body is read here on OkHttp's worker thread before anything is posted;
                    // bytes() reads it fully and closes it. It is decoded as UTF-8 whatever
                    // charset the server declares.
                    body = responseBody == null ? "" : new String(responseBody.bytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // A read failure is handled like a missing response, so the caller gets
                    // onError.
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    // The body of the Response given to onSuccess is already consumed; the content
                    // is in result.
                    mHandler.post(() -> callBack.onSuccess(response, body));
                } else {
                    // A non-2xx reply with an empty body reports the code and reason instead, e.g.
                    // "404 Not Found".
                    final String message = body.length() > 0 ? body : response.code() + " " + response.message();
                    mHandler.post(() -> callBack.onComplete(message));
                }
            }
        });
    }
}
