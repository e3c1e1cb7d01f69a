package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

// Stand-in for the web cache library's extension config: which file extensions are cached.
public class CacheExtensionConfig {
    private static final Set<String> GLOBAL = new HashSet<>(Arrays.asList("js", "css", "png", "jpg", "jpeg", "gif", "webp", "mp4", "ttf", "woff"));
    private final Set<String> mAdded = new HashSet<>();
    private final Set<String> mRemoved = new HashSet<>();

    public CacheExtensionConfig addExtension(String ext) {
        mAdded.add(ext);
        mRemoved.remove(ext);
        return this;
    }

    public CacheExtensionConfig removeExtension(String ext) {
        mRemoved.add(ext);
        return this;
    }

    public static void removeGlobalExtension(String ext) {
        GLOBAL.remove(ext);
    }

    public boolean canCache(String ext) {
        return !mRemoved.contains(ext) && (mAdded.contains(ext) || GLOBAL.contains(ext));
    }
}
