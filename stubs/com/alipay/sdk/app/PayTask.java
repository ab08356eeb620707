// Billing stand-in for Alipay's PayTask: no payment can be made here, so payV2 always answers unpaid
// (resultStatus 6001, not 9000). Only test code in this package may change the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static String resultStatus = "6001";
    static String memo = "用户中途取消";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", resultStatus);
        result.put("memo", memo);
        result.put("result", "");
        System.out.println("PayTask.payV2 " + orderInfo + " -> " + resultStatus);
        return result;
    }
}
