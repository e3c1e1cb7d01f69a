package com.xx.commom.glide.load.engine;

// Stand-in for Glide's disk cache strategy constants (accepted, not used).
public class DiskCacheStrategy {
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy();
}
