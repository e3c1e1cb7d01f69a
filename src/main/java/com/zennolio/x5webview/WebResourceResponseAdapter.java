/*
 * Wraps a platform android.webkit.WebResourceResponse so it can be passed where the Tencent X5
 * WebResourceResponse type is expected; every getter forwards to the wrapped object.
 */
package com.zennolio.x5webview;

import android.annotation.TargetApi;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponseAdapter extends WebResourceResponse{

    private android.webkit.WebResourceResponse mWebResourceResponse;

    private WebResourceResponseAdapter(android.webkit.WebResourceResponse webResourceResponse) {
        this.mWebResourceResponse = webResourceResponse;
    }

    /**
     * A null input gives null rather than a wrapper, so an absent response stays absent; otherwise
     * the wrapper is read at call time.
     */
    public static WebResourceResponseAdapter adapter(android.webkit.WebResourceResponse webResourceResponse) {
        if (webResourceResponse == null) {
            return null;
        }
        return new WebResourceResponseAdapter(webResourceResponse);
    }

    @Override
    public InputStream getData() {
        return mWebResourceResponse.getData();
    }

    @Override
    public String getEncoding() {
        return mWebResourceResponse.getEncoding();
    }

    @Override
    public String getMimeType() {
        return mWebResourceResponse.getMimeType();
    }

    /**
     * The reason phrase, headers and status code getters call platform methods that exist only
     * from API 21.
     */
    @TargetApi(21)
    @Override
    public String getReasonPhrase() {
        return mWebResourceResponse.getReasonPhrase();
    }

    @TargetApi(21)
    @Override
    public Map<String, String> getResponseHeaders() {
        return mWebResourceResponse.getResponseHeaders();
    }

    @TargetApi(21)
    @Override
    public int getStatusCode() {
        return mWebResourceResponse.getStatusCode();
    }
}
