/*
 * Encrypts a string with AES: encrypt takes the key from getKey, builds an IV, encrypts the UTF-8
 * bytes of the input in one doFinal call and turns the ciphertext into text through formatBytes,
 * which formats each byte in turn and joins the pieces.
 */
package cn.prilafen.android.cert.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    public static String encrypt(String cleartext) throws Exception {
        Key key = getKey();
        IvParameterSpec ivParameterSpec = new IvParameterSpec("".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding ");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
        // A null cleartext throws here, and every exception propagates to the caller.
        byte[] result = cipher.doFinal(cleartext.getBytes("UTF-8"));

        return formatBytes(result);
    }

    private static Key getKey() throws Exception {
        SecretKeySpec key = new SecretKeySpec("".getBytes(), "AES");
        return key;
    }

    private static String formatBytes(byte[] txt) {
        if (txt == null || txt.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : txt) {
            builder.append(String.format("", b));
        }

        return builder.toString();
    }
}
