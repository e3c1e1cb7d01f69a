/*
 * Calls the callback synchronously inside start, on the calling thread, with all three ids empty;
 * the constructor's context is not kept.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

/**
 * OAID 获取；本包内无 OAID 提供方，直接回调空值
 */
public class MDIDHelper {
    private final MDIDCallBack mCallBack;

    public MDIDHelper(Context context, MDIDCallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        mCallBack.MDIDValid("", "", "");
    }

    public interface MDIDCallBack {
        void MDIDValid(String oaId, String vaid, String aaid);
    }
}
