// Stand-in for the Tencent UGC video upload (LiteAV UGC publish, not served by a registry): the
// cloud upload is not available here, so every publish is refused at once (no callback follows).
package com.tencent.ugc;

import android.content.Context;

public class TXUGCPublish {

    /** The upload service is not installed. */
    public static final int ERR_NOT_AVAILABLE = 1001;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        return ERR_NOT_AVAILABLE;
    }

    public void canclePublish() {
    }
}
