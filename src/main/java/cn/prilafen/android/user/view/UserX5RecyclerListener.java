package cn.prilafen.android.user.view;

/**
 * The "mine" list reached its end (the bullet screen shows) or left it (it hides).
 */
public interface UserX5RecyclerListener {

    void onBulletShow();

    void onBulletHide();
}
