package com.base.gaom.baselib.glidutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the app's images into image views with Glide.
 */
public class GlideUtil {
    /**
     * Corner radius, in dp, of loadCornerImage(ImageView, String).
     */
    private static final int DEFAULT_CORNER_DP = 4;
    private static GlideUtil instance;

    private GlideUtil() {
    }

    public static synchronized GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * A banner page, cropped to fill the view.
     */
    public void loadBannerImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).centerCrop().into(imageView);
    }

    public void loadCornerImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url)
                .apply(corners(imageView.getContext(), DEFAULT_CORNER_DP))
                .into(imageView);
    }

    /**
     * Cropped with round corners of radiusDp; placeholder shows while loading and on error.
     */
    public void loadCornerImage(Context context, ImageView imageView, String url, int radiusDp, int placeholder) {
        Glide.with(context).load(url)
                .apply(corners(context, radiusDp).placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * An image from a local file path or a URL.
     */
    public void loadLocalImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Loads host + path; placeholder shows while loading and on error.
     */
    public void with(ImageView imageView, String host, String path, int placeholder) {
        Glide.with(imageView).load(host + path).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * As with(ImageView, String, String, int), cropped to a circle when isCircle.
     */
    public void with(ImageView imageView, String host, String path, int placeholder, boolean isCircle) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (isCircle) {
            options = options.transform(new CircleCrop());
        }
        Glide.with(imageView).load(host + path).apply(options).into(imageView);
    }

    private static RequestOptions corners(Context context, int radiusDp) {
        int radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radiusPx));
    }
}
