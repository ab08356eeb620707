package com.alipay.sdk.app;

/** Test code alone may make the Alipay stand-in answer paid. */
public class PaidAlipay {
    public static void set(boolean paid) {
        PayTask.resultStatus = paid ? "9000" : "6001";
    }
}
