/*
 * Encrypts a string with the public key built into the class, using RSA/ECB/PKCS1Padding, and
 * returns the ciphertext as one Base64 line. Any exception, including one from a null input, gives
 * "".
 */
package com.zennolio.game.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

// RSA encryption with the SDK's default public key.
public class XXRSAUtils {
    private static final String DEFAULT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3y3/ykAlWGJv8a7t7JfWmz7SnglpNTTcAdeUE+PaZoMy65IftRy8J/cYPISOZPFT+nmVjweBmf2IRWcrrsPlvHFmEQ+Ap7NfUeACxF5VmoywHoc21NTl1fu+t44J1mdHrIf5gxDgo7APA3eK7FvQpqD6O+kbYfitr3h9wVOpjuQIDAQAB";

    public static String encryptWithDefault(String plain) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(DEFAULT_PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = plain.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The UTF-8 bytes are encrypted in chunks of at most 117 bytes, and each chunk is its
            // own block appended to out. For example, 250 bytes become chunks of 117, 117 and 16,
            // so three blocks.
            for (int i = 0; i < data.length; i += 117) {
                out.write(cipher.doFinal(data, i, Math.min(117, data.length - i)));
            }
            // NO_WRAP keeps the Base64 text on one line without line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
