// Stand-in for GalleryPick (not served by any registry).
// Keeps the current config and starts GalleryPickActivity, which runs the system picker or the camera.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.yancy.gallerypick.activity.GalleryPickActivity;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        galleryConfig = config;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }

    public void openCamera(Activity activity) {
        activity.startActivity(new Intent(activity, GalleryPickActivity.class).putExtra(GalleryPickActivity.EXTRA_CAMERA, true));
    }
}
