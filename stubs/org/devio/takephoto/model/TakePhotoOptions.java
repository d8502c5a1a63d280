// Stand-in for org.devio.takephoto.model.TakePhotoOptions (TakePhoto library, not served by any
// registry).
package org.devio.takephoto.model;

/**
 * General options of TakePhoto. This stand-in has no gallery of its own and does not rotate
 * images by their EXIF data, so both options are kept but change nothing.
 */
public class TakePhotoOptions {
    private boolean withOwnGallery;
    private boolean correctImage;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
