/*
 * Lets the gallery picker library draw its thumbnails through Glide, cropped to the cell size the
 * picker passes in.
 */
package com.evvenor.xungengyuan.tools;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.evvenor.xungengyuan.app.MyApplication;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

//相册选择器的图片加载器（Glide）
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        // override decodes at the cell size instead of the photo's full size.
        Glide.with(context).load(path).override(width, height).centerCrop().into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so clearing does not depend on which Activity is open.
        Glide.get(MyApplication.getContext()).clearMemory();
    }
}
