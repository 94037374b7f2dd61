package cn.prilafen.android.lib.base.net;

import java.util.HashMap;
import java.util.concurrent.Executor;

import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;
import cn.prilafen.android.lib.base.sign.SignKeyManager;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import ralderel.executor.DefaultExecutor;
import ralderel.http.UrlFactory;

/**
 * Builds what a request sends and where its callbacks run.
 */
public class RequestLoaders {

    private static final Executor EXECUTOR = new DefaultExecutor();

    /**
     * The envelope {baseParams, bizParams, timestamp, phoneNumber, token, sign} around params, as
     * JSON text for a POST, or as "?" plus the URL-encoded JSON for a GET. The sign covers the
     * flattened biz params plus timestamp.
     */
    public static Object buildParams(UrlFactory urlFactory, Object params) {
        return buildParams(urlFactory.isPost(), params);
    }

    static String buildParams(boolean post, Object params) {
        BaseApiParamsInput input = new BaseApiParamsInput();
        input.baseParams = BaseUtils.buildBaseParams();
        input.bizParams = params;
        input.timestamp = String.valueOf(System.currentTimeMillis());
        input.phoneNumber = LoginFacade.getPhoneNumber();
        input.token = LoginFacade.getToken();
        HashMap<String, String> signParams = new HashMap<>(JsonUtils.toMap(params));
        signParams.put("timestamp", input.timestamp);
        input.sign = CryptoUtil.sign(signParams, SignKeyManager.getInstance().getSignKey());
        String json = JsonUtils.toJson(input);
        if (post) {
            return json;
        }
        return "?" + BaseUtils.urlEncode(json);
    }

    /**
     * Runs tasks on the main thread, where callbacks are delivered.
     */
    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
