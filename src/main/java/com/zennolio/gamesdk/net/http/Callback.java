package com.zennolio.gamesdk.net.http;

// Result of an XxHttpUtils request, delivered on the main thread.
public abstract class Callback<T> {
    final Class<T> clazz;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void onError(int code, String msg);

    protected abstract void onNext(T bean);
}
