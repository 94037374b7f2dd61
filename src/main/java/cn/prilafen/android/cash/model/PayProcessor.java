/*
 * Builds the request objects for a payment flow, sends third-party order and quota requests, and
 * reports the results through PayResultListener. Each build* method fills an input from its
 * arguments plus values read from AppConfig, LocationInfo2, Build and CardNoMasker, and sets sign
 * by passing the filled object to CardNoMasker.sign. buildPayWayList flattens the server's grouped
 * PayTopWay list into an ordered PayWay list. markSelectedPayWay, getDefaultPayWay and
 * findCombinedPayWay search or update that list. The payBy* methods post a prepared
 * ConfirmPayModel through HttpClient and hand the callback data to the listener, and several of
 * them store outTradeNo, which getOutTradeNo returns. They need the two-argument constructor,
 * because with a null context or listener they return at once.
 */
package cn.prilafen.android.cash.model;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.bean.CashQuotaUserInput;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.QuotaPayInput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.SendMsgInput;
import cn.prilafen.android.cash.bean.pay.CombinedInput;
import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayTopWay;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.bean.third.AliPayOrderOutput;
import cn.prilafen.android.cash.bean.third.AliPayUrlOrderOutput;
import cn.prilafen.android.cash.bean.third.BestPayOrderOutput;
import cn.prilafen.android.cash.bean.third.JDPayOrderOutput;
import cn.prilafen.android.cash.bean.third.ThirdPayOrderInput;
import cn.prilafen.android.cash.bean.third.ThirdPayResultInput;
import cn.prilafen.android.cash.bean.third.WeChatPayOrderOutput;
import cn.prilafen.android.cash.location.LocationInfo2;
import cn.prilafen.android.cash.net.ApiUrls;
import cn.prilafen.android.cash.net.HttpClient;
import cn.prilafen.android.cash.net.ResponseCallback;
import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.cash.net.log.CashLogger;
import cn.prilafen.android.cash.net.log.JsonUtils;
import cn.prilafen.android.cash.util.CardNoMasker;
import cn.prilafen.android.cash.util.CollectionUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.huawei.hms.support.api.entity.pay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class PayProcessor {

    private static final String TAG = PayProcessor.class.getSimpleName();

    /**
     * Used by every payBy* method as the FragmentActivity passed to HttpClient.request and for the
     * retry toast; it must be a FragmentActivity or that cast throws ClassCastException. It stays
     * null when the no-argument constructor is used.
     */
    private Context context;

    /**
     * Gets one callback per payBy* request. Error callbacks pass null data together with the
     * ApiError, and success callbacks pass null as the error.
     */
    public interface PayResultListener {
        void aliPayResult(String requestParams, ApiError error);

        /**
         * result is the parsed order response, and requestParams is that object serialized by
         * JsonUtils.toJson.
         */
        void weChatPayResult(WeChatPayOrderOutput result, String requestParams, ApiError error);

        void aliPayUrlResult(String alipayUrl, ApiError apiError);

        /**
         * way is the PayWay given to payByQuota, handed back unchanged together with the quota
         * list.
         */
        void quotaPayInfo(PayWay way, List<QuotaPayOutput> result, ApiError error);

        void bankUnionAliPayResult(String requestParams, ApiError error);

        void huaweiPayResult(String requestParams, ApiError error);

        void jdPayUrlResult(String requestParams, ApiError error);

        /**
         * orderInfo and licence are read from the response's orderInfo and keyboardLicense fields.
         */
        void bestPayResult(String orderInfo, String licence, ApiError error);
    }

    /**
     * Set only by the two-argument constructor; while it is null, every payBy* method returns
     * without sending a request.
     */
    private PayResultListener resultListener;

    /**
     * Written by the success callbacks of payByAli, payByWeChat, payByJd and payByBestPay when
     * their result is non-null. The other payBy* methods leave it untouched, so it keeps the value
     * from the last such call and is null before any.
     */
    private String outTradeNo;

    /**
     * Leaves context and resultListener null. The build* and list methods still work, but every
     * payBy* method returns at once.
     */
    public PayProcessor() {
    }

    public PayProcessor(Context context, PayResultListener l) {
        this.context = context;
        this.resultListener = l;
    }

    /**
     * Returns the trade number from the most recent order response that carried one.
     */
    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * Passes a null fixedPayType, so the layout input leaves that field null.
     */
    public PayLayoutInput buildPayLayoutInput(String orderId, int bizId, String prePayOrderId, int platformId) {
        return buildPayLayoutInput(orderId, bizId, prePayOrderId, platformId, null);
    }

    public PayLayoutInput buildPayLayoutInput(String orderId, int bizId, String prePayOrderId, int platformId, Integer fixedPayType) {
        PayLayoutInput input = new PayLayoutInput();
        input.bizOrderId = orderId;
        input.bizId = bizId;
        // Token and phone number are read from AppConfig when the input is built, so an input kept
        // across a token change still carries the old values.
        input.token = AppConfig.getToken();
        input.phoneNumber = AppConfig.getUserId();
        // A platformId of zero or less falls back to 30000; for example, 0 gives 30000, while
        // 30005 is kept as is.
        input.platformId = platformId > 0 ? platformId : 30000;
        input.prePayOrderId = prePayOrderId;
        input.sdkVersion = "123";
        input.fixedPayType = fixedPayType;
        input.pValue = AppConfig.getScreenHeight();
        input.deviceType = "APP";
        input.systemNo = "android";
        input.appId = String.valueOf(AppConfig.getLoginType());
        // Joins Build.USER and Build.MODEL with a single space.
        input.termModel = Build.USER + " " + Build.MODEL;
        input.termSysVersion = Build.VERSION.RELEASE;
        input.deviceId = AppConfig.getAccountNo();
        input.deviceIdXhy = AppConfig.getDeviceId();
        input.appVersion = AppConfig.getChannelCode();
        // Coordinates are read from LocationInfo2's static fields at call time and sent as
        // strings.
        input.lon = String.valueOf(LocationInfo2.longitude);
        input.lat = String.valueOf(LocationInfo2.latitude);
        input.locateProvince = LocationInfo2.getProvince();
        input.locateCity = LocationInfo2.getCity();
        input.locateDistrict = LocationInfo2.getDistrict();
        input.locateAddress = LocationInfo2.getAddress();
        // The Wi-Fi fields here read from AppConfig.getContext(), not from the context field.
        input.wifiSsid = CardNoMasker.getWifiSsid(AppConfig.getContext(), "WIFI");
        input.wifiMac = CardNoMasker.getWifiMac(AppConfig.getContext());
        input.screenResolution = CardNoMasker.getScreenResolution();
        // Computed after every other field is set, so the object CardNoMasker.sign reads already
        // holds all request values; a field assigned below this line would be set after sign is
        // computed.
        input.sign = CardNoMasker.sign(input);
        return input;
    }

    /**
     * Returns null when either argument is null. Channel, method, type and target bank id come
     * from the chosen PayWay, and order ids and amount come from the parameter. platformId is
     * fixed at 30000 here, with no fallback logic as in buildPayLayoutInput.
     */
    public NeedPassInput buildNeedPassInput(PayWay way, PayServiceParameter parameter) {
        if (null == way || null == parameter) return null;

        NeedPassInput input = new NeedPassInput();

        input.bizId = parameter.bizId;
        input.bizOrderId = parameter.orderId;
        input.prePayOrderId = parameter.prePayOrderId;
        input.token = AppConfig.getToken();
        input.phoneNumber = AppConfig.getUserId();
        input.platformId = 30000;
        input.totalAmount = parameter.totalAmount;
        input.payChannel =  way.payChannel;
        input.payMethod = way.payMethod;
        input.payType = way.payType;
        input.targetBankId = way.cardBinId;
        input.sdkVersion = "123";

        input.sign = CardNoMasker.sign(input);

        return input;
    }

    /**
     * Has no null check, unlike buildNeedPassInput, so parameter and defaultPayWay must be
     * non-null or a NullPointerException is thrown. The single-way fields come from defaultPayWay,
     * and the per-way amounts go into combinedPayInfo, built from combinedList.
     */
    public NeedPassInput buildCombinedNeedPassInput(List<PayWay> combinedList, PayWay defaultPayWay, PayServiceParameter parameter) {
        NeedPassInput input = new NeedPassInput();

        input.bizId = parameter.bizId;
        input.bizOrderId = parameter.orderId;
        input.prePayOrderId = parameter.prePayOrderId;
        input.token = AppConfig.getToken();
        input.phoneNumber = AppConfig.getUserId();
        input.platformId = 30000;
        input.totalAmount = parameter.totalAmount;
        input.sdkVersion = "123";

        input.targetBankId = defaultPayWay.cardBinId;
        input.payChannel =  defaultPayWay.payChannel;
        input.payMethod = defaultPayWay.payMethod;
        input.payType = defaultPayWay.payType;

        // Set before sign, so the flag is present in the object CardNoMasker.sign reads.
        input.combinedPayFlag = 1;
        input.sign = CardNoMasker.sign(input);

        // Assigned after sign is computed, so combinedPayInfo is not yet set when
        // CardNoMasker.sign reads the object; moving it above the sign line would change what sign
        // is given.
        input.combinedPayInfo = buildCombinedPayInfo(combinedList);

        return input;
    }

    /**
     * Copies only channel, method, type and amount from each PayWay; cardBinId is not carried
     * over. A null list returns null and an empty list returns an empty list. A null element
     * throws NullPointerException on its first field read.
     */
    public List<CombinedInput> buildCombinedPayInfo(List<PayWay> combinedList) {
        List<CombinedInput> combinedPayInfo = null;

        if (null != combinedList) {
            combinedPayInfo = new ArrayList<>();
            for (PayWay pw : combinedList) {
                CombinedInput input = new CombinedInput();
                input.payChannel = pw.payChannel;
                input.payMethod = pw.payMethod;
                input.payType = pw.payType;
                input.payAmount = pw.payAmount;

                combinedPayInfo.add(input);
            }
        }

        return combinedPayInfo;
    }

    /**
     * Shortcut for a single, non-combined payment that passes combinedPayFlag 0 and a null
     * combinedPayInfo. Its null check repeats the one in the five-argument overload.
     */
    public PayConfirmInput buildPayConfirmInput(Context context, PayWay way, PayServiceParameter parameter) {
        if (null == way || null == parameter) return null;

        return buildPayConfirmInput(context, way, 0, null, parameter);
    }

    /**
     * Merges three sources: the chosen PayWay (type, channel, method, card id, promotion flag),
     * the PayServiceParameter (order ids, amount, password, verify type, SMS, credit card and loan
     * fields), and device data. The context argument, not the field, feeds the Wi-Fi SSID and MAC
     * lookups. Returns null when way or parameter is null.
     */
    public PayConfirmInput buildPayConfirmInput(
            Context context, PayWay way, int combinedPayFlag, List<CombinedInput> combinedPayInfo, PayServiceParameter parameter) {
        if (null == way || null == parameter) return null;

        PayConfirmInput input = new PayConfirmInput();

        input.token = AppConfig.getToken();

        input.payType = way.payType;
        input.payVerifyType = parameter.payVerifyType;
        input.password = parameter.password;

        input.phoneNumber = AppConfig.getUserId();
        input.bizOrderId = parameter.orderId;
        input.prePayOrderId = parameter.prePayOrderId;
        input.totalAmount = parameter.totalAmount;
        // The card id sent with the confirmation is the PayWay's cardBinId.
        input.bankCardId = way.cardBinId;
        input.platformId = 30000;
        input.payChannel = way.payChannel;
        input.payMethod = way.payMethod;
        input.bizId = parameter.bizId;

        input.deviceId = AppConfig.getAccountNo();
        input.deviceType = "APP";
        input.systemNo = "android";
        input.pValue = AppConfig.getScreenHeight();
        input.termModel = Build.USER + " " + Build.MODEL;
        input.termSysVersion = Build.VERSION.RELEASE;
        input.appVersion = AppConfig.getChannelCode();
        input.lat = String.valueOf(LocationInfo2.latitude);
        input.lon = String.valueOf(LocationInfo2.longitude);
        input.locateProvince = LocationInfo2.getProvince();
        input.locateCity = LocationInfo2.getCity();
        input.locateDistrict = LocationInfo2.getDistrict();
        input.locateAddress = LocationInfo2.getDetailAddress();

        input.wifiSsid = CardNoMasker.getWifiSsid(context, "WIFI");
        input.screenResolution = CardNoMasker.getScreenResolution();
        input.deviceIdSm = AppConfig.getMobile();
        input.wifiMac = CardNoMasker.getWifiMac(context);

        input.catalogCode = parameter.catalogCode;
        input.loanChannel = parameter.loanChannel;
        input.tenor = parameter.tenor;

        input.smsCode = parameter.smsCode;
        input.smsCodeType = parameter.smsCodeType;
        input.tranSerialNo = parameter.tranSerialNo;
        input.creditCVV = parameter.creditCVV;
        input.creditValidity = parameter.creditValidity;
        input.deviceIdXhy = AppConfig.getDeviceId();
        // Sends "1" when the PayWay has promotFlag set, and an empty string otherwise.
        input.promotion = way.promotFlag ? "1" : "";

        // Set before sign, so it is present in the object sign reads; it is 0 for a single
        // payment, as the three-argument overload passes.
        input.combinedPayFlag = combinedPayFlag;
        input.appId = String.valueOf(AppConfig.getLoginType());

        input.sign = CardNoMasker.sign(input);

        // Set after sign, as in buildCombinedNeedPassInput, so the list is absent when
        // CardNoMasker.sign reads the object.
        input.combinedPayInfo = combinedPayInfo;

        return input;
    }

    /**
     * Produces a ThirdPayOrderInput, the type the payBy* methods post as model.thirdPayOrderInput.
     * Returns null for a null way, and platformId falls back to 30000 when it is not positive.
     */
    public ThirdPayOrderInput buildThirdPayOrderInput(PayWay way, String orderId, String prePayOrderId, String totalAmount, int bizId, int platformId) {
        if (null == way) return null;

        ThirdPayOrderInput input = new ThirdPayOrderInput();
        input.token = AppConfig.getToken();
        input.phoneNumber = AppConfig.getUserId();

        input.bizOrderId = orderId;
        input.prePayOrderId = prePayOrderId;
        input.totalAmount = totalAmount;
        input.platformId = platformId > 0 ? platformId : 30000;
        input.payChannel = way.payChannel;
        input.payMethod = way.payMethod;
        input.bizId = bizId;
        input.deviceId = AppConfig.getAccountNo();

        input.sign = CardNoMasker.sign(input);

        return input;
    }

    /**
     * Carries no token or phone number: it holds only channel, method, trade number, amount and
     * the caller's status value, plus sign. Returns null for a null way.
     */
    public ThirdPayResultInput buildThirdPayResultInput(PayWay way, String outTradeNo, String totalAmount, int status) {
        if (null == way) return null;

        ThirdPayResultInput input = new ThirdPayResultInput();
        input.payChannel = way.payChannel;
        input.payMethod = way.payMethod;
        input.outTradeNo = outTradeNo;
        input.totalAmount = totalAmount;
        input.status = status;

        input.sign = CardNoMasker.sign(input);

        return input;
    }

    /**
     * The Wi-Fi fields read from the given context rather than AppConfig.getContext().
     */
    public PayForgetPassInput buildForgetPassInput(Context context, int bizId) {
        // Needs no PayWay or order data; only the business id plus user and device fields go into
        // this input.
        PayForgetPassInput input = new PayForgetPassInput();

        input.token = AppConfig.getToken();
        input.bizId = bizId;
        input.phoneNumber = AppConfig.getUserId();

        input.deviceId = AppConfig.getAccountNo();
        input.deviceType = "APP";
        input.systemNo = "android";
        input.pValue = AppConfig.getScreenHeight();
        input.termModel = Build.USER + " " + Build.MODEL;
        input.termSysVersion = Build.VERSION.RELEASE;
        input.appVersion = AppConfig.getChannelCode();
        input.lat = String.valueOf(LocationInfo2.latitude);
        input.lon = String.valueOf(LocationInfo2.longitude);
        input.locateProvince = LocationInfo2.getProvince();
        input.locateCity = LocationInfo2.getCity();
        input.locateDistrict = LocationInfo2.getDistrict();
        input.wifiSsid = CardNoMasker.getWifiSsid(context, "WIFI");
        input.screenResolution = CardNoMasker.getScreenResolution();
        input.deviceIdSm = AppConfig.getMobile();
        input.wifiMac = CardNoMasker.getWifiMac(context);

        input.sign = CardNoMasker.sign(input);

        return input;
    }

    /**
     * Has no null checks, so way and parameter must be non-null or a NullPointerException is
     * thrown. The input carries CVV, validity and smsCodeType from the parameter and the target
     * bank id from way.cardBinId.
     */
    public SendMsgInput buildSendMsgInput(Context context, PayWay way, PayServiceParameter parameter) {
        SendMsgInput input = new SendMsgInput();

        input.token = AppConfig.getToken();
        input.phoneNumber = AppConfig.getUserId();
        input.bizOrderId = parameter.orderId;
        input.prePayOrderId = parameter.prePayOrderId;
        input.platformId = 30000;
        input.payChannel = way.payChannel;
        input.payMethod = way.payMethod;
        input.bizId = parameter.bizId;

        input.creditCVV = parameter.creditCVV;
        input.creditValidity = parameter.creditValidity;
        input.smsCodeType = parameter.smsCodeType;
        input.targetBankId = way.cardBinId;

        input.sign = CardNoMasker.sign(input);

        return input;
    }

    /* 额度支付信息生成 */
    public QuotaPayInput buildQuotaPayInput(String orderId, String totalAmount, int biz) {
        // The order total goes into the field named amount, not totalAmount as in the other
        // inputs.
        QuotaPayInput input = new QuotaPayInput();

        input.bizOrderId = orderId;
        input.amount = totalAmount;
        input.bizId = biz;
        input.phoneNumber = AppConfig.getUserId();
        input.token = AppConfig.getToken();

        input.sign = CardNoMasker.sign(input);

        return input;
    }

    /**
     * Carries only the business id, the requested payType, user identity and sdkVersion, plus
     * sign.
     */
    public CashQuotaUserInput buildCashQuotaUserInput(int bizId, int payType) {
        CashQuotaUserInput input = new CashQuotaUserInput();

        input.bizId = bizId;

        input.phoneNumber = AppConfig.getUserId();
        input.token = AppConfig.getToken();
        input.sdkVersion = "123";
        input.payType = payType;

        input.sign = CardNoMasker.sign(input);

        return input;
    }

    /**
     * 生成制定的支付方式列表。
     */
    public List<PayWay> buildPayWayList(Context context, List<PayTopWay> payTopWay, int addCardWay, boolean hideScp) {
        // Output order is: available entries, then at most one add-card entry chosen by addCardWay
        // 1 or 2, then an unopened type-7 entry, then an unopened type-8 entry, then unavailable
        // entries. A null or empty payTopWay returns null, not an empty list. PayWay objects from
        // the input are changed in place and added directly.
        List<PayWay> payWayList = null;
        if (!CollectionUtils.isEmpty(payTopWay)) {
            payWayList = new ArrayList<>();

            List<PayWay> availablePayWayList = new ArrayList<>();
            List<PayWay> unavailablePayWayList = new ArrayList<>();

            boolean hasDefaultPayWay = false;
            PayTopWay scpPayWay = null;
            PayTopWay cardPayWay = null;
            // Stays 3 when no payType 1 group exists; otherwise the last payType 1 group's
            // supCardType is used for the addCardWay 1 entry.
            int supportCardType = 3;
            PayTopWay otherPayWay = null;
            PayTopWay unOpenCscPayWay = null;

            for (PayTopWay ptw : payTopWay) {
                // Null groups are skipped.
                if (null != ptw) {
                    if (ptw.payType == 1) {
                        supportCardType = ptw.supCardType;
                        cardPayWay = ptw;
                    }

                    // Recorded whether or not the group has entries; its logo and description feed
                    // the addCardWay 2 entry.
                    if (ptw.payType == 7) scpPayWay = ptw;

                    // A group with no entries adds nothing here. A type-7 one is kept for the
                    // unopened entry below, and so is a type-8 one whose openFlag is false; if
                    // several qualify, the last one wins.
                    if (CollectionUtils.isEmpty(ptw.payWayInfoList)) {
                        if (ptw.payType == 7) { // SCP
                            otherPayWay = ptw;
                        } else if (ptw.payType == 8 && !ptw.openFlag) {
                            unOpenCscPayWay = ptw;
                        }
                        continue;
                    }

                    for (PayWay pw : ptw.payWayInfoList) {
                        if (null != pw) {
                            // For these types, the group's method name and description replace
                            // each entry's own; entries of other types, such as 1 and 7, keep
                            // theirs.
                            if (ptw.payType == 2
                                    || ptw.payType == 3
                                    || ptw.payType == 4
                                    || ptw.payType == 6
                                    || ptw.payType == 5
                                    || ptw.payType == 8
                                    || ptw.payType == 9
                                    || ptw.payType == 11
                                    || ptw.payType == 10) {
                                pw.methodName = ptw.methodName;
                                pw.methodDesc = ptw.methodDesc;
                            }

                            // Valid entries start selected exactly when they are marked default,
                            // and take the group's payType, payCatagory and openFlag. More than
                            // one entry stays default if the server marks several.
                            if (pw.isValid) {
                                if (pw.isDefault) {
                                    hasDefaultPayWay = true;
                                }

                                pw.isSelected = pw.isDefault;

                                pw.payType = ptw.payType;
                                pw.payCatagory = ptw.payCatagory;
                                pw.openFlag = ptw.openFlag;
                                availablePayWayList.add(pw);
                            } else {
                                // Invalid entries are forced to neither default nor selected, and
                                // unlike valid ones they do not receive payCatagory.
                                pw.isDefault = false;
                                pw.isSelected = false;
                                pw.payType = ptw.payType;
                                pw.openFlag = ptw.openFlag;
                                unavailablePayWayList.add(pw);
                            }
                        }
                    }
                }
            }

            if (availablePayWayList.size() > 0) {
                // Runs only when no valid entry was marked default. Example: a type-2 entry on
                // channel 141 followed by a type-3 entry on channel 5, neither default, makes the
                // type-3 entry default and selected. If both were on channel 141, the first entry
                // would be picked.
                if (!hasDefaultPayWay) {
                    // 优先选择渠道不是141的支付方式作为默认，否则取第一个
                    boolean activeDefault = false;
                    for (PayWay pw : availablePayWayList) {
                        if (null != pw) {
                            if (pw.payChannel != 141) {
                                pw.isDefault = true;
                                pw.isSelected = true;
                                activeDefault = true;
                                break;
                            }
                        }
                    }

                    if (!activeDefault && null != availablePayWayList.get(0)) {
                        availablePayWayList.get(0).isDefault = true;
                        availablePayWayList.get(0).isSelected = true;
                    }
                }

                payWayList.addAll(availablePayWayList);
            }

            // The add-card entry is valid but never default, so getDefaultPayWay never returns it.
            if (1 == addCardWay) {
                PayWay pw = new PayWay();
                pw.isValid = true;
                pw.isAddNewPay = true;
                pw.bankName = context.getString(CashResource.string.cash_add_card_to_pay);
                pw.isDefault = false;
                pw.supportCardType = supportCardType;
                if (cardPayWay != null) pw.methodDesc = cardPayWay.methodDesc;
                payWayList.add(pw);
            } else if (2 == addCardWay) {
                // Builds a type-7 add-card entry with supportCardType 4. Without a type-7 group,
                // its logo is an empty string and its description is the fixed literal below.
                PayWay pw = new PayWay();
                pw.isValid = true;
                pw.openFlag = true;
                pw.promotFlag = true;
                pw.isAddNewPay = true;
                pw.payType = 7;
                pw.logoUrl = null != scpPayWay ? scpPayWay.methodLogo : "";
                pw.methodDesc = null != scpPayWay ? scpPayWay.methodDesc
                        : "\u968f\u673a\u7acb\u51cf\uff0c\u6700\u9ad8\u514d\u5355\uff0c\u5171\u4eab\u626b\u7801\u4ed8\u7ed1\u5361";
                pw.bankName = context.getString(CashResource.string.cash_add_scp_card_to_pay);
                pw.isDefault = false;
                pw.supportCardType = 4;
                payWayList.add(pw);
            }

            // Only a type-7 group with no entries can be held here. It is listed when it has
            // promotFlag, is not open, and hideScp is false.
            if (null != otherPayWay && otherPayWay.promotFlag && !otherPayWay.openFlag && !hideScp) {
                payWayList.add(buildPayWay(otherPayWay, 7));
            }

            // A type-8 group with no entries and openFlag false is appended regardless of hideScp.
            if (null != unOpenCscPayWay) {
                payWayList.add(buildPayWay(unOpenCscPayWay, 8));
            }

            if (unavailablePayWayList.size() > 0) {
                payWayList.addAll(unavailablePayWayList);
            }
        }

        return payWayList;
    }

    /**
     * Makes a valid placeholder PayWay for a group with no entries. bankName repeats methodName,
     * the logo is the group's methodLogo, and payType comes from whichWay rather than from the
     * group.
     */
    private PayWay buildPayWay(PayTopWay trueWay, int whichWay) {
        PayWay way = new PayWay();
        way.payType = whichWay;
        way.methodName = trueWay.methodName;
        way.bankName = trueWay.methodName;
        way.methodDesc = trueWay.methodDesc;
        way.openFlag = trueWay.openFlag;
        way.logoUrl = trueWay.methodLogo;
        way.isValid = true;

        return way;
    }

    /**
     * 标记选中的payway
     *
     * @param selectedPayWay 选中的payway
     * @param pwList         payway列表
     */
    public List<PayWay> markSelectedPayWay(PayWay selectedPayWay, List<PayWay> pwList) {
        // A null selection or an empty list returns the input list itself, unchanged; otherwise a
        // new list is built.
        if (null == selectedPayWay || CollectionUtils.isEmpty(pwList)) return pwList;

        List<PayWay> theWayList = new ArrayList<>();

        for (PayWay pw : pwList) {
            if (null != pw) {
                // An entry matches when payType, cardBinId and payChannel all equal the
                // selection's. The selection object itself replaces each matching entry, every
                // other entry is deselected, and null entries are left out of the result.
                if (pw.payType == selectedPayWay.payType
                        && pw.cardBinId == selectedPayWay.cardBinId
                        && pw.payChannel == selectedPayWay.payChannel) {
                    selectedPayWay.isSelected = true;
                    theWayList.add(selectedPayWay);
                } else {
                    pw.isSelected = false;
                    theWayList.add(pw);
                }
            }
        }

        return theWayList;
    }

    /**
     * 获取默认的payway
     */
    public PayWay getDefaultPayWay(List<PayWay> payWayList) {
        // Returns the first entry that is both default and valid. Returns null when the list is
        // null, empty or has no such entry, so callers must handle null.
        if (!CollectionUtils.isEmpty(payWayList)) {
            for (PayWay pw : payWayList) {
                if (null != pw) {
                    if (pw.isDefault && pw.isValid) return pw;
                }
            }
        }
        return null;
    }

    /*************** 支付宝支付请求 ***************/
    public void payByAli(ConfirmPayModel model) {
        // Without a model, context or listener, the method returns with no request and no
        // callback.
        if (null == model || null == context || null == resultListener) return;

        // The cast needs context to be a FragmentActivity.
        HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_ORDER,
                model.thirdPayOrderInput, new ResponseCallback<AliPayOrderOutput>() {
                    @Override
                    public void onError(ApiError error) {
                        resultListener.aliPayResult(null, error);
                    }

                    @Override
                    public void onSuccess(AliPayOrderOutput o, boolean fromCache) {
                        handleAliPayOutput(o, fromCache);
                    }

                    // A null result shows the retry toast and then reports an empty string with a
                    // null error. A non-null one stores outTradeNo and reports its reqParam.
                    public void handleAliPayOutput(AliPayOrderOutput result, boolean fromCache) {
                        String rt = "";
                        if (result == null) {
                            ToastUtils.showToast(PayProcessor.this.context, PayProcessor.this.context.getString(CashResource.string.cash_sorry_retry));
                        } else {
                            try {
                                outTradeNo = result.outTradeNo;
                                rt = result.reqParam;
                            } catch (RuntimeException e) {
                                CashLogger.d(TAG, "ali parameters encode error!");
                            }
                        }

                        resultListener.aliPayResult(rt, null);
                    }
                }
        );
    }

    /*************** 微信支付请求 ***************/
    public void payByWeChat(ConfirmPayModel model) {
        if (null == model || null == context || null == resultListener) return;

        HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_ORDER,
                model.thirdPayOrderInput, new ResponseCallback<WeChatPayOrderOutput>() {
                    @Override
                    public void onError(ApiError error) {
                        resultListener.weChatPayResult(null, null, error);
                    }

                    @Override
                    public void onSuccess(WeChatPayOrderOutput o, boolean fromCache) {
                        handleWeChatPayOutput(o, fromCache);
                    }

                    // outTradeNo is updated only for a non-null result, but the result is
                    // serialized and passed on either way, so weChatPayResult can receive a null
                    // result with a null error.
                    public void handleWeChatPayOutput(WeChatPayOrderOutput result, boolean fromCache) {
                        String rt = "";
                        if (result == null) {
                            ToastUtils.showToast(PayProcessor.this.context, PayProcessor.this.context.getString(CashResource.string.cash_sorry_retry));
                        } else {
                            outTradeNo = result.outTradeNo;
                        }
                        // If serialization throws a RuntimeException, it is logged and the empty
                        // string is sent.
                        try {
                            rt = JsonUtils.toJson(result);
                        } catch (RuntimeException e) {
                            CashLogger.d(TAG, "weChat parameters encode error!");
                        }

                        resultListener.weChatPayResult(result, rt, null);
                    }
                }
        );
    }

    /*************** 支付宝url支付请求 ***************/
    public void payByAliUrl(ConfirmPayModel model) {
        if (null == model || null == context || null == resultListener) return;

        HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_ORDER,
                model.thirdPayOrderInput, new ResponseCallback<AliPayUrlOrderOutput>() {
                    @Override
                    public void onError(ApiError error) {
                        resultListener.aliPayUrlResult(null, error);
                    }

                    @Override
                    public void onSuccess(AliPayUrlOrderOutput o, boolean fromCache) {
                        handleAliPayUrlOutput(o, fromCache);
                    }

                    // Unlike payByAli, a null result shows no toast and is reported as a null URL
                    // with a null error; outTradeNo is not updated.
                    public void handleAliPayUrlOutput(AliPayUrlOrderOutput result, boolean fromCache) {
                        if (result != null) {
                            resultListener.aliPayUrlResult(result.requestUrl, null);
                        } else {
                            resultListener.aliPayUrlResult(null, null);
                        }
                    }
                }
        );
    }

    /*************** 额度支付信息请求 ***************/
    public void payByQuota(final PayWay way, ConfirmPayModel model) {
        // way is final so the callback can hand it back. This method posts model.quotaPayInput to
        // QUOTA_PAY, while the other payBy* methods post thirdPayOrderInput.
        if (null == model || null == context || null == resultListener) return;

        HttpClient.request((FragmentActivity) context, ApiUrls.QUOTA_PAY,
                model.quotaPayInput, new ResponseCallback<List<QuotaPayOutput>>() {
                    @Override
                    public void onError(ApiError error) {
                        resultListener.quotaPayInfo(way, null, error);
                    }

                    @Override
                    public void onSuccess(List<QuotaPayOutput> o, boolean fromCache) {
                        handleQuotaPayOutput(o, fromCache);
                    }

                    // The list is passed on as received, possibly null or empty; there is no toast
                    // and no outTradeNo update.
                    public void handleQuotaPayOutput(List<QuotaPayOutput> result, boolean fromCache) {
                        resultListener.quotaPayInfo(way, result, null);
                    }
                }
        );
    }


    /*************** 银联支付宝支付请求 ***************/
    public void payByBankUnionAli(ConfirmPayModel model) {
        if (null == model || null == context || null == resultListener) return;

        HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_ORDER,
                model.thirdPayOrderInput, new ResponseCallback<AliPayUrlOrderOutput>() {
                    @Override
                    public void onError(ApiError error) {
                        resultListener.bankUnionAliPayResult(null, error);
                    }

                    @Override
                    public void onSuccess(AliPayUrlOrderOutput o, boolean fromCache) {
                        handleBankUnionAliPayOutput(o, fromCache);
                    }

                    // Reports the response's requestUrl. A null response shows the retry toast and
                    // reports an empty string, and outTradeNo is not updated.
                    public void handleBankUnionAliPayOutput(AliPayUrlOrderOutput result, boolean fromCache) {
                        String rt = "";
                        if (result == null) {
                            ToastUtils.showToast(PayProcessor.this.context, PayProcessor.this.context.getString(CashResource.string.cash_sorry_retry));
                        } else {
                            try {
                                rt = result.requestUrl;
                            } catch (RuntimeException e) {
                                CashLogger.d(TAG, "ali parameters encode error!");
                            }
                        }

                        resultListener.bankUnionAliPayResult(rt, null);
                    }
                }
        );
    }

    /*************** 华为支付请求 ***************/
    public void payByHuawei(ConfirmPayModel model) {
        if (null == model || null == context || null == resultListener) return;

        HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_ORDER,
                model.thirdPayOrderInput, new ResponseCallback<PayReq>() {
                    @Override
                    public void onError(ApiError error) {
                        resultListener.huaweiPayResult(null, error);
                    }

                    @Override
                    public void onSuccess(PayReq o, boolean fromCache) {
                        handleHuaweiPayOutput(o, fromCache);
                    }

                    // Reports the PayReq response as JSON text; outTradeNo is not updated.
                    public void handleHuaweiPayOutput(PayReq result, boolean fromCache) {
                        String rt = "";
                        if (result == null) {
                            ToastUtils.showToast(PayProcessor.this.context, PayProcessor.this.context.getString(CashResource.string.cash_sorry_retry));
                        } else {
                            try {
                                rt = JsonUtils.toJson(result);
                            } catch (RuntimeException e) {
                                CashLogger.d(TAG, "ali parameters encode error!");
                            }
                        }

                        resultListener.huaweiPayResult(rt, null);
                    }
                }
        );
    }

    /*************** 京东支付支付请求 ***************/
    public void payByJd(ConfirmPayModel model) {
        if (null == model || null == context || null == resultListener) return;

        HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_ORDER,
                model.thirdPayOrderInput, new ResponseCallback<JDPayOrderOutput>() {
                    @Override
                    public void onError(ApiError error) {
                        resultListener.jdPayUrlResult(null, error);
                    }

                    @Override
                    public void onSuccess(JDPayOrderOutput o, boolean fromCache) {
                        handleJdPayOutput(o, fromCache);
                    }

                    // Stores outTradeNo and reports the response as JSON text. A null response
                    // shows the retry toast and reports an empty string.
                    public void handleJdPayOutput(JDPayOrderOutput result, boolean fromCache) {
                        String rt = "";
                        if (result == null) {
                            ToastUtils.showToast(PayProcessor.this.context, PayProcessor.this.context.getString(CashResource.string.cash_sorry_retry));
                        } else {
                            outTradeNo = result.outTradeNo;
                            try {
                                rt = JsonUtils.toJson(result);
                            } catch (RuntimeException e) {
                                CashLogger.d(TAG, "ali parameters encode error!");
                            }
                        }
                        resultListener.jdPayUrlResult(rt, null);
                    }
                }
        );

    }

    /**
     * Posts the same THIRD_PAY_ORDER request as the other third-party methods but parses a
     * BestPayOrderOutput.
     */
    public void payByBestPay(ConfirmPayModel model) {
        if (null == model || null == context || null == resultListener) return;

        HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_ORDER,
                model.thirdPayOrderInput, new ResponseCallback<BestPayOrderOutput>() {
                    @Override
                    public void onError(ApiError error) {
                        resultListener.bestPayResult(null, null, error);
                    }

                    @Override
                    public void onSuccess(BestPayOrderOutput o, boolean fromCache) {
                        handleBestPayOutput(o, fromCache);
                    }

                    // Only a non-null result reaches bestPayResult, after outTradeNo is stored,
                    // while a null result shows the retry toast without calling the listener. The
                    // listener call sits inside the try, so a RuntimeException thrown from
                    // bestPayResult is caught and logged here.
                    public void handleBestPayOutput(BestPayOrderOutput result, boolean fromCache) {
                        if (result == null) {
                            ToastUtils.showToast(PayProcessor.this.context, PayProcessor.this.context.getString(CashResource.string.cash_sorry_retry));
                        } else {
                            outTradeNo = result.outTradeNo;
                            try {
                                resultListener.bestPayResult(result.orderInfo, result.keyboardLicense, null);
                            } catch (RuntimeException e) {
                                CashLogger.d(TAG, "ali parameters encode error!");
                            }
                        }
                    }
                }
        );
    }

    /**
     * Finds the partner entry of a combined payment in the layout response. combinedPayType is
     * compared as text with each group's payType, so "3" matches payType 3. With an empty
     * combinedItemId, the first entry of the first matching group is returned; otherwise the
     * result is the entry whose cardBinId, as text, equals combinedItemId.
     */
    public PayWay findCombinedPayWay(PayLayoutOutput out, PayWay way) {
        if (null == way || TextUtils.isEmpty(way.combinedPayType)) {
            return null;
        }

        String wayType = way.combinedPayType;
        String combinedItemId = way.combinedItemId;
        // out, its payWayList and the entry list of any matching group must be non-null, or a
        // NullPointerException is thrown.
        for (PayTopWay wayTop : out.payWayList) {
            if (wayType.equals(String.valueOf(wayTop.payType))) {
                for (PayWay thisWay : wayTop.payWayInfoList) {
                    if (TextUtils.isEmpty(combinedItemId)) {
                        // Returns on the first iteration, so a null first entry is returned as
                        // null.
                        return thisWay;
                    } else if (combinedItemId.equals(String.valueOf(thisWay.cardBinId))) {
                        return thisWay;
                    }
                }
            }
        }

        // Reached when no group type matches, or when no entry in a matching group has the
        // requested cardBinId.
        return null;
    }
}
