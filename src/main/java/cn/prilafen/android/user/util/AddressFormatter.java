package cn.prilafen.android.user.util;

import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;

/**
 * Texts and files of the address, review and feedback pages: an address in one line, a phone
 * number in groups, the feedback length limit, and pictures read for upload.
 */
public class AddressFormatter {

    /**
     * Feedback texts keep at most this many characters.
     */
    private static final int FEEDBACK_MAX_LENGTH = 200;

    /**
     * How far (px) a review detail scrolls before its "back to top" button shows.
     */
    private static final int BACK_TOP_THRESHOLD = 1000;

    public static int getThreshold() {
        return BACK_TOP_THRESHOLD;
    }

    public static InputFilter[] filters() {
        return new InputFilter[]{new InputFilter.LengthFilter(FEEDBACK_MAX_LENGTH)};
    }

    /**
     * "13812345678" shows as "138 1234 5678"; other texts as they are.
     */
    public static String format(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Province, city, district and the detail, separated by spaces; missing parts are skipped.
     */
    public static String format(AddressInfo address) {
        if (address == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.provinceName, address.cityName, address.districtName, address.address}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * @return the extension of the file in lower case ("jpg", "png", ...), or null without one
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1 || path.indexOf('/', dot) >= 0) {
            return null;
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * @return the file's bytes, or null when it can't be read
     */
    public static byte[] readBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static String imageToBase64(String path) {
        byte[] bytes = readBytes(path);
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
