/*
 * Stores and reads the domain list through SPUtils under the single key DOMAIN_URLS, so both
 * methods always use the same entry.
 */
package com.zennolio.gamesdk.net.service;

import android.content.Context;

import com.zennolio.gamesdk.utils.SPUtils;

import java.util.List;

// The server's domain list, kept in SP.
public class DomainUtils {

    public static List<String> getDomainUrls(Context context) {
        return SPUtils.getList(context, "DOMAIN_URLS");
    }

    public static void setDomainUrls(Context context, List<String> urls) {
        SPUtils.putList(context, "DOMAIN_URLS", urls);
    }
}
