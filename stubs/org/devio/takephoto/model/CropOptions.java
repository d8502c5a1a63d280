// Stand-in for org.devio.takephoto.model.CropOptions (TakePhoto library, not served by any
// registry).
package org.devio.takephoto.model;

import java.io.Serializable;

/**
 * How to crop a picked image. This stand-in crops in place, without a crop screen: it cuts the
 * largest centred part of the image that has the aspect ratio aspectX : aspectY (withOwnCrop
 * is kept but changes nothing).
 */
public class CropOptions implements Serializable {
    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
