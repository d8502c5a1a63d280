package com.meldetec.www.util.version;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a downloaded body to a file. Retrofit calls it on its callback thread, where the file is
 * written; the four hooks are called on the activity's UI thread.
 */
public abstract class DownloadCallback implements Callback<ResponseBody> {
    private final Activity activity;
    private final String destFilePath;

    /**
     * @param destFilePath the file to write, replaced if it exists
     */
    public DownloadCallback(Activity activity, String destFilePath) {
        this.activity = activity;
        this.destFilePath = destFilePath;
    }

    public abstract void onStart();

    /**
     * Called each time the whole percent done goes up; updateCount counts these calls from 1.
     * Not called when the server does not give the length.
     */
    public abstract void onProgress(long currentLength, long fileLength, int updateCount);

    public abstract void onFinish(String filePath);

    public abstract void onFail(String errorInfo);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            fail("HTTP " + response.code());
            return;
        }
        activity.runOnUiThread(this::onStart);
        File file = new File(destFilePath);
        long fileLength = body.contentLength();
        long currentLength = 0;
        int lastPercent = 0;
        int updateCount = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                currentLength += read;
                int percent = fileLength > 0 ? (int) (currentLength * 100 / fileLength) : 0;
                if (percent > lastPercent) {
                    lastPercent = percent;
                    updateCount++;
                    final long current = currentLength;
                    final int count = updateCount;
                    activity.runOnUiThread(() -> onProgress(current, fileLength, count));
                }
            }
            out.flush();
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
            return;
        }
        activity.runOnUiThread(() -> onFinish(file.getAbsolutePath()));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fail(String.valueOf(t.getMessage()));
    }

    private void fail(String errorInfo) {
        activity.runOnUiThread(() -> onFail(errorInfo));
    }
}
