// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.common;

public enum WXErrorCode {
    /** The page could not be created; the app falls back (degrades) to its web page. */
    WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED("-1001"),
    WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED("-1002");

    private final String errorCode;

    WXErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
