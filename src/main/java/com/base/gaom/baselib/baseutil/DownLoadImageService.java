package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads an image and saves it as a JPEG in the gallery's Pictures folder. Run it on a worker
 * thread: Glide's get() blocks until the image is ready. The callback is called on that thread.
 */
public class DownLoadImageService implements Runnable {
    private String url;
    private Context context;
    private ImageDownLoadCallBack callBack;
    private File currentFile;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    /**
     * On success the callback gets the bitmap, then the saved file; otherwise onDownLoadFailed once.
     */
    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context).asBitmap().load(url).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (bitmap != null) {
                saveImageToGallery(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null && currentFile != null && currentFile.exists()) {
            callBack.onDownLoadSuccess(bitmap);
            callBack.onDownLoadSuccess(currentFile);
        } else {
            callBack.onDownLoadFailed();
        }
    }

    /**
     * Writes the bitmap to Pictures/ningjing under the current time's name and tells the media
     * scanner, so the gallery shows it. Throws if the file can't be written.
     */
    private void saveImageToGallery(Bitmap bmp) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ningjing");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } finally {
            fos.close();
        }
        currentFile = file;
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Told how a download ended.
     */
    public interface ImageDownLoadCallBack {

        void onDownLoadSuccess(File file);

        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }
}
