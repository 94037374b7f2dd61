package ralderel.tnclient;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import cn.prilafen.android.lib.base.common.util.Logger;
import ralderel.TNError;
import ralderel.tnobject.BaseServerResponse;

/**
 * Loads one answer in the background through a service (a RestService, kept as service for
 * loadResponse). The call runs once per loader; a failed call (TNError) gives null.
 */
public abstract class RestApiLoader extends AsyncTaskLoader<BaseServerResponse> {

    protected final Object service;

    private boolean started;

    public RestApiLoader(Context context, Object service) {
        super(context);
        this.service = service;
    }

    /**
     * Runs the call on the loader's thread and returns its BaseServerResponse.
     */
    public abstract Object loadResponse();

    @Override
    public BaseServerResponse loadInBackground() {
        try {
            return (BaseServerResponse) loadResponse();
        } catch (TNError e) {
            Logger.error("RestApiLoader", "call failed: " + e.getUrl(), e);
            return null;
        }
    }

    @Override
    protected void onStartLoading() {
        // One call per loader: a restarted screen does not send it, nor deliver its answer, again.
        if (!started) {
            started = true;
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        cancelLoad();
    }
}
