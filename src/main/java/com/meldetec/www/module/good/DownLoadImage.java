/*
 * Fetches an image by URL as a 200 by 200 bitmap, writes it as a JPEG into a subfolder of the
 * shared Pictures directory, and reports the outcome through a callback. run does the whole job
 * and must execute on a worker thread, because the Glide get call blocks. saveImageToGallery
 * records the file it writes in currentFile, and run checks that file to choose between the
 * success and failure callbacks.
 */
package com.meldetec.www.module.good;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.base.gaom.baselib.baseutil.DownLoadImageService;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadImage implements Runnable {
    private String url;

    private DownLoadImageService.ImageDownLoadCallBack callBack;
    private Context context;
    private File currentFile;

    public DownLoadImage(Context context,String url, DownLoadImageService.ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context=context;
    }

    /**
     * 在线程中运行
     */
    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            // get blocks until the load finishes and throws on failure, which skips the save and
            // leaves bitmap null, so the failure callback follows.
            bitmap = Glide.with(context).asBitmap().load(url).into(200, 200).get();
            if (bitmap!=null){
                saveImageToGallery(context, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Success needs both a bitmap and a file still on disk, since saveImageToGallery
            // deletes the file when writing fails; the callback then receives the bitmap first and
            // the file second.
            if (bitmap!=null&&currentFile.exists()){
                callBack.onDownLoadSuccess(bitmap);
                callBack.onDownLoadSuccess(currentFile);
            }else{
                callBack.onDownLoadFailed();
            }
        }
    }

    /** 保存方法
     * @param context
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File file = new File(appDir, "ningjing");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Naming the file by the current time in milliseconds keeps files from separate saves
        // apart.
        String fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            //通过io流的方式来压缩保存图片(保存的路径应该是通过Environment.getExternalStoragePublicDirectory这个方法来获取)
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                // A false return from compress is turned into an IOException so the partly written
                // file is deleted below.
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            currentFile.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    currentFile.delete();
                }
            }
        }

    }
}
