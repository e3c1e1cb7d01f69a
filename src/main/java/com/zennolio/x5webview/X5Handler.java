/*
 * Starts the Tencent X5 browser core behind a non-cancelable loading dialog and reports the
 * outcome once through X5InitListener. A 20000 ms timer and the SDK's view-init callback share a
 * one-element flag: whichever runs first sets it, closes the dialog and calls onInitFail or
 * onInitSuccess, and the later one finds the flag set and does nothing. The TBS settings map is
 * applied before initX5Environment starts the work. Of the listener's four methods, only
 * onInitSuccess and onInitFail are called here.
 */
package com.zennolio.x5webview;

import android.app.Activity;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.webview.inter.ITmer;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.x5webview.timer.TimerHandler;

import java.util.HashMap;

public class X5Handler {
    public static void initQbSdk(final Activity activity, final X5InitListener listener){
        // Shared by this call's timer and SDK callback. The first one to set it reports, and the
        // other then does nothing.
        final boolean[] isX5Inited = {false};
        XxLoadingDialog.showDialogForLoading(activity, activity.getString(XxUtils.addRInfo(activity,"string","init_X5SDK")),false);
        // Timing out counts as a failure, even if the SDK reports success afterwards.
        new TimerHandler().start(activity,20000, new ITmer(){

            @Override
            public void onTimesUp() {
                if(!isX5Inited[0]){
                    isX5Inited[0] = true;
                    Log.i("xinxin","X5初始化失败,调用原生webview");
                    XxLoadingDialog.cancelDialogForLoading(activity);
                    listener.onInitFail();
                }
            }
        });
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Loaded) {
                if(!isX5Inited[0]){
                    // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败
                    isX5Inited[0] = true;
                    if(isX5Loaded){
                        Log.i("xinxin","x5內核初始化成功");
                        listener.onInitSuccess();
                    }else{
                        Log.i("xinxin","x5內核初始化不成功");
                        listener.onInitFail();
                    }
                    XxLoadingDialog.cancelDialogForLoading(activity);
                }
            }
            @Override
            public void onCoreInitFinished() {
                Log.i("xinxin","X5 QbSdk onCoreInitFinished" );
            }
        };

        //x5内核初始化接口
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // Applied before initX5Environment so these settings are in place for this initialization.
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(activity.getApplicationContext(), callback);
    }
}
