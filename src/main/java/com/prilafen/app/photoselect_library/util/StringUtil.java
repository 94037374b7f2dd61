/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.prilafen.app.photoselect_library.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().equals("");
    }
}
