package cn.prilafen.android.cash.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its fragment weakly and hands messages on only while the
 * fragment is still added.
 */
public abstract class WeakFragmentHandler<T extends Fragment> extends Handler {

    private final WeakReference<T> fragmentRef;

    public WeakFragmentHandler(T fragment) {
        super(Looper.getMainLooper());
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        T fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            onHandleMessage(fragment, msg);
        }
    }

    public abstract void onHandleMessage(T fragment, Message msg);
}
