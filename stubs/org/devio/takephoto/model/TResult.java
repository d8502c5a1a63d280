// Stand-in for org.devio.takephoto.model.TResult (TakePhoto library, not served by any registry).
package org.devio.takephoto.model;

import java.util.ArrayList;

/**
 * The images of one pick: one for a single pick, up to the limit for onPickMultiple.
 */
public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    /** The first image, or null when there is none. */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
