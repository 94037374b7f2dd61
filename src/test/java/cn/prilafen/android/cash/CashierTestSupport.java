package cn.prilafen.android.cash;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;

import static org.junit.Assert.fail;

/**
 * What the cashier tests share: the caller's recording PayCallBack and the cashier's endpoint paths
 * on the backend stand-in.
 */
final class CashierTestSupport {

    static final String PAY_LAYOUT = "/cashier/pay/layout";
    static final String NEED_PASS = "/cashier/pay/needPass";
    static final String FORGET_PASS = "/cashier/pay/forgetPass";
    static final String PAY_CONFIRM = "/cashier/pay/confirm";
    static final String PAY_QUERY = "/cashier/pay/query";
    static final String INVALID_CODE = "/cashier/pay/invalidCode";
    static final String QUOTA_PAY = "/cashier/quota/installments";
    static final String QUOTA_USER_INFO = "/cashier/quota/userInfo";

    /** One bank card group: card 11 (default) and card 12, both debit cards. */
    static final String CARD_LAYOUT = "{\"cashierType\":1,\"cashierTitle\":\"收银台\",\"addCardClass\":0,"
            + "\"orderInfo\":{\"amount\":\"100.00\",\"orderDesc\":\"分期商城订单\",\"remainSecond\":\"900\"},"
            + "\"payWayList\":[{\"payType\":1,\"methodName\":\"银行卡\",\"supCardType\":3,\"payWayInfoList\":["
            + "{\"cardBinId\":11,\"bankName\":\"招商银行\",\"cardNoPostFix\":\"1234\",\"cardType\":2,\"payChannel\":100,\"payMethod\":1,\"isValid\":true,\"isDefault\":true},"
            + "{\"cardBinId\":12,\"bankName\":\"工商银行\",\"cardNoPostFix\":\"5678\",\"cardType\":2,\"payChannel\":101,\"payMethod\":1,\"isValid\":true,\"isDefault\":false}]}]}";

    private CashierTestSupport() {
    }

    /** The start extra, which also hands the callback to the cashier as a caller does. */
    static BfPaySdkConfig config(PayCallBack callBack) {
        PaySdkParameter parameter = new PaySdkParameter();
        parameter.bizOrderId = "B1001";
        parameter.prePayOrderId = "P2001";
        parameter.bizId = 1047;
        parameter.token = "tk";
        parameter.phoneNumber = "13800000000";
        return new BfPaySdkConfig(parameter, callBack);
    }

    /** The bean a request carried: the bizParams of the envelope the app posted. */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body).getJSONObject("bizParams");
    }

    /** The caller's side: every result and page request the cashier sends. */
    static final class RecordingCallBack implements PayCallBack {
        final List<PayResult> results = new ArrayList<>();
        final List<Object> jumps = new ArrayList<>();

        @Override
        public void payResult(PayResult payResult) {
            results.add(payResult);
        }

        @Override
        public void jumpOtherPage(Object pageCode) {
            jumps.add(pageCode);
        }
    }
}
