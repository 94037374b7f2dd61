/*
 * Opens app screens by building a deep-link URL whose parameters query value is JSON and handing
 * it to UrlRouter, or by passing payment JSON to PayProvider. The customer-service methods build a
 * fixed list of CustomerServiceParameter entries (hidden contact fields, two group ids, and
 * crm_param fields carrying the current login token and member sign), then serialize, encode and
 * route it. openUrlWithParameters appends a JSON parameters value to any base URL. The class keeps
 * no state and cannot be instantiated.
 */
package cn.prilafen.android.stages.util;

import android.content.Context;
import android.net.Uri;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.service.PayProvider;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.model.PayPwdParameter;
import cn.prilafen.android.stages.model.aftersale.CustomerServiceParameter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@NBSInstrumented
public class NavigationHelper {

    private static final String TAG = NavigationHelper.class.getSimpleName();

    /**
     * Private so the class is only used through its static methods.
     */
    private NavigationHelper() {

    }

    /**
     * 打开启动客服
     * @param context
     * @param commodityInfo 商品信息，可为Null
     */
    public static void openCustomerService(Context context,CustomerServiceParameter commodityInfo) {
        //SDK-CS传递的参数 JSON格式
        final List<CustomerServiceParameter> parameterList = new ArrayList<>();

        //1、隐藏服务信息
        final CustomerServiceParameter p1 = new CustomerServiceParameter();
        // Entries with hidden set and no value mark a field as hidden rather than filled in.
        p1.key = "mobile_phone";
        p1.hidden = true;
        parameterList.add(p1);

        final CustomerServiceParameter p2 = new CustomerServiceParameter();
        p2.key = "email";
        p2.hidden = true;
        parameterList.add(p2);

        //2、一级客服分组 Id
        final CustomerServiceParameter p3 = new CustomerServiceParameter();
        p3.key = "groupId";
        p3.value = "822995";
        parameterList.add(p3);

        //3、智能客服分组 ID
        final CustomerServiceParameter p4 = new CustomerServiceParameter();
        p4.key = "faqGroupId";
        p4.value = "32092";
        p4.hidden = true;
        parameterList.add(p4);

        //4.1、自定义字段 => 标识进件端
        final CustomerServiceParameter p5 = new CustomerServiceParameter();
        // The crm_param type marks the custom fields, as opposed to the plain key/value settings
        // above.
        p5.type = "crm_param";
        p5.key = "bizType";
        p5.value = "1";
        parameterList.add(p5);

        //4.2、自定义字段 => 用户token
        final CustomerServiceParameter p6 = new CustomerServiceParameter();
        p6.type = "crm_param";
        p6.key = "token";
        // Token and member sign are read at call time, so the URL carries whoever is logged in
        // when the method runs.
        p6.value = LoginFacade.getToken();
        parameterList.add(p6);

        //4.3、自定义字段 => 用户签名
        final CustomerServiceParameter p7 = new CustomerServiceParameter();
        p7.type = "crm_param";
        p7.key = "memberSign";
        p7.value = LoginFacade.getMemberSign();
        parameterList.add(p7);

        // With null commodity info the list holds seven entries, otherwise the caller's entry is
        // appended as the eighth.
        if(commodityInfo != null){
            parameterList.add(commodityInfo);
        }

        // The JSON is URL encoded before it is appended to the query.
        String longUrlWithParams = "exampleapp://hybrid.example/action/customerService/chat?parameters=" + Uri.encode(NBSGsonInstrumentation.toJson(new Gson(), parameterList));
        UrlRouter.open(context, longUrlWithParams);
    }

