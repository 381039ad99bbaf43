// Stand-in for the China UMS unified pay plugin (com.chinaums.pppay.unify): a payment service that
// pays nothing. A request is only logged; no payment app opens and no money moves, so the order
// stays unpaid and the app's own payment query finds it so.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {
    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();

    public static UnifyPayPlugin getInstance(Context context) {
        return INSTANCE;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Log.i("UnifyPayPlugin", "stand-in: no payment made (channel " + request.payChannel + ", "
                + (request.payData == null ? 0 : request.payData.length()) + " chars of order data)");
    }
}
