package ren.yale.android.cachewebviewlib.utils;

import android.webkit.MimeTypeMap;

// Stand-in for the web cache library's MIME helper: the type of the URL's file extension.
public class MimeTypeMapUtils {
    public static String getMimeTypeFromUrl(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase());
    }
}
