package com.zennolio.game.sdk.plugin;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;

/**
 * 三方渠道支付的简易替身（stand-in）：不真正扣款，一律答复未支付
 */
public class XinxinPay {
    private static XinxinPay mInstance;

    public static XinxinPay getInstance() {
        if (mInstance == null) {
            mInstance = new XinxinPay();
        }
        return mInstance;
    }

    /**
     * Answers result code 33 at once; this stub makes no payment.
     */
    public void pay(XXPayParams params) {
        XXSDK.getInstance().onResult(33, "pay cancel");
    }
}
