package cn.prilafen.android.lib.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览期间定时通知监听者对焦
 */
public class FocusManager {

    private static final long FOCUS_INTERVAL_MS = 3000L;
    private static final FocusManager INSTANCE = new FocusManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<FocusListener> mListeners = new ArrayList<>();
    private boolean mRunning;

    private final Runnable mFocusTask = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            for (FocusListener listener : new ArrayList<>(mListeners)) {
                listener.onFocus();
            }
            mHandler.postDelayed(this, FOCUS_INTERVAL_MS);
        }
    };

    public interface FocusListener {
        void onFocus();
    }

    public static FocusManager getInstance() {
        return INSTANCE;
    }

    public void addListener(FocusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mHandler.postDelayed(mFocusTask, FOCUS_INTERVAL_MS);
    }

    /**
     * 停止并清空监听者
     */
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFocusTask);
        mListeners.clear();
    }
}
