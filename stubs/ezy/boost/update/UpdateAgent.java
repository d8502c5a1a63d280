// Stand-in for ezy.boost.update.UpdateAgent (ezy update library with the app's own IPer addition,
// not served by any registry): checks for an update and offers it; downloading and installing are
// not rebuilt.
package ezy.boost.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One update check: GETs the url with okhttp off the UI thread and hands the body to the
 * InfoParser. On the main thread, an error or hasUpdate == false goes to the OnFailureListener
 * (only logged when there is none); an update shows an AlertDialog whose positive button calls
 * {@link IPer#permission()}.
 */
public class UpdateAgent {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String url;
    private final InfoParser parser;
    private final OnFailureListener onFailureListener;
    private final IPer per;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UpdateAgent(Context context, String url, InfoParser parser, OnFailureListener onFailureListener, IPer per) {
        this.context = context;
        this.url = url;
        this.parser = parser;
        this.onFailureListener = onFailureListener;
        this.per = per;
    }

    void check() {
        new Thread(() -> {
            UpdateInfo info = null;
            UpdateError error = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    error = new UpdateError(UpdateError.CHECK_HTTP_STATUS, "HTTP " + response.code());
                } else {
                    String body = response.body().string();
                    try {
                        info = parser.parse(body);
                    } catch (Exception e) {
                        error = new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(e));
                    }
                }
            } catch (IOException e) {
                error = new UpdateError(UpdateError.CHECK_NETWORK_IO, String.valueOf(e));
            }
            if (error == null && (info == null || !info.hasUpdate)) {
                error = new UpdateError(UpdateError.UPDATE_NO_NEWER, "已经是最新版了");
            }
            final UpdateInfo result = info;
            final UpdateError failure = error;
            mainHandler.post(() -> {
                if (failure != null) {
                    onFailure(failure);
                } else {
                    showUpdate(result);
                }
            });
        }).start();
    }

    private void onFailure(UpdateError error) {
        if (onFailureListener != null) {
            onFailureListener.onFailure(error);
        } else {
            Log.e("UpdateAgent", error.toString());
        }
    }

    /**
     * The dialog shows the app's own view, or a plain message when it gives none. A forced update
     * can't be put off.
     */
    private void showUpdate(UpdateInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("应用更新")
                .setPositiveButton("立即更新", (dialog, which) -> per.permission());
        View view = per.getAlertDialogView();
        if (view != null) {
            builder.setView(view);
        } else {
            builder.setMessage("最新版本：" + info.versionName + "\n\n更新内容\n" + info.updateContent);
        }
        if (info.isForce) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /** Turns the body of the check's answer into an UpdateInfo. */
    public interface InfoParser {
        UpdateInfo parse(String source) throws Exception;
    }

    public interface OnFailureListener {
        void onFailure(UpdateError error);
    }

    /**
     * The app's addition to the library: it supplies the dialog's view, and permission() is
     * called when the user accepts the update.
     */
    public interface IPer {
        void permission();

        View getAlertDialogView();
    }
}
