// Stand-in for org.devio.takephoto.app.TakePhotoImpl (TakePhoto library, not served by any
// registry): asks the system's gallery or camera for an image, then crops and compresses it in
// process.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Starts an image intent (ACTION_PICK, ACTION_GET_CONTENT or ACTION_IMAGE_CAPTURE) with
 * startActivityForResult on the Activity or Fragment it was made with, and handles the result
 * that the host forwards to {@link #onActivityResult}. The image is read through the
 * ContentResolver, cropped in place when crop options were given (centred, to their aspect
 * ratio; there is no crop screen), scaled to the Luban limits and written as a JPEG into the
 * cache directory, off the UI thread. Exactly one of takeSuccess / takeFail / takeCancel follows,
 * on the UI thread. There is no progress dialog, and images are not rotated by their EXIF data.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_FROM_GALLERY = 1001;
    private static final int RC_PICK_FROM_CAPTURE = 1002;
    private static final int RC_PICK_MULTIPLE = 1003;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Where the camera writes its photo. */
    private Uri outPutUri;
    /** Null when the current pick is not cropped. */
    private CropOptions cropOptions;
    /** Null when compression is off. */
    private CompressConfig compressConfig;
    private int limit;
    /** Kept for the library's API; see {@link TakePhotoOptions}. */
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
            limit = savedInstanceState.getInt("limit");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("cropOptions", cropOptions);
        outState.putSerializable("compressConfig", compressConfig);
        outState.putInt("limit", limit);
    }

    @Override
    public void onPickFromGallery() {
        cropOptions = null;
        startForResult(galleryIntent(), RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        cropOptions = options;
        startForResult(galleryIntent(), RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        cropOptions = null;
        startCapture(outPutUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        cropOptions = options;
        startCapture(outPutUri);
    }

    @Override
    public void onPickMultiple(int limit) {
        cropOptions = null;
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startForResult(intent, RC_PICK_MULTIPLE);
    }

    /** showCompressDialog is ignored: no progress dialog is shown. */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        takePhotoOptions = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_GALLERY && requestCode != RC_PICK_FROM_CAPTURE
                && requestCode != RC_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == RC_PICK_FROM_CAPTURE) {
            uris.add(outPutUri);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (requestCode == RC_PICK_MULTIPLE && clip != null) {
                for (int i = 0; i < clip.getItemCount() && i < limit; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            listener.takeFail(null, "没有获取到照片");
            return;
        }
        final Context context = contextWrap.getActivity().getApplicationContext();
        final CropOptions crop = cropOptions;
        final CompressConfig config = compressConfig;
        new Thread(() -> {
            ArrayList<TImage> images = new ArrayList<>();
            try {
                for (int i = 0; i < uris.size(); i++) {
                    images.add(new TImage(process(context, uris.get(i), crop, config, i)));
                }
                mainHandler.post(() -> listener.takeSuccess(TResult.of(images)));
            } catch (Exception e) {
                mainHandler.post(() -> listener.takeFail(TResult.of(images), "照片处理失败: " + e.getMessage()));
            }
        }).start();
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * From Android 7 a file Uri may not be handed to the camera app, so it is turned into a
     * content Uri of the app's FileProvider "<package>.fileprovider" when the manifest declares
     * one (as the library does); without one the file Uri is passed as it is.
     */
    private void startCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Activity activity = contextWrap.getActivity();
        Uri captureUri = outPutUri;
        String authority = activity.getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(outPutUri.getScheme())
                && activity.getPackageManager().resolveContentProvider(authority, 0) != null) {
            captureUri = FileProvider.getUriForFile(activity, authority, new File(outPutUri.getPath()));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, RC_PICK_FROM_CAPTURE);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            if (contextWrap.getFragment() != null) {
                contextWrap.getFragment().startActivityForResult(intent, requestCode);
            } else {
                contextWrap.getActivity().startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可以获取照片的应用");
        }
    }

    /**
     * Reads the image at uri, crops and scales it, and writes it as a JPEG into the cache
     * directory. With compression on, the JPEG quality is lowered step by step until the file fits
     * maxSize (down to quality 10). Returns the file's absolute path.
     */
    private static String process(Context context, Uri uri, CropOptions crop, CompressConfig config, int index)
            throws IOException {
        ContentResolver resolver = context.getContentResolver();
        LubanOptions luban = config == null ? null : config.getLubanOptions();
        int maxWidth = luban == null ? 0 : luban.getMaxWidth();
        int maxHeight = luban == null ? 0 : luban.getMaxHeight();
        int maxSize = luban == null ? 0 : luban.getMaxSize();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Decodes at a power-of-two fraction that still covers the limits, to save memory.
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + uri);
        }

        if (crop != null && crop.getAspectX() > 0 && crop.getAspectY() > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            int cropHeight = height;
            if ((long) width * crop.getAspectY() > (long) height * crop.getAspectX()) {
                cropWidth = (int) Math.max(1, (long) height * crop.getAspectX() / crop.getAspectY());
            } else {
                cropHeight = (int) Math.max(1, (long) width * crop.getAspectY() / crop.getAspectX());
            }
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        }

        if (maxWidth > 0 && maxHeight > 0) {
            float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }

        int quality = config == null ? 100 : 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxSize > 0 && out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file.getAbsolutePath();
    }
}
