/*
 * Shrinks a photo with a power-of-two sample size and writes it as a JPEG into the app cache
 * directory. The result goes to ICallback synchronously on the caller's thread: the output file on
 * success, or a message on failure.
 */
package com.evvenor.xungengyuan.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;

//图片压缩：按采样率缩小到长边不超过 1280，再以 JPEG 80% 写入缓存目录
public class CompressImageUtils {

    public interface ICallback<T> {
        void onSucceed(@NonNull T outFile);

        void onError(@NonNull String e);
    }

    public static void setLuBan(Context context, String photoPath, ICallback<File> callback) {
        if (photoPath != null && photoPath.toLowerCase().endsWith(".gif")) {
            callback.onSucceed(new File(photoPath));     //动图不压缩，由调用者判断
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int sample = 1;
        // Doubles the sample until the long side fits, e.g. for 4000x3000: 4000/2=2000 is still
        // too big, 4000/4=1000 fits, so sample 4 gives about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        if (bitmap == null) {
            callback.onError("图片读取失败");
            return;
        }
        // The millisecond timestamp in the name keeps outputs apart unless two calls fall in the
        // same millisecond.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (Exception e) {
            callback.onError("图片压缩失败");
            return;
        } finally {
            // Runs on success and on failure, so the bitmap must not be touched after this block.
            bitmap.recycle();
        }
        callback.onSucceed(out);
    }
}
