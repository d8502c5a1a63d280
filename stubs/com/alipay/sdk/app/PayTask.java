// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK pays
// through the Alipay app or Alipay's web cashier on Alipay's servers, neither of which is here, so
// every payment ends unpaid: resultStatus 4000, as Alipay reports a payment that failed.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Never pays: {resultStatus: 4000, result: "", memo}. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝在此不可用");
        return result;
    }
}
