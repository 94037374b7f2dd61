/*
 * System toast whose show is deferred 300 ms on the main thread; run copies the stored message
 * into the view just before the real Toast.show, and cancel also drops a pending show.
 */
package cn.prilafen.android.lib.base.toast;

import android.app.Application;

final class NotificationToast extends ToastBase {

    NotificationToast(Application app) {
        super(app);
    }

    @Override
    public void show() {
        getHandler().removeCallbacks(this);
        getHandler().postDelayed(this, 300);
    }

    @Override
    public void run() {
        getMessageView().setText(getMessage());
        super.show();
    }

    @Override
    public void cancel() {
        getHandler().removeCallbacks(this);
        super.cancel();
    }
}
