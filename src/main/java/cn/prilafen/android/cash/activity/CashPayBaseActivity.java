/*
 * Base for payment activities. Subclasses fill protected fields with order, verification and SMS
 * state, and the create methods copy those fields into a new PayServiceParameter. Three shortcut
 * methods all lead to createFullPayParameter, which adds the catalog code, loan channel and tenor
 * from a PayWay, plus optional credit card CVV and validity. createPayParameterFromCatalog takes
 * the catalog values as arguments and sets only the order fields, not the SMS or credit fields.
 */
package cn.prilafen.android.cash.activity;

import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayWay;

/**
 * 需要支付 功能的activity extends此类
 */

public abstract class CashPayBaseActivity extends CashBaseActivity {

    protected int payVerifyType;
    protected String password;
    protected String orderId;
    protected String prePayOrderId;
    protected String totalAmount;
    protected int bizId;
//    用户的支付渠道部分数据
    protected int payChannelType;
    protected String smsCode;
    protected int smsCodeType;
    protected String tranSerialNo;
    protected String creditCardNo;
    protected String remark;

    /**
     * 构建支付传递的参数
     */
    protected PayServiceParameter createPayParameter(PayWay payWay) {
        // Uses the payVerifyType field and passes no credit card details.
        return createPayParameterWithVerify(payWay, payVerifyType);
    }
    protected PayServiceParameter createPayParameterWithVerify(PayWay payWay, int payVerifyType) {
        // The null CVV and validity mean the credit card fields stay null in the parameter.
        return createFullPayParameter(payWay, payVerifyType, null, null);
    }
    protected PayServiceParameter createCreditPayParameter(PayWay payWay, String creditCVV, String creditValidity) {
        // Passes the payVerifyType field together with the given card CVV and validity.
        return createFullPayParameter(payWay, payVerifyType, creditCVV, creditValidity);
    }
    protected PayServiceParameter createFullPayParameter(PayWay payWay, int payVerifyType,
                                                       String creditCVV, String creditValidity) {
        PayServiceParameter parameter = new PayServiceParameter();

        // Takes the argument, not the field, so createPayParameterWithVerify can override the
        // verification type for one call.
        parameter.payVerifyType = payVerifyType;
        parameter.password = password;
        parameter.orderId = orderId;
        parameter.prePayOrderId = prePayOrderId;
        parameter.totalAmount = totalAmount;
        parameter.bizId = bizId;

        // A null PayWay gives empty catalog code and loan channel and a tenor of 0, instead of a
        // NullPointerException.
        parameter.catalogCode = payWay == null ? "" : payWay.catalogCode;
        parameter.loanChannel = payWay == null ? "" : payWay.loanChannel;
        parameter.tenor = payWay == null ? 0 : payWay.tenor;
        parameter.smsCode = smsCode;
        parameter.smsCodeType = smsCodeType;
        parameter.tranSerialNo = tranSerialNo;
        parameter.creditCVV = creditCVV;
        parameter.creditValidity = creditValidity;

        return parameter;
    }

    /**
     * builds the pay parameter from catalog values when no PayWay is available
     */
    protected PayServiceParameter createPayParameterFromCatalog(String catalogCode, String loanChannel, int tenor) {
        PayServiceParameter parameter = new PayServiceParameter();

        parameter.payVerifyType = payVerifyType;
        parameter.password = password;
        parameter.orderId = orderId;
        parameter.prePayOrderId = prePayOrderId;
        parameter.totalAmount = totalAmount;
        parameter.bizId = bizId;

        // The catalog values are copied as given, without null checks. smsCode, smsCodeType,
        // tranSerialNo and the credit fields are not set by this method.
        parameter.catalogCode = catalogCode;
        parameter.loanChannel = loanChannel;
        parameter.tenor = tenor;

        return parameter;
    }
}
