// Stand-in for org.devio.takephoto.model.TImage (TakePhoto library, not served by any registry).
package org.devio.takephoto.model;

/**
 * One image that TakePhoto has produced.
 */
public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Absolute path of the JPEG written into the cache directory. */
    public String getCompressPath() {
        return compressPath;
    }
}
