package ren.yale.android.cachewebviewlib;

// Stand-in for the web cache library's cache modes: FORCE also caches html pages.
public enum CacheType {
    NORMAL, FORCE
}
