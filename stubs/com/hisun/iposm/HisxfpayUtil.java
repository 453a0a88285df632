/*
 * Stand-in for the payment SDK's signing helper, which no registry serves: a small working
 * replacement whose MD5Sign computes a real MD5 signature.
 */
package com.hisun.iposm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HisxfpayUtil {
    /**
     * The MD5 digest of the data followed by the key, in lower-case hex.
     */
    public String MD5Sign(String data, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
