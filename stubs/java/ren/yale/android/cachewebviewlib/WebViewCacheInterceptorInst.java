package ren.yale.android.cachewebviewlib;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import ren.yale.android.cachewebviewlib.utils.MimeTypeMapUtils;

// Stand-in for the web cache library's shared interceptor: a GET under the assets dir comes from the
// app's assets; one with a cached extension from the cache folder, else it is fetched once and stored.
public class WebViewCacheInterceptorInst {
    private static WebViewCacheInterceptorInst mInstance;
    private WebViewCacheInterceptor.Builder mBuilder;
    private volatile String mUserAgent;

    public static synchronized WebViewCacheInterceptorInst getInstance() {
        if (mInstance == null) {
            mInstance = new WebViewCacheInterceptorInst();
        }
        return mInstance;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        mBuilder = builder;
        mBuilder.mPath.mkdirs();
    }

    public void loadUrl(WebView webView, String url) {
        mUserAgent = webView.getSettings().getUserAgentString();
        webView.loadUrl(url);
    }

    public void loadUrl(String url, String userAgent) {
        mUserAgent = userAgent;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return "GET".equalsIgnoreCase(request.getMethod()) ? interceptRequest(request.getUrl().toString()) : null;
    }

    public WebResourceResponse interceptRequest(String url) {
        if (mBuilder == null || !url.startsWith("http")) {
            return null;
        }
        String mime = MimeTypeMapUtils.getMimeTypeFromUrl(url);
        String path = Uri.parse(url).getPath();
        int i = mBuilder.mAssetsDir == null || path == null ? -1 : path.indexOf("/" + mBuilder.mAssetsDir + "/");
        if (i >= 0) {
            try {
                return new WebResourceResponse(mime, "UTF-8", mBuilder.mContext.getAssets().open(path.substring(i + 1)));
            } catch (IOException e) {
                // not bundled: the cache or the network serves it
            }
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        if (!mBuilder.mConfig.canCache(ext) && !(mBuilder.mType == CacheType.FORCE && ext.startsWith("htm"))) {
            return null;
        }
        File file = new File(mBuilder.mPath, UUID.nameUUIDFromBytes(url.getBytes()).toString());
        try {
            if (file.exists()) {
                return new WebResourceResponse(mime, "UTF-8", new FileInputStream(file));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (mUserAgent != null) {
                conn.setRequestProperty("User-Agent", mUserAgent);
            }
            if (conn.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();
            store(file, data);
            return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    // Written under a temporary name, then renamed, so no reader sees a partial file.
    private synchronized void store(File file, byte[] data) throws IOException {
        long used = data.length;
        File[] files = mBuilder.mPath.listFiles();
        for (int k = 0; files != null && k < files.length; k++) {
            used += files[k].length();
        }
        // If the folder would grow past the size limit, the response is simply not stored and
        // nothing is evicted, unlike the library's OkHttp disk cache, which drops
        // least-recently-used entries to make room.
        if (used <= mBuilder.mSize) {
            File tmp = new File(file.getPath() + ".tmp");
            FileOutputStream out = new FileOutputStream(tmp);
            out.write(data);
            out.close();
            tmp.renameTo(file);
        }
    }
}
