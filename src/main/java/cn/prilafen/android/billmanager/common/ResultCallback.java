/*
 * Reports an operation's outcome: a typed result, or an error message.
 */
package cn.prilafen.android.billmanager.common;

public interface ResultCallback<Result> {
    void onSuccess(Result result);

    void onError(String msg);
}
