// Stand-in for the native keyboard-guard library (libkeyboardGuard.so) behind KbGuardJNILib's
// private JNI calls. It keeps each session's typed characters and length/regex/dictionary rules in
// memory. The licence check always refuses (no licence server here), and without an accepted
// licence the guarded results (encrypted value, checksum) are not produced: they come back null
// and the last error code is "LICENSE_REFUSED".
package com.galtaria.secsuite.keyboardguard;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class KbGuardNative {

    static final String ERROR_LICENSE = "LICENSE_REFUSED";

    private static final class Session {
        final StringBuilder chars = new StringBuilder();
        int minLength;
        int maxLength;
        String regex;
        String dictFilter;
        boolean licensed;
        String lastError = "";
    }

    private static final Map<Integer, Session> sessions = new HashMap<>();
    private static int nextHandle = 1;

    private KbGuardNative() {
    }

    static void loadLibrary(String name) {
        // nothing to load: this class is the library
    }

    static synchronized int initNativeSession(Context context, String name) {
        int handle = nextHandle++;
        sessions.put(handle, new Session());
        return handle;
    }

    private static Session session(int handle) {
        Session session = sessions.get(handle);
        return session != null ? session : new Session();
    }

    static synchronized long getNativeVersion(int handle) {
        return 0L;
    }

    /**
     * 0 valid; 1 shorter than the minimum; 2 longer than the maximum; 3 regex mismatch; 4 listed in
     * the dictionary filter.
     */
    static synchronized int getNativeVerify(int handle) {
        Session s = session(handle);
        String value = s.chars.toString();
        if (value.length() < s.minLength) {
            return 1;
        }
        if (s.maxLength > 0 && value.length() > s.maxLength) {
            return 2;
        }
        if (s.regex != null && s.regex.length() > 0 && !value.matches(s.regex)) {
            return 3;
        }
        if (s.dictFilter != null && s.dictFilter.length() > 0) {
            for (String word : s.dictFilter.split(",")) {
                if (word.trim().equals(value)) {
                    return 4;
                }
            }
        }
        return 0;
    }

    static synchronized String getNativeLastErrorCode(int handle) {
        return session(handle).lastError;
    }

    static synchronized String getNativeEncResult(int handle) {
        return guardedResult(handle);
    }

    static synchronized String getNativeEncResultSM(int handle, int enc, int version) {
        return guardedResult(handle);
    }

    static synchronized String getNativeChecksum(int handle, int n) {
        return guardedResult(handle);
    }

    private static String guardedResult(int handle) {
        Session s = session(handle);
        if (!s.licensed) {
            s.lastError = ERROR_LICENSE;
        }
        return null;
    }

    static synchronized void setNativeDictFilter(int handle, String dictFilter) {
        session(handle).dictFilter = dictFilter;
    }

    static synchronized void setNativeNonce(int handle, String nonce) {
    }

    static synchronized void setNativeMaxLength(int handle, int maxLength) {
        session(handle).maxLength = maxLength;
    }

    static synchronized void setNativeMinLength(int handle, int minLength) {
        session(handle).minLength = minLength;
    }

    static synchronized void setNativeRegex(int handle, String regex) {
        session(handle).regex = regex;
    }

    static synchronized boolean setNativePublicKeyDER(int handle, String publicKey) {
        return publicKey != null && publicKey.length() > 0;
    }

    /**
     * Number of character classes used: digits, lower case, upper case, others.
     */
    static synchronized int getNativeComplexLevel(int handle) {
        String value = session(handle).chars.toString();
        boolean digit = false, lower = false, upper = false, other = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isDigit(c)) {
                digit = true;
            } else if (Character.isLowerCase(c)) {
                lower = true;
            } else if (Character.isUpperCase(c)) {
                upper = true;
            } else {
                other = true;
            }
        }
        return (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
    }

    /**
     * The licence is always refused.
     */
    static synchronized boolean setNativeLicense(int handle, String license) {
        Session s = session(handle);
        s.licensed = false;
        s.lastError = ERROR_LICENSE;
        return false;
    }

    static synchronized void setNativeAlgorithmMode(int handle, int mode) {
    }

    static synchronized String getNativeKBProtocol(int handle) {
        return "";
    }

    static synchronized boolean syncNativeKBProtocol(int handle, String protocol) {
        return false;
    }

    static synchronized int getNativeLength(int handle) {
        return session(handle).chars.length();
    }

    static synchronized int putNativeChar(int handle, String c) {
        Session s = session(handle);
        if (c != null && (s.maxLength <= 0 || s.chars.length() < s.maxLength)) {
            s.chars.append(c);
        }
        return s.chars.length();
    }

    static synchronized int delNativeLastChar(int handle) {
        Session s = session(handle);
        if (s.chars.length() > 0) {
            s.chars.setLength(s.chars.length() - 1);
        }
        return s.chars.length();
    }

    static synchronized void disposeNativeSession(int handle) {
        sessions.remove(handle);
    }

    static synchronized void clearNativeAllChar(int handle) {
        session(handle).chars.setLength(0);
    }

    static synchronized String getNativeDeviceInfo(int handle) {
        return "";
    }
}
