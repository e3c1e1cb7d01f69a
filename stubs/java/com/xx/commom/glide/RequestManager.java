package com.xx.commom.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stand-in for Glide's RequestManager: starts a load of a drawable id or an image URL.
public class RequestManager {
    private final Context mContext;

    RequestManager(Context context) {
        mContext = context;
    }

    public RequestBuilder<Drawable> load(Integer resId) {
        return new RequestBuilder<>(mContext, resId);
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(mContext, url);
    }
}
