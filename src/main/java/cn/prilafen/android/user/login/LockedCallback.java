package cn.prilafen.android.user.login;

/**
 * The user read the "account locked" dialog and pressed OK.
 */
public interface LockedCallback {

    void onLockedOk();
}
