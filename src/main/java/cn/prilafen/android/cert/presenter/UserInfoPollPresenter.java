/*
 * Polls the member's info every 2000 ms through a SafeHandler message loop. startPolling clears
 * queued polls, or creates the handler, then makes a first request. Each non-null result schedules
 * MSG_POLL two seconds later, and handling it sends another request, so the loop goes on. The loop
 * ends when a response is null, because nothing is scheduled, or when a poll fails, which also
 * discards the handler. Only whether a result came back matters; its fields are never read.
 */
package cn.prilafen.android.cert.presenter;

import android.content.Context;
import android.os.Message;

import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.model.UserInfoBaseOutput;
import cn.prilafen.android.cert.view.ShareCertView;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

public class UserInfoPollPresenter {
    private Context context;
    private ShareCertView view;
    /**
     * Null before startPolling and after a failed poll; the null checks in the callbacks then stop
     * any rescheduling.
     */
    private PollHandler pollHandler;

    public UserInfoPollPresenter(Context context, ShareCertView view) {
        this.context = context;
        this.view = view;
    }

    public void startPolling() {
        if (pollHandler != null) {
            // Reuses the handler but drops queued polls, so restarting does not start a second
            // timer beside the first.
            pollHandler.removeCallbacksAndMessages(null);
        } else {
            pollHandler = new PollHandler(this);
        }

        loadUserInfo();
    }

    private void stopPolling() {
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
    }

    private void loadUserInfo() {
        NetClient.request(view.getActivity(), CertApi.memberGetMyInfo, new Object(), new NetCallback<UserInfoBaseOutput>() {
            @Override
            public void onSuccess(UserInfoBaseOutput result, boolean fromCache) {
                // The first request hides progress whatever the outcome; a null result or an error
                // here ends the loop but keeps the handler.
                view.hideProgress();
                if (result != null && pollHandler != null) {
                    pollHandler.sendEmptyMessageDelayed(PollHandler.MSG_POLL, 2000);
                }
            }

            @Override
            public void onError(NetError error) {
                view.hideProgress();
            }
        });
    }

    private void pollUserInfo() {
        NetClient.request(view.getActivity(), CertApi.memberGetMyInfo, new Object(), new NetCallback<UserInfoBaseOutput>() {
            @Override
            public void onSuccess(UserInfoBaseOutput result, boolean fromCache) {
                if (result == null) {
                    // During later polls, progress is hidden only when the loop ends.
                    view.hideProgress();
                } else {
                    if (pollHandler != null) {
                        pollHandler.sendEmptyMessageDelayed(PollHandler.MSG_POLL, 2000);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                // Dropping the handler means the next startPolling creates a new one.
                stopPolling();

                view.hideProgress();
            }
        });
    }

    private static class PollHandler extends SafeHandler<UserInfoPollPresenter> {
        private static final int MSG_POLL = 1;

        public PollHandler(UserInfoPollPresenter target) {
            super(target);
        }

        @Override
        public void handle(UserInfoPollPresenter target, Message msg) {
            // Only MSG_POLL triggers a request; other messages are ignored.
            if (msg != null && msg.what == MSG_POLL) {
                target.pollUserInfo();
            }
        }
    }
}
