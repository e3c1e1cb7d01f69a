/*
 * Opens the cashier page for an order the server has already created. The order id and platform go
 * into the URL of XxCommonWebActivity, which is started with request code 10032. When the player
 * leaves the page it returns RESULT_OK with the order state in the extra "pay_result".
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.content.Intent;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.Constants;

// Platform pay: opens the cashier page of the order; its result comes back through onActivityResult.
public class XxControlCenter {
    private static XxControlCenter mInstance;

    public static XxControlCenter getInstance() {
        if (mInstance == null) {
            mInstance = new XxControlCenter();
        }
        return mInstance;
    }

    /**
     * params.getOrderID() must already hold the server's order id. For example, oi "A1" with
     * platform "x" gives DOMAIN + "/pay/cashier?oi=A1&platform=x".
     */
    public void pay(Activity activity, XXPayParams params, String platform) {
        Constants.ISPAYCALLBACK = false;
        Constants.TWPAYDIALOGSHOWING = true;
        String oi = params.getOrderID();
        activity.startActivityForResult(new Intent(activity, XxCommonWebActivity.class)
                .putExtra("url", BaseService.getInstance().DOMAIN + "/pay/cashier?oi=" + oi + "&platform=" + platform)
                .putExtra("oi", oi), 10032);
    }
}
