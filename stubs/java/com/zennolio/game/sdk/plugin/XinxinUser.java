package com.zennolio.game.sdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.verify.XxUser;

import java.util.Random;
import java.util.UUID;

/**
 * 三方渠道登录的简易替身（stand-in）：登录即得到一个渠道账号，不支持实名与绑定手机
 */
public class XinxinUser {
    private static XinxinUser mInstance;

    public static XinxinUser getInstance() {
        if (mInstance == null) {
            mInstance = new XinxinUser();
        }
        return mInstance;
    }

    public void init(Activity activity) {
    }

    public boolean isSupport(String method) {
        return "exit".equals(method);
    }

    public void login() {
        XxUser user = new XxUser();
        user.setSuc(true);
        user.setUsername("channel_" + UUID.randomUUID().toString().substring(0, 8));
        user.setToken(UUID.randomUUID().toString());
        // This stub makes up each account: ID from 100000 to 999999 (nextInt(900000) plus 100000),
        // name and token from fresh UUIDs, none given by a channel.
        user.setUserID(new Random().nextInt(900000) + 100000);
        XXSDK.getInstance().setUser(user);
        XXSDK.getInstance().onAuthResult(user);
    }

    public void logout() {
        XXSDK.getInstance().onResult(8, "logout success");
    }

    public void exit() {
        XXSDK.getInstance().onResult(34, "exit success");
    }

    //调用方在本方法之后才保存回调，故推迟到主线程下一轮
    public void forceVerify() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                XxConnectSDK.getInstance().setAuthenticationFail(0, "渠道不支持实名认证");
            }
        });
    }

    public void bindPhone() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                XxConnectSDK.getInstance().setBindPhoneFail(0, "渠道不支持绑定手机");
            }
        });
    }
}
