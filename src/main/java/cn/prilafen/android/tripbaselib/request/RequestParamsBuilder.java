/*
 * Wraps a caller's business params in a signed payload and supplies request headers as a
 * RequestInterceptor. buildGetParams and buildPostParams both call buildParams. buildParams fills
 * a BaseParamsInput with platform, device, network, location and push data. It then wraps that
 * with the business params, a timestamp, phone number and token in a BaseApiParamsInput, signs it,
 * and serializes it to JSON. GET URL-encodes that JSON behind "?", while POST sends it as it is.
 */
package cn.prilafen.android.tripbaselib.request;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.util.XhyDeviceUtils;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;
import cn.prilafen.android.lib.base.net.bean.BaseParamsInput;
import cn.prilafen.android.lib.base.net.bean.Position;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import java.util.HashMap;

import ralderel.http.UrlFactory;
import ralderel.RequestInterceptor;

/**
 * 参数加密构造器
 */

public class RequestParamsBuilder implements RequestInterceptor {

    /**
     * Every request passing through this interceptor gets the User-Agent built below plus a
     * sessionid header.
     */
    @Override
    public void intercept(RequestInterceptor.RequestFacade headers) {
        // userAgent
        headers.addHeader("User-Agent", getUserAgent());
        // sessionid
        headers.addHeader("sessionid", "");
    }

    /**
     * 获取userAgent
     */
    public static String getUserAgent() {

        // Produces "BFApp/<app version>/<http.agent>". If the http.agent property is unset,
        // System.getProperty returns null and the string ends in "null".
        StringBuilder appender = new StringBuilder();
        appender.append("BFApp").append("/").append(DensityUtils.getAppVersion(BaseConfig.getAppContext()))
                .append("/").append(System.getProperty("http.agent"));

        return appender.toString();
    }

    public static String buildGetParams(Object params, UrlFactory urlFactory) {
        // Null params or factory yield an empty string, so no query is appended and no signature
        // is computed.
        if (params == null || urlFactory == null) {
            return "";
        }
        // Newlines are stripped from the encoded JSON so the query string stays on one line.
        return "?" + BaseUtils.urlEncode(buildParams(params, urlFactory)).replace("\n", "");
    }

    /**
     * 获取请求参数
     */
    public static String buildPostParams(Object params, UrlFactory urlFactory) {
        if (params == null || urlFactory == null) {
            return "";
        }
        return buildParams(params, urlFactory);
    }

    /**
     * 构造公共参数
     */
    private static String buildParams(Object params, UrlFactory urlFactory) {
        BaseParamsInput baseParamsInput = new BaseParamsInput();
        baseParamsInput.platformId = "android";
        baseParamsInput.deviceType = "APP";
        baseParamsInput.termSysVersion = android.os.Build.VERSION.RELEASE;
        baseParamsInput.termModel = android.os.Build.USER + " " + android.os.Build.MODEL;
        baseParamsInput.termId = DensityUtils.getTermId(BaseConfig.getAppContext());
        baseParamsInput.network = DensityUtils.getNetworkType(BaseConfig.getAppContext());
        baseParamsInput.networkOperator = DensityUtils.getNetworkOperator(BaseConfig.getAppContext());
        baseParamsInput.majorAppVersion = DensityUtils.getAppVersion(BaseConfig.getAppContext());
        baseParamsInput.appVersion = baseParamsInput.majorAppVersion;
        baseParamsInput.pValue = BaseConfig.getPValue();
        baseParamsInput.pValueNo = BaseConfig.getPValue();
        Position position = new Position();
        // Coordinates come from LocationCache and are stringified with String.valueOf, so the JSON
        // carries them as strings.
        position.lat = String.valueOf(LocationCache.getLatitude());
        position.lon = String.valueOf(LocationCache.getLongitude());
        baseParamsInput.position = position;
        baseParamsInput.fingerPrint = BaseConfig.getFingerprint();
        baseParamsInput.deviceIdSm = DensityUtils.getDeviceIdSm(BaseConfig.getAppContext());

        baseParamsInput.locationProvince = LocationCache.getProvince();
        baseParamsInput.locateCity = LocationCache.getCity();
        baseParamsInput.locateDistrict = LocationCache.getDistrict();
        baseParamsInput.locateAddress = LocationCache.getAddress();

        // The SSID lookup takes the network type set above, so network must be filled in before
        // this line.
        baseParamsInput.wifiSsid = DensityUtils.getWifiSsid(BaseConfig.getAppContext(),
                baseParamsInput.network);
        baseParamsInput.wifiMac = DensityUtils.getWifiMac(BaseConfig.getAppContext());
        baseParamsInput.screenResolution = DensityUtils.getScreenResolution();
        baseParamsInput.appType = "2";
        baseParamsInput.deviceIdXhy = XhyDeviceUtils.getDeviceId();
        baseParamsInput.deviceToken = BaseConfig.getDeviceToken();
        baseParamsInput.deviceName = android.os.Build.MODEL;
        baseParamsInput.cId = BaseConfig.getPushClientId();

        BaseApiParamsInput baseApiParamsInput = new BaseApiParamsInput();
        baseApiParamsInput.baseParams = baseParamsInput;
        baseApiParamsInput.bizParams = params;
        // The timestamp must be set before createSign, which reads it from baseApiParamsInput.
        baseApiParamsInput.timestamp = String.valueOf(System.currentTimeMillis());
        baseApiParamsInput.phoneNumber = LoginFacade.getPhoneNumber();
        baseApiParamsInput.token = LoginFacade.getToken();
        // The sign covers only the business params and the timestamp; the base params, token and
        // phone number are not part of it.
        baseApiParamsInput.sign = createSign(params, baseApiParamsInput);

        String paramsJsonStr = JsonUtils.toJson(baseApiParamsInput);
        // 公共参数含 token 与手机号，不写入日志
        Logger.debug(NetClient.TAG, "url = " + urlFactory.getUrl());
        return paramsJsonStr;
    }

    /**
     * 生产sign参数
     */
    private static String createSign(Object params, BaseApiParamsInput baseApiParamsInput) {

        // Business params are flattened to a string map first. "timestamp" is put afterwards, so
        // it overrides any business field with that name. The map is then signed with
        // ParamKeys.SIGN_KEY.
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.putAll(JsonUtils.toMap(params));
        signParams.put("timestamp", baseApiParamsInput.timestamp);
        return CryptoUtil.sign(signParams, ParamKeys.SIGN_KEY);
    }
}
