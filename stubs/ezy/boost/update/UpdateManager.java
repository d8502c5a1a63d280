// Stand-in for ezy.boost.update.UpdateManager (ezy update library, not served by any registry):
// the update check runs; the APK download and install service is not rebuilt.
package ezy.boost.update;

import android.content.Context;

/**
 * Builds and starts an update check; see {@link UpdateAgent}.
 */
public class UpdateManager {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /**
     * Does nothing: the library installs the downloaded APK here, and this stand-in downloads
     * nothing (the download-and-install service is not rebuilt).
     */
    public static void install(Context context) {
    }

    public static class Builder {
        private final Context context;
        private String url;
        private UpdateAgent.InfoParser parser;
        private UpdateAgent.OnFailureListener onFailureListener;
        private UpdateAgent.IPer per;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** Kept for the library's API; changes nothing here. */
        public Builder setManual(boolean isManual) {
            return this;
        }

        /** Kept for the library's API (the download notification's id); changes nothing here. */
        public Builder setNotifyId(int notifyId) {
            return this;
        }

        /** Kept for the library's API; changes nothing here. */
        public Builder setWifiOnly(boolean isWifiOnly) {
            return this;
        }

        public Builder setParser(UpdateAgent.InfoParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setOnFailure(UpdateAgent.OnFailureListener listener) {
            this.onFailureListener = listener;
            return this;
        }

        public Builder setPer(UpdateAgent.IPer per) {
            this.per = per;
            return this;
        }

        /** Starts the check; the outcome comes later, on the main thread. */
        public void check() {
            new UpdateAgent(context, url, parser, onFailureListener, per).check();
        }
    }
}
