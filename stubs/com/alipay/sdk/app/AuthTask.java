// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android). Authorising needs the
// Alipay app or Alipay's servers, neither of which is here, so no authorisation is ever given:
// resultStatus 4000 and no auth_code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Never authorises: {resultStatus: 4000, result: "", memo}. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝在此不可用");
        return result;
    }
}
