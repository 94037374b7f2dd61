package ralderel.tncache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import ralderel.tnclient.RestApiLoader;
import ralderel.tnobject.BaseServerResponse;

/**
 * A RestApiLoader that keeps successful answers under key. A kept answer younger than duration
 * (ms), or of any age when onlyCache, is served (isFromCache true) instead of calling the network,
 * unless forceRefresh.
 */
public abstract class CachedRestApiLoader extends RestApiLoader {

    private static final String STORE = "ralderel_cache";

    private static final Gson GSON = new Gson();

    private final String key;

    private final long duration;

    private final boolean forceRefresh;

    private final boolean onlyCache;

    public CachedRestApiLoader(Context context, Object service, String key, long duration,
                               boolean forceRefresh, boolean onlyCache) {
        super(context, service);
        this.key = key;
        this.duration = duration;
        this.forceRefresh = forceRefresh;
        this.onlyCache = onlyCache;
    }

    @Override
    public BaseServerResponse loadInBackground() {
        if (TextUtils.isEmpty(key)) {
            return super.loadInBackground();
        }
        SharedPreferences store = getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
        if (!forceRefresh) {
            Entry kept = GSON.fromJson(store.getString(key, null), Entry.class);
            if (kept != null && kept.response != null
                    && (onlyCache || System.currentTimeMillis() - kept.time < duration)) {
                kept.response.isFromCache = true;
                return kept.response;
            }
        }
        BaseServerResponse fresh = super.loadInBackground();
        if (fresh != null && fresh.success) {
            Entry entry = new Entry();
            entry.time = System.currentTimeMillis();
            entry.response = fresh;
            store.edit().putString(key, GSON.toJson(entry)).apply();
        }
        return fresh;
    }

    private static final class Entry {
        long time;
        BaseServerResponse response;
    }
}
