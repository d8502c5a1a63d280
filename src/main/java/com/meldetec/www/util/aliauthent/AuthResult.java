/*
 * Parses the result map of an authorisation call into fields: the constructor copies resultStatus,
 * result and memo, then splits result on '&' and each pair at its first '=', keeping the values of
 * result_code, auth_code and alipay_open_id or user_id, whichever of the last two comes later. The
 * getters only expose these values, and a field that was never found stays null.
 */
package com.meldetec.www.util.aliauthent;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map AuthTask.authV2 returns: resultStatus ("9000" done) and a result string of key=value
 * pairs joined by '&' holding result_code ("200" authorised), auth_code and alipay_open_id or
 * user_id.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayUserId;

    /** removeBrackets: values may come wrapped in quotes, which are then dropped. */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first '=' splits a pair, so a value may itself contain '=', and a pair with
            // no '=' is skipped; with removeBrackets true, auth_code="ab=c" gives key auth_code
            // and value ab=c.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("alipay_open_id") || key.equals("user_id")) {
                alipayUserId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
