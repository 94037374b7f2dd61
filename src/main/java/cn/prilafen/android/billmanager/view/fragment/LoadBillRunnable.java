/*
 * When run, posts a LoadBillEvent(1, true) on the default EventBus from whatever thread runs it.
 */
package cn.prilafen.android.billmanager.view.fragment;

import cn.prilafen.android.billmanager.common.events.LoadBillEvent;

import org.greenrobot.eventbus.EventBus;

public final class LoadBillRunnable implements Runnable {
    final BmImportProgressFragment fragment;

    public LoadBillRunnable(BmImportProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new LoadBillEvent(1, true));
    }
}
