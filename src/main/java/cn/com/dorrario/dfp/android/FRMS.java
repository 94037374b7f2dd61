package cn.com.dorrario.dfp.android;

import android.content.Context;
import android.text.TextUtils;

import cn.com.dorrario.dfp.android.client.blocking.DfpBlockingClient;
import cn.com.dorrario.dfp.android.client.retry.DfpClientProvider;
import cn.com.dorrario.dfp.android.obj.DfpRequestInfo;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;

/**
 * Entry of the device fingerprint SDK. The app calls init once at start; get then answers the
 * fingerprint the risk-control server gave. Until there is one, get returns "" and has the
 * device profile reported in the background, so a later call finds it.
 */
public class FRMS {

    private static final FRMS INSTANCE = new FRMS();

    private volatile Context context;

    private FRMS() {
    }

    public static FRMS getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String get() throws InternalException, InvalidStateException {
        Context ctx = context;
        if (ctx == null) {
            throw new InvalidStateException("FRMS.init was not called");
        }
        String dfp = DfpClientProvider.getInstance().getDfp(ctx);
        if (TextUtils.isEmpty(dfp)) {
            DfpBlockingClient.getInstance().unblock(ctx, DfpRequestInfo.collect(ctx));
        }
        return dfp;
    }
}
