// Stand-in for org.devio.takephoto.app.TakePhoto (TakePhoto library, not served by any registry):
// only the members that the app calls.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Asks the system for an image (gallery or camera), optionally crops and compresses it, and
 * reports the outcome to a {@link TakeResultListener}. The host must forward onCreate,
 * onSaveInstanceState and onActivityResult.
 */
public interface TakePhoto {

    /** Picks one image from the gallery. */
    void onPickFromGallery();

    /** Picks one image from the gallery and crops it with the given options. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Takes a photo with the camera, which writes it to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a photo with the camera and crops it with the given options. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks up to limit images at once. */
    void onPickMultiple(int limit);

    /** Turns compression on with config, or off with null. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Receives the outcome of one request: exactly one of these is called, on the UI thread.
     */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
