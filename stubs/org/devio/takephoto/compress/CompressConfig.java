// Stand-in for org.devio.takephoto.compress.CompressConfig (TakePhoto library, not served by any
// registry).
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

import java.io.Serializable;

/**
 * Compression settings: the Luban limits.
 */
public class CompressConfig implements Serializable {
    private final LubanOptions lubanOptions;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }

    /**
     * Has no effect here: the picked original is never changed, the compressed copy is written to
     * the cache directory.
     */
    public CompressConfig enableReserveRaw(boolean reserveRaw) {
        return this;
    }
}
