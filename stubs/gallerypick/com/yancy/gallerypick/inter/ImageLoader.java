// Stand-in for GalleryPick (not served by any registry).
// Image loading the app plugs in (tools.GlideImageLoader); unused, as the stand-in has no gallery grid.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    void clearMemoryCache();
}
