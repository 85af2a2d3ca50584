/*
 * Turns a string into Base64 cipher text and back with one shared key string, and AES_Decode only
 * recovers the text of AES_Encode when given the same key. Both methods throw any cipher or
 * decoding error to the caller.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, PKCS5 padding) with a 32-character key; the IV is the key's first 16 bytes.
 * Cipher text travels as Base64 without line breaks.
 */
public class FADAES256Cipher {

    public static String AES_Encode(String str, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's UTF-8 bytes are the AES key, so a 32-character ASCII key gives 32 bytes and
        // AES-256; a key whose UTF-8 form is not 16, 24 or 32 bytes makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String AES_Decode(String str, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        byte[] decrypted = cipher.doFinal(Base64.decode(str, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
