/*
 * Hashes the first signing certificate of this package with MD5, SHA-1 or SHA-256 and hex-encodes
 * the digest in uppercase. The three public methods differ only in the algorithm name they pass to
 * digest.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zennolio.gamesdk.net.utilss.MD5;

import java.security.MessageDigest;
import java.util.Locale;

// Digests of the app's first signature, uppercase hex ("" when none).
public class GetSingInfoUtils {

    public static String signatureMD5(Context context) {
        return digest(context, "MD5");
    }

    public static String signatureSHA1(Context context) {
        return digest(context, "SHA-1");
    }

    public static String signatureSHA256(Context context) {
        return digest(context, "SHA-256");
    }

    private static String digest(Context context, String algorithm) {
        try {
            Signature[] s = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Locale.ROOT keeps the uppercasing independent of the device language.
            return MD5.hex(MessageDigest.getInstance(algorithm).digest(s[0].toByteArray())).toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            // An empty signature array makes s[0] throw, and that case also ends here.
            return "";
        }
    }
}
