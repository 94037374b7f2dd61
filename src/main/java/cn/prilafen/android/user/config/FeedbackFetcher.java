package cn.prilafen.android.user.config;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.data.DataFetch;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.user.model.FeedbackListOutput;
import cn.prilafen.android.user.url.TnpApi;

/**
 * The feedback types: the list kept from the last answer is handed on at once, then the server's
 * (kept for the next time).
 */
public class FeedbackFetcher implements DataFetch<FeedbackListOutput> {

    private static final String KEY = "feedback_types";

    private final Context context;
    private final Preferences store;

    public FeedbackFetcher(Context context) {
        this.context = context;
        this.store = new Preferences(context, "user_feedback");
    }

    @Override
    public void fetch(final Callback<FeedbackListOutput> callback, Source source) {
        FeedbackListOutput kept = store.getObject(KEY, FeedbackListOutput.class);
        if (kept != null) {
            callback.onLoaded(kept);
        }
        NetClient.request(context instanceof FragmentActivity ? context : null, TnpApi.questionCategoryApi, new Object(),
                new NetCallback<FeedbackListOutput>() {
                    @Override
                    public void onSuccess(FeedbackListOutput result, boolean fromCache) {
                        if (result != null) {
                            store.putObject(KEY, result);
                        }
                        callback.onLoaded(result);
                    }

                    @Override
                    public void onError(NetError error) {
                        callback.onLoaded(null);
                    }
                });
    }
}
