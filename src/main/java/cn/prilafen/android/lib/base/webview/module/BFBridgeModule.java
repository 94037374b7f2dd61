package cn.prilafen.android.lib.base.webview.module;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.webview.NativeWebviewBaseActivity;
import cn.prilafen.android.lib.base.webview.annotaion.BFJsMethod;

import org.json.JSONObject;

/**
 * BFDefaultModule 之外再提供分享面板（用于带分享能力的网页页面）
 */
public class BFBridgeModule extends BFDefaultModule {

    /**
     * 打开分享面板：渠道 shareScene，方式 shareType
     */
    @BFJsMethod
    public void shareMenu(JSONObject params) {
        if (mActivity instanceof NativeWebviewBaseActivity) {
            BFShareInfo shareInfo = JsonUtils.fromJson(params.toString(), BFShareInfo.class);
            if (shareInfo != null) {
                ((NativeWebviewBaseActivity) mActivity).showShareDialog(shareInfo.shareScene, shareInfo);
            }
        }
    }
}
