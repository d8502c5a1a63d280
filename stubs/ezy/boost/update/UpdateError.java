// Stand-in for ezy.boost.update.UpdateError (ezy update library, not served by any registry).
package ezy.boost.update;

/**
 * Why an update check ended without an update: there is none, or the check failed.
 */
public class UpdateError extends Throwable {
    public static final int UPDATE_NO_NEWER = 1002;
    public static final int CHECK_NETWORK_IO = 2004;
    public static final int CHECK_HTTP_STATUS = 2005;
    public static final int CHECK_PARSE = 2006;

    public final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "[" + code + "]" + getMessage();
    }
}
