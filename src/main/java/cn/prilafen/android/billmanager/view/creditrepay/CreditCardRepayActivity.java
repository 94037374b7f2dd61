/*
 * Drives a credit-card repayment screen. It asks the presenter to load the page, fills in the
 * card, amount, fee, coupon and wallet views from the response, and sends every change of amount,
 * coupon or wallet choice back to the presenter for a new fee calculation. Each fee result updates
 * the fee label and the pay-button total. Fields such as repayAmount, couponId, couponMoney,
 * walletAmount, chargeMoney and totalAmount hold the current selection between these asynchronous
 * callbacks, and the pay button reads them to build the preorder request. The editable flag splits
 * two modes: with a pending order the screen is read-only and the button pays that order;
 * otherwise the input is edited and validated before a preorder is sent.
 */
package cn.prilafen.android.billmanager.view.creditrepay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BmCommonDialog;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.AmountInputFilter;
import cn.prilafen.android.billmanager.common.util.ClickUtil;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.contract.RepaymentContracts;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.presenter.RepaymentPresenter;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsPromotionInfo;
import cn.prilafen.android.billmanager.model.bean.creditrepay.OrderContinueResponseBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.RepaymentPageResponseBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.WalletDialogResponseBean;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentPreorderRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCalculateFeeResponseBean;
import cn.prilafen.android.billmanager.view.creditrepay.dialog.CouponsListPopDialog;
import cn.prilafen.android.billmanager.view.creditrepay.dialog.WalletPopDialog;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 信用卡还款
 */
@NBSInstrumented
public class CreditCardRepayActivity extends MVPBaseActivity implements RepaymentContracts.RepaymentView {
    private RelativeLayout cardNoLayout;  // 卡信息
    private LinearLayout repayAmountLayout;  // 金额布局
    private TextView feeValueText;  // 手续费
    private TextView minValueText;  // 最低还款金额
    private LinearLayout couponsLayout;  // 优惠券
    private TextView couponsValueText;  // 优惠券显示
    private TextView cardInfoText;  // 卡显示
    private ImageView bankIconImage;  // 卡logo
    private ColorStateList cardInfoDefaultColors;  // 卡显示默认颜色
    private CheckBox agreementCheckBox; // 勾选用户协议
    private TextView agreementText; // 用户协议
    private TextView repayButton;  // 还款按钮

    private LinearLayout walletLayout;  // 钱包
    private int repayState = -2;
    /**
     * Gates the wallet row's click. Both page callbacks reset it to true and then clear it when
     * the wallet amount is missing or not above zero; the wallet responses also clear it.
     */
    private boolean walletEnabled = true;

    // 钱包数额
    private String walletAmount;
    private TextView walletValueText;  // 钱包数额显示

    // 最低还款额
    private String minPayment;

    // 总额
    private String totalAmount;
    /**
     * Keeps the page's first totalAmount, because totalAmount is overwritten by every fee result.
     * It is shown as the amount still due for this period while the amount field has focus.
     */
    private String originalTotalAmount;

    // 优惠券id
    private String couponId = null;
    // 优惠券优惠数额
    private String couponMoney = null;

    // 还款金额
    private String repayAmount;
    private SafeEditText repayAmountEdit;  // 还款总额显示
    private TextView feeLabel;  // 手续费、本期剩余应还TextView
    private TextView minLabel;  // 最低还款TextView
    // 手续费
    private String chargeMoney; // 真实数值
    /**
     * Floor for a repayment, matching the numeric threshold of 10 used in onEditDone and
     * isRepayValid. Input below 10 is replaced by this text.
     */
    private String minRepayAmount = "10.00";//最低还款额
    /**
     * Default amount from the page or pending order; onEditDone restores it when the field is left
     * empty.
     */
    private String shouldPayAmount;

