package cn.prilafen.host.api;

import cn.prilafen.host.config.ApiRequest;

/**
 * 宿主较早页面（消息中心、旧首页、商城）用的接口。与 ApiRequest 同一网关、同一环境；
 * 消息接口即 ApiRequest 中的同名接口，运营位接口的路径按常量名取。
 */
public class ApiUrls extends ApiRequest {

    /** 消息列表 */
    public static final ApiRequest QUERY_MESSAGE_LIST = ApiRequest.messageList;

    /** 标记消息已读 */
    public static final ApiRequest MODIFY_MESSAGE = ApiRequest.modifyMessage;

    /** 未读消息数 */
    public static final ApiRequest MESSAGE_LIST = ApiRequest.hasNewMessage;

    /** 运营位 */
    public static final ApiRequest POSITIONS = new ApiUrls("app/positions").buildUrl();

    protected ApiUrls(String relativePath) {
        super(relativePath);
    }

    public static boolean isOnline() {
        return ApiRequest.isProduction();
    }

    public static boolean isTestEnv() {
        return !ApiRequest.isProduction();
    }

    public static boolean isDebug() {
        return !ApiRequest.isProduction();
    }
}