    /**
     * 打开启动客服（商品信息未加入参数）
     *
     * @param context
     */
    public static void openCustomerServiceWithCommodity(Context context) {
        //SDK-CS传递的参数 JSON格式
        final List<CustomerServiceParameter> parameterList = new ArrayList<>();

        //1、隐藏服务信息
        final CustomerServiceParameter p1 = new CustomerServiceParameter();
        p1.key = "mobile_phone";
        p1.hidden = true;
        parameterList.add(p1);

        final CustomerServiceParameter p2 = new CustomerServiceParameter();
        p2.key = "email";
        p2.hidden = true;
        parameterList.add(p2);

        //2、一级客服分组 Id
        final CustomerServiceParameter p3 = new CustomerServiceParameter();
        p3.key = "groupId";
        p3.value = "822995";
        parameterList.add(p3);

        //3、智能客服分组 ID
        final CustomerServiceParameter p4 = new CustomerServiceParameter();
        p4.key = "faqGroupId";
        p4.value = "32092";
        p4.hidden = true;
        parameterList.add(p4);

        //4.1、自定义字段 => 标识进件端
        final CustomerServiceParameter p5 = new CustomerServiceParameter();
        p5.type = "crm_param";
        p5.key = "bizType";
        p5.value = "1";
        parameterList.add(p5);

        //4.2、自定义字段 => 用户token
        final CustomerServiceParameter p6 = new CustomerServiceParameter();
        p6.type = "crm_param";
        p6.key = "token";
        p6.value = LoginFacade.getToken();
        parameterList.add(p6);

        //4.3、自定义字段 => 用户签名
        final CustomerServiceParameter p7 = new CustomerServiceParameter();
        p7.type = "crm_param";
        p7.key = "memberSign";
        p7.value = LoginFacade.getMemberSign();
        parameterList.add(p7);

        //5.1、商品信息对象
        final CustomerServiceParameter p8 = new CustomerServiceParameter();
        p8.type = "commodityInfo";
        p8.key = "";
        p8.value = "";

        //5.2、商品信息列表
        final CustomerServiceParameter p9 = new CustomerServiceParameter();
        p9.type = "commodityInfo";
        p9.key = "";
        p9.value = "";

        // Serializes the same seven entries that openCustomerService sends when given null
        // commodity info.
        String longUrlWithParams = "exampleapp://hybrid.example/action/customerService/chat?parameters=" + Uri.encode(NBSGsonInstrumentation.toJson(new Gson(), parameterList));
        UrlRouter.open(context, longUrlWithParams);
    }

    /**
     * 通用支付入口
     *
     * @param context
     * @param bizId
     * @param bizOrderId
     * @param prePayOrderId
     * @param payCallBack
     */
    public static void startPay(final Context context, int bizId, long bizOrderId, long prePayOrderId, PayCallBack payCallBack) {
        PaySdkParameter parameter = new PaySdkParameter();
        parameter.bizId = bizId;
        // The long ids are sent as decimal strings, for example 1234L becomes "1234".
        parameter.bizOrderId = String.valueOf(bizOrderId);
        parameter.prePayOrderId = String.valueOf(prePayOrderId);

        String payData = JsonUtils.toJson(parameter);
        // The callback is handed straight to the pay provider, which decides when and how it is
        // invoked.
        PayProvider.getInstance().pay(context, payData, payCallBack);

    }

    /**
     * Packs the five arguments into a PayPwdParameter and opens the payment-password check page
     * with it.
     */
    public static void openPayPassword(Context context,int bizCode, int pageType, String payMoney, String businessName, String payWay) {
        PayPwdParameter parameter = new PayPwdParameter();
        parameter.bizCode = bizCode;
        parameter.pageType = pageType;
        parameter.payMoney = payMoney;
        parameter.businessName = businessName;
        parameter.payWay = payWay;

        // All five fields are serialized into the parameters query value, which is URL encoded.
        String longUrlWithParams = "exampleapp://hybrid.example/action/user/payCheck?parameters=" + Uri.encode(NBSGsonInstrumentation.toJson(new Gson(), parameter));
        UrlRouter.open(context, longUrlWithParams);
    }

    /**
     * baseUrl must be a hierarchical URI, because Uri.getQueryParameterNames throws
     * UnsupportedOperationException for opaque ones such as mailto: addresses.
     */
    public static void openUrlWithParameters(Context context, String baseUrl, String from) {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);

        // check format, if contains params, attach using '&', or using '?'
        Uri baseUri = Uri.parse(baseUrl);
        Set<String> keys = baseUri.getQueryParameterNames();
        if (keys.isEmpty()) {
            urlBuilder.append("?");
        } else {
            urlBuilder.append("&");
        }

        String parameters = "";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", from);
        // bizId is always the number 1, written without quotes in the JSON.
        jsonObject.addProperty("bizId", 1);
        try {
            // URLEncoder form-encodes the JSON, so spaces become "+" rather than the "%20"
            // Uri.encode gives elsewhere; {"from":"home","bizId":1} becomes
            // %7B%22from%22%3A%22home%22%2C%22bizId%22%3A1%7D.
            parameters = URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, but if this ran the URL would end in an empty parameters=
            // value.
            e.printStackTrace();
        }

        urlBuilder.append("parameters=");
        urlBuilder.append(parameters);

        UrlRouter.open(context, urlBuilder.toString());
    }

}
