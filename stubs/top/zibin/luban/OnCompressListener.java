// Stand-in for top.zibin.luban.OnCompressListener (Luban image compression, not served by any
// registry): only the members that the app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Hears one compression run: onStart once, then onSuccess once per image (in the order given),
 * or onError, all on the UI thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
