package ralderel.tnobject;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache keys for request parameters: equal parameters give equal keys.
 */
public class CacheKeyUtils {

    private static final Gson GSON = new Gson();

    /**
     * The MD5 (hex) of the parameters' JSON; "" for null.
     */
    public static String generateKey(Object params) {
        if (params == null) {
            return "";
        }
        String json = params instanceof String ? (String) params : GSON.toJson(params);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(json.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(json.hashCode());
        }
    }
}
