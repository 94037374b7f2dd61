/*
 * Toast drawn through ToastWindowHelper rather than the system toast: show defers 300 ms,
 * replacing any pending show, then run copies the stored message and adds the view; cancel drops
 * the pending show and removes the view.
 */
package cn.prilafen.android.lib.base.toast;

import android.app.Application;

final class WindowToast extends ToastBase {

    private ToastWindowHelper helper;

    WindowToast(Application app) {
        super(app);
        this.helper = new ToastWindowHelper(this, app);
    }

    @Override
    public void show() { 
        this.getHandler().removeCallbacks(this);
        this.getHandler().postDelayed(this, 300);
    }

    @Override
    public void run() {
        this.getMessageView().setText(this.getMessage());
        helper.show();
    }

    @Override
    public void cancel() {
        this.getHandler().removeCallbacks(this);
        helper.hide();
    }

}