    /**
     * Set just before authenticateCard so that the next onResume reloads the page once and then
     * clears the flag.
     */
    private boolean reloadOnResume;
    //手续费相关参数
    private RepaymentCalculateFeeResponseBean feeResponse;
    private String billId;
    /**
     * Chooses the path in refreshFee: true reloads coupons before calculating, false calculates
     * the fee without a coupon.
     */
    private boolean hasCoupon = false;
    private CreditCardInfo creditCardInfo;   //还款信用卡
    private List<CouponsPromotionInfo> couponList;//优惠券列表信息
    /**
     * False while a pending order is shown. It disables amount, card and coupon edits and switches
     * the pay button to payPendingOrder.
     */
    private boolean editable = true;//是否能编辑
    /**
     * Passed to the wallet dialog as its initial choice, and set from that dialog's answer.
     */
    private boolean useWallet = true;//标识是否使用红包
    private RelativeLayout sendMsgLayout;  //短信验证码

    /**
     * Delegates to getPresenter so the base class and this class share the same lazily created
     * instance.
     */
    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.bm_activity_repay_credit_card;
    }

    /**
     * Creates the RepaymentPresenter on first use. Every later cast in this class relies on the
     * field holding this type.
     */
    protected RepaymentContracts.RepaymentPresenter getPresenter() {
        if (presenter == null) {
            presenter = new RepaymentPresenter(this);
        }
        return (RepaymentContracts.RepaymentPresenter) presenter;
    }

    /**
     * Registers for bus events before the first page load, so a CloseEvent posted during loading
     * is already handled. Results come back through the view callbacks below.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        ((RepaymentContracts.RepaymentPresenter) presenter).loadRepaymentPage();
    }

    /**
     * Any CloseEvent posted on the default bus closes this screen.
     */
    @Subscribe
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads only once after returning from card authentication, because the flag is cleared
        // straight after the request.
        if (reloadOnResume) {
            ((RepaymentContracts.RepaymentPresenter) presenter).loadRepaymentPage();
            reloadOnResume = false;
        }
        // Closes the timing session opened by activityResumeBeginIns at the start of this method.
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "cn.prilafen.android.billmanager.view.creditrepay.CreditCardRepayActivity");
    }

    @Override
    protected void initViews() {
        titleView.setTitle("快捷还款");
        // The launching Intent must carry extras; getExtras() is dereferenced directly. billId is
        // later copied into every preorder request.
        billId = getIntent().getExtras().getString("billId");
        // 短信验证码
        sendMsgLayout = (RelativeLayout) findViewById(R.id.bm_rl_send_msg);
        // Starts hidden; nothing in this class makes it visible again.
        sendMsgLayout.setVisibility(View.GONE);
        // 卡信息
        cardNoLayout = (RelativeLayout) findViewById(R.id.bm_rl_card_no);
        // 金额布局框
        repayAmountLayout = (LinearLayout) findViewById(R.id.bm_ll_repay_amount);
        // 勾选用户协议
        agreementCheckBox = (CheckBox) findViewById(R.id.bm_cb_agreement);
        // 用户协议
        agreementText = (TextView) findViewById(R.id.bm_tv_repay_agreement);
        // 优惠券金额显示
        couponsValueText = (TextView) findViewById(R.id.bm_tv_coupons_value);
        // 卡logo
        bankIconImage = (ImageView) findViewById(R.id.bm_img_bank_icon);
        // 卡信息
        cardInfoText = (TextView) findViewById(R.id.bm_tv_card_info);
        // Saves the original text colours so showCardInfo can restore them after showing an
        // unauthenticated card in grey.
        cardInfoDefaultColors = cardInfoText.getTextColors();
        // 还款总额显示
        repayAmountEdit = (SafeEditText) findViewById(R.id.bm_tv_repay_amount);
        // 手续费,本期剩余应还
        feeValueText = (TextView) findViewById(R.id.bm_tv_fee_value);
        // 最低还款金额
        minValueText = (TextView) findViewById(R.id.bm_tv_min_value);
        // 优惠券
        couponsLayout = (LinearLayout) findViewById(R.id.bm_ll_coupons);
        // 钱包
        walletValueText = (TextView) findViewById(R.id.bm_tv_wallet_coupons_value);
        // 手续费；本期剩余应还
        feeLabel = (TextView) findViewById(R.id.bm_tv_fee);
        // 最低还款；手续费
        minLabel = (TextView) findViewById(R.id.bm_tv_min);
        // 还款按钮
        repayButton = (TextView) findViewById(R.id.bm_tv_repay);
        repayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The body runs only when ClickUtil reports the click as valid.
                ClickUtil.onClick(view, new ClickUtil.OnValidClickListener() {
                    @Override
                    public void onValidClick() {
                        // In read-only mode the presenter pays the order it already holds, and no
                        // new request is built.
                        if (!editable) {
                            // 还款编辑
                            ((RepaymentContracts.RepaymentPresenter) presenter).payPendingOrder();
                        } else {
                            // Only a validated selection is sent. The request is assembled from
                            // the fields last written by the page, coupon, wallet and fee
                            // callbacks, so its totalAmount is whatever the latest fee result
                            // returned.
                            if (isRepayValid()) {
                                RepaymentPreorderRequestBean bean = new RepaymentPreorderRequestBean();
                                bean.bankCardId = creditCardInfo.bankCardId;//卡ID
                                bean.billId = billId;//账单ID
                                bean.couponId = couponId;//优惠券ID
                                bean.repaymentAmount = "" + repayAmount;  // 还款总额
                                bean.walletAmount = walletAmount;//钱包金额
                                bean.chargeMoney = "" + chargeMoney;//手续费
                                bean.totalAmount = "" + totalAmount;//实际要支付金额
                                ((RepaymentContracts.RepaymentPresenter) presenter).preorder(bean);
                            }
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 优惠券
        couponsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Passing true asks for the list dialog path in showCoupons. Taps are ignored in
                // read-only mode.
                if (editable) {
                    ((RepaymentContracts.RepaymentPresenter) presenter).loadCoupons(true, repayAmount);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 钱包
        walletLayout = (LinearLayout) findViewById(R.id.bm_ll_wallet);
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The current coupon is sent along so the presenter can size the wallet offer for
                // this amount and coupon.
                if (walletEnabled) {
                    ((RepaymentContracts.RepaymentPresenter) presenter).loadWallet(repayAmount, couponId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 手动输入
        repayAmountEdit.setShowPlainText(true);
        // AmountInputFilter restricts what can be typed, and the plain-text mode shows the digits
        // rather than masking them.
        repayAmountEdit.setFilters(new InputFilter[]{new AmountInputFilter()});
        repayAmountEdit.setText(MoneyFormatter.formatEditable(repayAmount));

        //金额输入框焦点监听
        repayAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Without a pending order, focus swaps the two label rows between the reference
                // amounts and the fee and minimum values. With one, focus only clears the field.
                if (((RepaymentContracts.RepaymentPresenter) presenter).getPendingOrder() == null) {
                    // While typing, the rows show what is still due this period
                    // (originalTotalAmount) and the period minimum (minPayment) as reference
                    // values.
                    if (hasFocus) { // 获取焦点时
                        repayAmountEdit.setText("");
                        feeLabel.setText("本期剩余应还");
                        feeValueText.setText(MoneyFormatter.formatDisplay(originalTotalAmount) + "元");
                        minLabel.setText("本期最低应还");
                        minValueText.setText(MoneyFormatter.formatDisplay(minPayment) + "元");
                    } else { // 失去焦点时
                        String feeTitleText = "手续费";
                        if (feeResponse != null && !TextUtils.isEmpty(feeResponse.tipsMsg)) {
                            feeTitleText = "手续费（" + feeResponse.tipsMsg + "）";
                        }
                        feeLabel.setText(feeTitleText);
                        feeValueText.setText(MoneyFormatter.formatDisplay(chargeMoney) + "元");

                        minLabel.setText("最低还款金额");
                        minValueText.setText(MoneyFormatter.formatDisplay(minRepayAmount) + "元");
                    }
                } else {
                    if (hasFocus) {
                        repayAmountEdit.setText("");
                    }
                }

            }
        });

        // Normalises the typed amount. For example, "25.5" parses to 25.5, so repayAmount becomes
        // "25.5". An empty field restores shouldPayAmount. "8" parses to 8, which is below 10 and
        // not empty, so it becomes "10.00" and a toast is shown.
        repayAmountEdit.setOnEditDoneListener(new SafeEditText.OnEditDoneListener() {
            @Override
            public void onEditDone() {
                double inputAmount = MoneyFormatter.toDouble(repayAmountEdit.getText().toString());
                if (inputAmount >= 10) {
                    // The double is turned back into text, so the stored value is the parsed
                    // number, not the raw input.
                    repayAmount = "" + inputAmount;
                    repayAmountEdit.setText(MoneyFormatter.formatEditable(repayAmount));
                } else if (TextUtils.isEmpty(repayAmountEdit.getText().toString().trim())) {
                    repayAmount = shouldPayAmount;
                    repayAmountEdit.setText(shouldPayAmount);
                } else {
                    repayAmount = minRepayAmount;
                    repayAmountEdit.setText(minRepayAmount);
                    ToastUtils.showToast(getContext(), "还款金额最低不少于10元");
                }

                // The fee is requested before focus is cleared. The focus loss then shows the old
                // chargeMoney until the presenter's fee result arrives and overwrites it.
                refreshFee();
                repayAmountEdit.clearFocus();
            }
        });
        // Tapping anywhere on the amount row moves focus to the field and clears it for new input,
        // but only when editable.
        repayAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!editable) {
                    NBSActionInstrumentation.onClickEventExit();
                } else {
                    repayAmountEdit.requestFocus();//还款总额获取焦点
                    repayAmountEdit.setText("");
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
        });

        // 还款协议
        agreementCheckBox.setOnClickListener(this);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openRepayAgreement();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Kept disabled until showRepaymentPage or showOrderContinue enables it, so no preorder
        // can be built before the page data arrives.
        repayButton.setEnabled(false);
    }

    /**
     * 手续费,判断是否带优惠券计算
     */
    private void refreshFee() {
        // With a coupon, the coupon list is reloaded without a dialog; showCoupons then picks the
        // first entry and requests the fee itself.
        if (hasCoupon) {
            //带优惠券
            ((RepaymentContracts.RepaymentPresenter) presenter).loadCoupons(false, repayAmount);

        } else {
            // 计算手续费
            ((RepaymentContracts.RepaymentPresenter) presenter).calculateFee(repayAmount, null);
        }
    }

    /**
     * Shows a pending order read-only. The values come straight from the order bean, and no fee is
     * recalculated.
     */
    @Override
    public void showOrderContinue(OrderContinueResponseBean bean) {
        walletEnabled = true;
        useWallet = true;
        // 短信验证码
        if (bean.textInfo != null && bean.textInfo.textBillCode != null &&
                bean.textInfo.textBillPhoneNumber != null) {
            sendMsgLayout.findViewById(R.id.bm_tv_send_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Switches the pay button to payPendingOrder and blocks amount, card and coupon edits.
        editable = false;
        cardInfoText.setText(StringUtils.nonNull(bean.bankName) + "(" + StringUtils.nonNull(bean.bankCardNumber) + ") "
                + StringUtils.nonNull(bean.userName));
        // 还款总额显示
        repayAmountEdit.setText(MoneyFormatter.formatDisplay(bean.repaymentAmount));
        // Updated so that clearing the amount field restores the order's amount.
        shouldPayAmount = bean.repaymentAmount;
        repayAmountEdit.clearFocus();
        // 手续费
        feeValueText.setText(MoneyFormatter.formatDisplay(bean.chargeMoney) + "元");
        //最低
        minValueText.setText(minRepayAmount + "元");
        if (couponId != null) {
            couponsValueText.setText("减" + MoneyFormatter.formatDisplay(bean.couponMoney) + "元");
        } else {
            couponsValueText.setText("暂无可用优惠券");
        }
        couponsValueText.setTextColor(getResources().getColor(couponId != null ? R.color.bm_txt_color_repay_coupons
                : R.color.bm_txt_color_gray_9));
        // The wallet stays enabled only when the order carries a wallet amount above zero.
        if (bean.walletAmount == null || MoneyFormatter.toDouble(bean.walletAmount) <= 0) {
            walletEnabled = false;
        }
        walletValueText.setText(walletEnabled ? "减" + MoneyFormatter.formatDisplay(bean.walletAmount) + "元" : "暂无可用红包");
        walletValueText.setTextColor(getResources().getColor(walletEnabled ? R.color.bm_txt_color_repay_coupons : R.color
                .bm_txt_color_gray_9));
        // Overrides the coupon text set just above.
        if (bean.usedCoupon) {
            couponsValueText.setText("已使用过优惠券");
        }
        repayButton.setEnabled(true);
        // The total is shown as received, without MoneyFormatter formatting.
        repayButton.setText("前去支付" + bean.totalAmount);
    }

    /**
     * Loads the editable page state. Amount, fee, coupon and wallet fields are copied from the
     * bean first, and the card info is built from it. The views are filled next, and the fee is
     * recalculated last.
     */
    @Override
    public void showRepaymentPage(RepaymentPageResponseBean bean) {
        walletEnabled = true;
        useWallet = true;
        // 短信验证码
        if (bean.textInfo != null && bean.textInfo.textBillCode != null &&
                bean.textInfo.textBillPhoneNumber != null) {
            sendMsgLayout.findViewById(R.id.bm_tv_send_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        walletAmount = bean.walletAmount;//钱包数量
        totalAmount = bean.totalAmount;//总额
        originalTotalAmount = bean.totalAmount;//总额  备用
        repayAmount = bean.shouldPayAmount;//还款金额
        shouldPayAmount = bean.shouldPayAmount; //还款金额
        minPayment = bean.minPayment;//最低还款金额
        chargeMoney = bean.chargeMoney;//手续费
        couponId = bean.couponId;//优惠券id
        couponMoney = bean.couponMoney;//优惠券金额（额度）
        // Editing stays possible only when the presenter holds no pending order.
        editable = !((RepaymentContracts.RepaymentPresenter) presenter).hasPendingOrder(); //是否能编辑状态
        // A fresh card object is built from the page fields. showCardInfo and the preorder's
        // bankCardId read it until onActivityResult replaces it.
        creditCardInfo = new CreditCardInfo();
        creditCardInfo.bankCardId = bean.bankCardId;
        creditCardInfo.isAuthenticated = bean.isAuthenticated;
        creditCardInfo.bankLogo = bean.bankIcon;
        creditCardInfo.name = bean.userName;
        creditCardInfo.bankCardNumber = bean.bankCardNumber;
        creditCardInfo.isAuthenticated = bean.isAuthenticated;
        creditCardInfo.bankName = bean.bankName;

        //卡信息展示
        showCardInfo();
        cardNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!editable) {
                    NBSActionInstrumentation.onClickEventExit();
                } else {
                    // An authenticated card opens card selection. Otherwise authentication starts,
                    // and the flag makes onResume reload the page afterwards.
                    if (creditCardInfo.isAuthenticated) {
                        ((RepaymentContracts.RepaymentPresenter) presenter).selectCard();
                    } else {
                        reloadOnResume = true;
                        ((RepaymentContracts.RepaymentPresenter) presenter).authenticateCard();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
        });

        // 还款总额显示
        repayAmountEdit.setText(MoneyFormatter.formatEditable(bean.shouldPayAmount));
        repayAmountEdit.clearFocus();
        // 手续费
        feeValueText.setText(MoneyFormatter.formatDisplay(bean.chargeMoney) + "元");
        //最低
        minValueText.setText(minRepayAmount + "元");
        if (couponId != null) {
            couponsValueText.setText("减" + MoneyFormatter.formatDisplay(bean.couponMoney) + "元");
        } else {
            couponsValueText.setText("暂无可用优惠券");
        }
        couponsValueText.setTextColor(getResources().getColor(couponId != null ? R.color.bm_txt_color_repay_coupons
                : R.color.bm_txt_color_gray_9));
        // Example: a walletAmount of "0" parses to 0, which is not above 0, so the row reads as no
        // red packet available and wallet taps are ignored.
        if (bean.walletAmount != null && MoneyFormatter.toDouble(bean.walletAmount) > 0) {
            walletEnabled = true;
        } else {
            walletEnabled = false;
        }
        walletValueText.setText(walletEnabled ? "减" + MoneyFormatter.formatDisplay(bean.walletAmount) + "元" : "暂无可用红包");
        walletValueText.setTextColor(getResources().getColor(walletEnabled ? R.color.bm_txt_color_repay_coupons : R.color
                .bm_txt_color_gray_9));
        // A page with a preselected coupon turns on the coupon path in refreshFee. Without one,
        // coupon reloading is skipped and the row is made unclickable.
        if (couponId == null) {//没有默认选中优惠券

            if (bean.usedCoupon) {//使用过优惠券
                couponsValueText.setText("已使用过优惠券");
            }
            hasCoupon = false;
        } else {
            hasCoupon = true;
        }
        couponsLayout.setClickable(hasCoupon);
        repayButton.setEnabled(true);
        repayButton.setText("前去支付" + bean.totalAmount);

        // Immediately recalculates the fee for the loaded amount and coupon, so the shown fee and
        // total are replaced by the presenter's result.
        refreshFee();
    }

    //卡信息展示
    private void showCardInfo() {
        // nonNull keeps Uri.parse from receiving null when the bank has no logo.
        bankIconImage.setImageURI(Uri.parse(StringUtils.nonNull(creditCardInfo.bankLogo)));
        if (creditCardInfo.isAuthenticated) {
            cardInfoText.setTextColor(cardInfoDefaultColors);
            bankIconImage.setVisibility(View.VISIBLE);
            cardInfoText.setText(StringUtils.nonNull(creditCardInfo.bankName) + "("
                    + StringUtils.nonNull(creditCardInfo.bankCardNumber) + ") " + StringUtils.nonNull(creditCardInfo
                    .name));
        } else {
            // An unauthenticated card is shown as a grey prompt with no logo. isRepayValid blocks
            // payment until it is authenticated.
            cardInfoText.setText("请认证" + StringUtils.nonNull(creditCardInfo.bankCardNumber)
                    + StringUtils.nonNull(creditCardInfo.bankName) + "卡");
            cardInfoText.setTextColor(getResources().getColor(R.color.bm_txt_color_gray_9));
            bankIconImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCalculatedFee(RepaymentCalculateFeeResponseBean bean) {
        // A null result keeps the previous feeResponse, so the tip suffix from the last good
        // result is still shown.
        if (bean != null) {
            feeResponse = bean;
        }
        String feeTitleText = "手续费";
        if (feeResponse != null && !TextUtils.isEmpty(feeResponse.tipsMsg)) {
            feeTitleText = "手续费（" + feeResponse.tipsMsg + "）";
        }
        feeLabel.setText(feeTitleText);
        // State changes only when both the fee and the total are present. chargeMoney and
        // totalAmount then feed the next preorder. Otherwise the old values stay and a failure
        // toast is shown.
        if (bean != null && bean.chargeMoney != null && bean.totalAmount != null) {
            chargeMoney = bean.chargeMoney;
            feeValueText.setText(MoneyFormatter.formatDisplay(bean.chargeMoney) + "元");
            repayButton.setText("前去支付" + MoneyFormatter.formatDisplay(bean.totalAmount));
            totalAmount = bean.totalAmount;
        } else {
            showToast("手续费获取失败");
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one message is shown. Example:
     * repayAmount "9.99" gives 9.99 < 10 and shows the minimum toast, even if the card is
     * unauthenticated.
     */
    private boolean isRepayValid() {
        boolean isValid = true;
        // 比较还款总额
        double compareNumber = MoneyFormatter.toDouble(repayAmount);
        if (compareNumber < 10) {
            isValid = false;
            ToastUtils.showToast(getContext(), "还款金额最低不少于10元");
        } else if (!creditCardInfo.isAuthenticated) {
            isValid = false;
            DialogUtils.showCommonDialog(getContext(), 1, "请先认证信用卡", 0);
        } else if (!agreementCheckBox.isChecked()) {
            isValid = false;
            DialogUtils.showCommonDialog(getContext(), 1, "请先阅读并同意用户还款协议", 0);
        }
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 112 replaces the card. Its bankCardId is then used
        // by the next preorder.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            creditCardInfo = (CreditCardInfo) data.getSerializableExtra("repay_credit_card");
            showCardInfo();
        }
    }

    @Override
    public void showCoupons(final List<CouponsPromotionInfo> couponList, boolean isListDialogShow) {

        // A non-empty list is kept in the couponList field. isListDialogShow picks between letting
        // the user choose and taking the first coupon automatically.
        if (couponList.size() > 0) {
            this.couponList = couponList;
            if (isListDialogShow) {//优惠券列表展示
                CouponsListPopDialog couponsListPopDialog = new CouponsListPopDialog(getContext());
                couponsListPopDialog.showCoupons(couponId, this.couponList);
                couponsListPopDialog.setCouponSelectListener(new CouponsListPopDialog.CouponSelectListener() {
                    @Override
                    public void onCouponSelected(int position) {
                        // The selection is reset first, so the "no coupon" choice (position -1)
                        // leaves both the coupon id and its amount null.
                        couponId = null;
                        couponMoney = null;
                        if (position == -1) {
                            couponsValueText.setText("不使用优惠券");
                            couponsValueText.setTextColor(getResources().getColor(R.color.black));
                        } else if (couponList.size() >= position) {
                            couponId = couponList.get(position).ticketId;
                            couponMoney = couponList.get(position).discountAmount;
                            couponsValueText.setText(couponId != null ? "减" + MoneyFormatter.formatDisplay(couponMoney) + "元" : "暂无可用优惠券");
                            couponsValueText.setTextColor(getResources().getColor(couponId != null ? R.color.bm_txt_color_repay_coupons
                                    : R.color
                                    .black));

                        } else {
                            ToastUtils.showToast(getContext(), "系统出错");
                            couponsValueText.setText("暂无可用优惠券");
                            couponsValueText.setTextColor(getResources().getColor(R.color.black));
                        }
                        ((RepaymentContracts.RepaymentPresenter) presenter).calculateFee(repayAmount, couponId);
                    }
                });
                couponsListPopDialog.show();
            } else {//直接使用优惠券
                // The first coupon in the list is applied without asking, and the fee is requested
                // with its id.
                couponId = couponList.get(0).ticketId;
                couponMoney = couponList.get(0).discountAmount;
                ((RepaymentContracts.RepaymentPresenter) presenter).calculateFee(repayAmount, couponId);
                couponsValueText.setText(couponId != null ? "减" + MoneyFormatter.formatDisplay(couponMoney) + "元" : "暂无可用优惠券");
                couponsValueText.setTextColor(getResources().getColor(couponId != null ? R.color.bm_txt_color_repay_coupons : R.color
                        .black));
            }

        } else {//点击无可选优惠劵
            // An empty list drops any coupon and recalculates the fee without one.
            couponId = null;
            couponMoney = null;
            ((RepaymentContracts.RepaymentPresenter) presenter).calculateFee(repayAmount, couponId);
            ToastUtils.showToast(getContext(), "暂无可用优惠券");
        }

    }

    // 当用户点击返回时，调用
    @Override
    protected void onBack() {
        // Also hides the secure keyboard, which could otherwise stay open over the previous
        // screen.
        super.onBack();
        repayAmountEdit.hideSafeKeyboard();
    }

    /**
     * 还款协议
     */
    public void openRepayAgreement() {
        // The agreement page opens only when the configured URL is non-empty.
        if (!TextUtils.isEmpty(BillApi.getPageUrl("p/bill-promotion-repay-agreement"))) {
            UrlRouter.open(getActivity(), BillApi.getPageUrl("p/bill-promotion-repay-agreement"));
        }

    }

    @Override
    public void showPendingOrderDialog(final long orderId) {

        // The right button continues paying the given order and the left one cancels it. Each
        // closes the dialog first and then hands the order id to the presenter.
        new BmCommonDialog.Builder(getContext()).setType(0).setTitle
                ("您有一笔还款申请待支付").setRightButtonText("继续支付").setLeftButtonText("取消支付")
                .setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                ((RepaymentContracts.RepaymentPresenter) presenter).continuePay(orderId);
            }
        }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                ((RepaymentContracts.RepaymentPresenter) presenter).cancelPay(orderId);
            }
        }).create().show();
    }

    @Override
    public void updateWalletAmount(WalletDialogResponseBean bean) {
        // The stored wallet amount is replaced by the presenter's value. A value of zero or less
        // turns the wallet off and marks it unused.
        walletAmount = bean.walletAmount;
        if (MoneyFormatter.toDouble(walletAmount) <= 0) {
            walletEnabled = false;
            useWallet = false;
            walletValueText.setText("暂无可用红包");
            walletValueText.setTextColor(getResources().getColor(R.color.bm_txt_color_gray_9));
        } else {
            useWallet = true;
            walletValueText.setText("减" + MoneyFormatter.formatDisplay(walletAmount) + "元");
            walletValueText.setTextColor(getResources().getColor(R.color.bm_txt_color_repay_coupons));
        }
        ((RepaymentContracts.RepaymentPresenter) presenter).calculateFeeWithWallet(repayAmount, couponMoney, walletAmount);
    }

    @Override
    public void showWalletDialog(WalletDialogResponseBean bean) {
        // When no wallet amount is above zero, the row is disabled and no dialog is shown.
        walletAmount = bean.walletAmount;
        if (MoneyFormatter.toDouble(walletAmount) <= 0) {
            walletEnabled = false;
            walletValueText.setText("暂无可用红包");
            walletValueText.setTextColor(getResources().getColor(R.color.bm_txt_color_gray_9));
        } else {
            WalletPopDialog walletPopDialog = new WalletPopDialog(getContext());
            walletPopDialog.showWallet(bean.walletBalance, bean.walletAmount, useWallet);
            walletPopDialog.show();
            walletPopDialog.setWalletChoiceListener(new WalletPopDialog.WalletChoiceListener() {
                @Override
                public void onWalletChoice(boolean walletState) {
                    // Declining clears walletAmount, so the recalculation below leaves the wallet
                    // out and the preorder sends no wallet amount.
                    if (walletState) {
                        useWallet = true;
                    } else {
                        useWallet = false;
                        walletAmount = null;
                    }
                    walletValueText.setText(useWallet ? "减" + MoneyFormatter.formatDisplay(walletAmount) + "元" : "不使用红包");
                    walletValueText.setTextColor(getResources().getColor(useWallet ? R.color.bm_txt_color_repay_coupons : R.color.black));
                    ((RepaymentContracts.RepaymentPresenter) presenter).calculateFeeWithWallet(repayAmount, couponMoney, walletAmount);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts a trace for this activity before the base class builds the screen, and closes it
        // once onCreate returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing and then passes it to the base class unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Tells the tracing monitor that this activity has started or stopped, around the normal
        // lifecycle calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
