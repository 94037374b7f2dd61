/*
 * Polls for data by posting a request to the root layout with a fixed 3-second delay, starting
 * from initData. Subclasses implement requestData and report back through handleResult or
 * handleError. A valid result schedules the next poll, while an invalid result or an error ends
 * polling because nothing is rescheduled. getMaxRetries caps how many polls are scheduled, and
 * onDestroyView halts any pending one.
 */
package cn.prilafen.android.bxqb.fragment;

public abstract class BaseQueryTimeFragment<T> extends CPurseBaseFragment {
    protected abstract void requestData();

    protected abstract int getMaxRetries();

    protected abstract boolean isResultValid(T data);

    protected abstract void onInvalidResult(T data);

    protected abstract void showError(String errMsg);

    /**
     * Polls still allowed; the special value -10086 is never decremented and means no limit.
     */
    private int retryCount;

    private boolean queryStopped;

    /**
     * A single runnable instance, so removeCallbacks can find and cancel the pending post.
     */
    private final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    @Override
    protected void initData() {
        super.initData();
        queryStopped = false;
        // Example: getMaxRetries 3 allows three polls as the count goes 3, 2, 1, 0, and then
        // scheduling stops. Zero, or any negative value other than -10086, schedules nothing.
        retryCount = getMaxRetries();
        scheduleQuery();
    }

    @Override
    public void onDestroyView() {
        // The flag is set first so a result arriving after the view is gone cannot post a new
        // poll.
        queryStopped = true;
        if (mRootLayout != null) {
            mRootLayout.removeCallbacks(queryRunnable);
        }
        super.onDestroyView();
    }

    private void scheduleQuery() {
        if (queryStopped) {
            return;
        }
        if (retryCount == -10086 || retryCount > 0) {
            // -10086 表示不限次数
            if (retryCount != -10086) {
                retryCount--;
            }
            // Assumes mRootLayout already exists whenever a poll is scheduled.
            mRootLayout.postDelayed(queryRunnable, getIntervalMillis());
        }
    }

    protected void handleResult(T data) {
        if (!isResultValid(data)) {
            onInvalidResult(data);
        } else {
            scheduleQuery();
        }
    }

    protected void handleError(String errMsg) {
        showError(errMsg);
    }


    private long getIntervalMillis() {
        return 3000;
    }

}
