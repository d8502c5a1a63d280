package com.meldetec.www.data;

/**
 * Whole-body answer of the payment page request: status "ok" with the Alipay address in qr.
 */
public class LqAlipay {

    private String status;
    private String qr;

    public String getStatus() {
        return status;
    }

    public String getQr() {
        return qr;
    }
}
