package com.xx.commom.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.xx.commom.glide.load.engine.DiskCacheStrategy;
import com.xx.commom.glide.request.target.SimpleTarget;
import com.xx.commom.glide.request.target.Target;
import com.xx.commom.glide.request.transition.Transition;

import java.net.HttpURLConnection;
import java.net.URL;

// Stand-in for Glide's RequestBuilder: a drawable id is set at once; a URL is fetched and decoded
// off the main thread and delivered on it, the error drawable replacing it on failure.
public class RequestBuilder<T> {
    private final Context mContext;
    private final Object mModel;
    private int mError;

    RequestBuilder(Context context, Object model) {
        mContext = context;
        mModel = model;
    }

    public RequestBuilder<T> error(int resId) {
        mError = resId;
        return this;
    }

    /**
     * Ignored here, unlike Glide, which uses the strategy to decide what it caches on disk; this
     * builder caches nothing, so each URL load fetches again.
     */
    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public void into(final ImageView view) {
        into(new SimpleTarget<T>() {
            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                view.setImageDrawable((Drawable) resource);
            }
        });
    }

    /**
     * Unlike Glide, an earlier load into the same target is not cancelled, so whichever fetch ends
     * last sets the image.
     */
    @SuppressWarnings("unchecked")
    public <Y extends Target<T>> Y into(final Y target) {
        if (mModel instanceof Integer) {
            if ((Integer) mModel != 0) {
                target.onResourceReady((T) mContext.getDrawable((Integer) mModel), null);
            }
            return target;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL((String) mModel).openConnection();
                    bmp = BitmapFactory.decodeStream(conn.getInputStream());
                    conn.disconnect();
                } catch (Exception e) {
                    // no image: the error drawable stands in
                }
                final Drawable result = bmp != null ? new BitmapDrawable(mContext.getResources(), bmp)
                        : mError != 0 ? mContext.getDrawable(mError) : null;
                if (result != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onResourceReady((T) result, null);
                        }
                    });
                }
            }
        }).start();
        return target;
    }
}
