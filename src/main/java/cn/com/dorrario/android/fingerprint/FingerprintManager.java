package cn.com.dorrario.android.fingerprint;

import android.content.Context;

import cn.com.dorrario.android.log.Logger;
import cn.com.dorrario.dfp.android.client.blocking.DfpBlockingClient;
import cn.com.dorrario.dfp.android.obj.DfpRequestInfo;

/**
 * Renews the fingerprint on request (FingerprintUpdateReceiver): the stored one is dropped and the
 * device profile is reported again.
 */
public class FingerprintManager {

    private static final FingerprintManager INSTANCE = new FingerprintManager();

    private FingerprintManager() {
    }

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    public void update(Context context) {
        Logger.info("fingerprint update");
        DfpBlockingClient.getInstance().reset();
        DfpBlockingClient.getInstance().unblock(context, DfpRequestInfo.collect(context));
    }
}
