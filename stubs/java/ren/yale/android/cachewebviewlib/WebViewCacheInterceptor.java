package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

// Stand-in for the web cache library's interceptor settings; WebViewCacheInterceptorInst uses them.
public class WebViewCacheInterceptor {
    public static class Builder {
        final Context mContext;
        CacheType mType = CacheType.NORMAL;
        File mPath;
        long mSize = 100 * 1024 * 1024;
        String mAssetsDir;
        CacheExtensionConfig mConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            mContext = context.getApplicationContext();
            mPath = new File(context.getCacheDir(), "webCache");
        }

        public Builder setCacheType(CacheType type) {
            mType = type;
            return this;
        }

        public Builder setCachePath(File path) {
            mPath = path;
            return this;
        }

        public Builder setCacheSize(long size) {
            mSize = size;
            return this;
        }

        public Builder setAssetsDir(String dir) {
            mAssetsDir = dir;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            mConfig = config;
            return this;
        }
    }
}
