// Stand-in for GalleryPick (not served by any registry).
// No layout. Calls onStart and starts the system picker (ACTION_GET_CONTENT, image/*) or, with EXTRA_CAMERA, the
// camera (ACTION_IMAGE_CAPTURE into a FileProvider uri of a new file). On RESULT_OK the picked images are copied
// into <external files dir><filePath> and the file paths go to onSuccess (with multiSelect after the config's
// pathList, keeping the newest maxSize); otherwise onCancel; failures onError. Then onFinish, and it finishes.
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends Activity {
    public static final String EXTRA_CAMERA = "camera";
    private GalleryConfig mConfig;
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = GalleryPick.getInstance().getGalleryConfig();
        mConfig.getIHandlerCallBack().onStart();
        try {
            Intent intent;
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                mPhoto = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
                Uri uri = FileProvider.getUriForFile(this, mConfig.getProvider(), mPhoto);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mConfig.isMultiSelect());
            }
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            mConfig.getIHandlerCallBack().onError();
            mConfig.getIHandlerCallBack().onFinish();
            finish();
        }
    }

    private File folder() {
        File dir = new File(getExternalFilesDir(null), mConfig.getFilePath());
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IHandlerCallBack callBack = mConfig.getIHandlerCallBack();
        if (resultCode != RESULT_OK) {
            callBack.onCancel();
        } else {
            try {
                List<String> paths = mConfig.isMultiSelect() ? new ArrayList<>(mConfig.getPathList()) : new ArrayList<String>();
                if (mPhoto != null) {
                    paths.add(mPhoto.getAbsolutePath());
                } else {
                    List<Uri> uris = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    if (clip == null) uris.add(data.getData());
                    else for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                    for (int i = 0; i < uris.size(); i++) {
                        // Each pick is copied into the app's folder, so onSuccess gets paths of
                        // copies, whereas GalleryPick returns the images' own storage paths; the
                        // index i keeps names apart within one millisecond.
                        File file = new File(folder(), "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        try (InputStream in = getContentResolver().openInputStream(uris.get(i));
                             OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        }
                        paths.add(file.getAbsolutePath());
                    }
                }
                int max = mConfig.isMultiSelect() ? mConfig.getMaxSize() : 1;
                while (paths.size() > max) paths.remove(0); // keep the newest
                callBack.onSuccess(paths);
            } catch (Exception e) {
                callBack.onError();
            }
        }
        callBack.onFinish();
        finish();
    }
}
