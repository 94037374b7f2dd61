package cn.prilafen.android.billmanager.model.importer.callback;

import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetTaskStatusResponse;

/**
 * Progress of one bill import (net bank or mail). The net-bank import reports its steps under
 * its own names (onStarted, onLoginDoing, onWaitingCode, onProgress, onError, onFinish); each
 * passes on to the step of the same meaning, so a listener overrides either set. The net-bank
 * login page's listener takes progress as onImportStatus and a failed login or import as
 * onLoginFailed.
 */
public interface ImportCallback {

    default void onTaskCreated() {
    }

    default void onLoggingIn() {
    }

    default void onCaptchaRequired() {
    }

    default void onLoginSuccess() {
    }

    default void onMessage(String message) {
        onLoginFailed(message);
    }

    default void onImporting(String message, int percent) {
        onImportStatus(message, percent);
    }

    default void onImportSuccess() {
    }

    default void onImportFailed(String errMsg) {
        onLoginFailed(errMsg);
    }

    default void onBillDone() {
    }

    default void onStarted() {
        onTaskCreated();
    }

    default void onLoginDoing() {
        onLoggingIn();
    }

    default void onWaitingCode() {
        onCaptchaRequired();
    }

    default void onProgress(String message, int percent) {
        onImporting(message, percent);
    }

    default void onError(String errMsg) {
        onImportFailed(errMsg);
    }

    default void onFinish() {
        onBillDone();
    }

    default void onTaskStatus(NetBankImportGetTaskStatusResponse status) {
    }

    default void onFinished() {
    }

    default void onLoginFailed(String desc) {
    }

    default void onPasswordError(String desc) {
    }

    default void onImportStatus(String abbr, int count) {
    }
}
