// Stand-in for ezy.boost.update.UpdateUtil (ezy update library, not served by any registry).
package ezy.boost.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helpers of the update library that the app calls.
 */
public class UpdateUtil {

    /** The installed app's versionCode, or 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
