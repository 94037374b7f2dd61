package cn.prilafen.android.user.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its page weakly and hands it to handleMessage (null once the
 * page is gone).
 */
public abstract class WeakActivityHandler<T extends Activity> extends Handler {

    private final WeakReference<T> reference;

    public WeakActivityHandler(T activity) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        handleMessage(reference.get(), msg);
    }

    public abstract void handleMessage(T activity, Message msg);
}
