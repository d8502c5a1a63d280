/*
 * Errors go to Log.e under the given tag or DEFAULT_TAG, turned into text by String.valueOf. JSON
 * goes to Log.d after json re-parses it with org.json and indents it four spaces. The show flag is
 * static, so one init call governs every caller.
 */
package com.base.gaom.baselib.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging through android.util.Log, silent unless init(true) was called.
 */
public class KLog {
    private static final String DEFAULT_TAG = "KLog";
    private static boolean isShowLog = false;

    public static void init(boolean showLog) {
        isShowLog = showLog;
    }

    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (isShowLog) {
            // String.valueOf makes a null msg print as "null" rather than throw.
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs a JSON object or array indented; any other text is logged as it is.
     */
    public static void json(String tag, String json) {
        if (!isShowLog) {
            return;
        }
        String message = json;
        try {
            // The text is trimmed only to test and parse it; text that is not JSON is logged with
            // its spaces kept.
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // Text that starts with a bracket but does not parse falls back to the raw string,
            // e.g. "{broken" is logged unchanged.
            message = json;
        }
        Log.d(tag, message);
    }
}
