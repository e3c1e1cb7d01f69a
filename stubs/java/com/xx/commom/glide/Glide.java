package com.xx.commom.glide;

import android.content.Context;

// Stand-in for the image loader Glide (relocated package): entry point of a load.
public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
