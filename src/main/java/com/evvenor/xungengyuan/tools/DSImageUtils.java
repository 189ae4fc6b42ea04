/*
 * Thin wrappers over Glide. Every string source first goes through OkHttpManager.toServer, so
 * images get the same server rewrite as API calls. Each load is tied to the given Context.
 */
package com.evvenor.xungengyuan.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;

//图片加载（Glide）。网络地址经过服务器设置映射，本地路径原样加载
public class DSImageUtils {

    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(OkHttpManager.toServer(url)).centerCrop().into(imageView);
    }

    public static void loadFitCenter(Context context, String path, ImageView imageView) {
        Glide.with(context).load(OkHttpManager.toServer(path)).fitCenter().into(imageView);
    }

    /**
     * placeholder is a drawable resource id that shows until the image has loaded.
     */
    public static void loadFitCenterWithPlaceHolder(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(OkHttpManager.toServer(url)).fitCenter().placeholder(placeholder).into(imageView);
    }

    public static void loadRes(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Decodes synchronously on the calling thread without Glide. sampleSize 2 halves each side,
     * and config sets the bytes per pixel, e.g. RGB_565 uses 2 where ARGB_8888 uses 4. Returns
     * null if the resource cannot be decoded.
     */
    public static Bitmap getConfigBitmap(Context context, int resId, Bitmap.Config config, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
