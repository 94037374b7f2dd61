package cn.prilafen.android.user.login;

/**
 * A login page that closes once the "account locked" dialog is gone.
 */
public abstract class LoginLockedListener implements LockedCallback {

    @Override
    public void onLockedOk() {
        onDismiss();
    }

    public abstract void onDismiss();
}
