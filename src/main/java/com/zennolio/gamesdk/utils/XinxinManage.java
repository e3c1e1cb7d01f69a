/*
 * Sends two reports to the SDK server. The first is a one-time activation keyed by the stored
 * device id. The second is a device profile with screen size, density, model, brand and OS
 * release. Activation is marked done in SP only after a successful response, so a failed request
 * runs again on the next call.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.statistics.util.Util;

/**
 * 激活与设备信息上报
 */
public class XinxinManage {
    private static XinxinManage mInstance;

    public static XinxinManage getInstance() {
        if (mInstance == null) {
            mInstance = new XinxinManage();
        }
        return mInstance;
    }

    public void activateReport(final Activity activity) {
        if ((boolean) SPUtils.get(activity, "XX_ACTIVATED", false)) {
            return;
        }
        XxHttpUtils.getInstance().postBASE_URL().addDo("activate")
                .addParams("device_id", Util.getDeviceParams(activity))
                .build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
            @Override
            protected void onNext(BaseData bean) {
                // SPUtils always uses the same prefs file, so this flag is found again from any
                // context.
                SPUtils.put(activity, "XX_ACTIVATED", true);
            }
        });
    }

    public void updataLog(Activity activity) {
        // The pixel sizes follow the current orientation, so width and height swap between
        // portrait and landscape.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        XxHttpUtils.getInstance().postBASE_URL().addDo("device")
                .addParams("device_id", Util.getDeviceParams(activity))
                .addParams("width", dm.widthPixels + "")
                .addParams("height", dm.heightPixels + "")
                .addParams("dpi", dm.densityDpi + "")
                .addParams("model", Build.MODEL)
                .addParams("brand", Build.BRAND)
                .addParams("os", Build.VERSION.RELEASE)
                .build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
            // The response is ignored; this report is fire and forget.
            @Override
            protected void onNext(BaseData bean) {
            }
        });
    }
}
