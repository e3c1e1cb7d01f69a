package com.zennolio.gamesdk.floatView;

// After a menu item: false pulls the float button fully out, true tucks it half into the edge.
public class FloatViewOntouch {
    private static FloatViewOntouch mInstance;

    public static FloatViewOntouch getInstance() {
        if (mInstance == null) {
            mInstance = new FloatViewOntouch();
        }
        return mInstance;
    }

    public boolean isFloatHint(boolean hint, int what) {
        XxFloatView.getInstance().dock(hint);
        return hint;
    }
}
