/*
 * Indexes every file under one assets folder into a set, then maps a URL to an asset stream when
 * its path names one of those files. init must run before initSet, because the listing uses the
 * stored application context. getAssInputStream returns null for anything not indexed or not
 * openable.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// Serves files bundled under an assets folder (e.g. "static") for URLs whose path holds "/static/...".
public class AssetsUtil {
    private static AssetsUtil mInstance;
    private Context mContext;
    private String mDir;
    /**
     * Holds asset-relative paths of leaf files, e.g. "static/js/a.js", which is the form
     * AssetManager.open takes.
     */
    private final Set<String> mFiles = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized AssetsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AssetsUtil();
        }
        return mInstance;
    }

    public void init(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        mContext = context.getApplicationContext();
    }

    public void initSet(String dir) {
        mDir = dir;
        list(dir);
    }

    private void list(String dir) {
        try {
            for (String name : mContext.getAssets().list(dir)) {
                String path = dir + "/" + name;
                String[] sub = mContext.getAssets().list(path);
                // A name that lists children of its own is walked as a folder; anything else is
                // recorded as a file path.
                if (sub != null && sub.length > 0) {
                    list(path);
                } else {
                    mFiles.add(path);
                }
            }
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        }
    }

    public InputStream getAssInputStream(String url) {
        String path = Uri.parse(url).getPath();
        int i = path == null || mDir == null ? -1 : path.indexOf("/" + mDir + "/");
        if (i < 0 || !mFiles.contains(path = path.substring(i + 1))) {
            return null;
        }
        try {
            return mContext.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
