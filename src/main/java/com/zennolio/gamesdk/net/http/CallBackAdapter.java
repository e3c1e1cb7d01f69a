/*
 * Callers override only onNext; failures are dropped unless onError is overridden too.
 */
package com.zennolio.gamesdk.net.http;

// Callback with an empty onError.
public abstract class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void onError(int code, String msg) {
    }
}
