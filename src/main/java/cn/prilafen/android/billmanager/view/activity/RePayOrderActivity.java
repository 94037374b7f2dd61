/*
 * Lets the user pay a bill from an authenticated credit card, either directly in cash mode or
 * through a hybrid borrowing page in credit mode. The presenter delivers cards to showCards and
 * coupons to showCoupons. Coupon selection leads to requestFee, whose answer arrives in
 * showFeeInfo and fills chargeMoney and sumMoney. The selected state of the two method TextViews
 * serves as the mode flag that click handlers and callbacks read. Submission is gated by
 * canSubmitRepayment, and the coupon and card pickers report back through onActivityResult on
 * request codes 0 and 112.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.contract.RepaymentContract;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.util.ClickGuard;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.presenter.RePayOrderPresenter;
import cn.prilafen.android.billmanager.model.bean.request.DnhHomeParam;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentPreorderRequestBean;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCouponInfo;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.view.dialog.InputDialog;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoOutput;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RePayOrderActivity extends MVPBaseActivity implements RepaymentContract.RepaymentView {
    BillInfo billInfo; // 账单信息
    /**
     * Set when a card-authentication flow starts, so that onResume reloads cards exactly once on
     * return.
     */
    private boolean needRefreshOnResume; // onResume里是否需要重新加载数据

    //卡片信息
    private RelativeLayout cardNoLayout;
    private ImageView bankIcon;
    private TextView cardInfoText;

    private RelativeLayout repayAmountLayout; // 还款金额布局
    private TextView repayAmountText; // 还款金额

    private TextView creditMethodText;
    private TextView cashMethodText;

    //优惠券
    private RelativeLayout couponsLayout;
    private TextView couponsText;
    /**
     * Null until showCoupons runs. The isSelect flag of each entry is rewritten by
     * selectDefaultCoupon: 1 for the chosen coupon, 0 for an eligible one that was not chosen, 2
     * for an ineligible one.
     */
    private List<RepaymentCouponInfo> coupons;
    private int selectedCouponPos = -2; // >=0表示选中的优惠券位置 -1表示不使用优惠券 -2表示暂无可用优惠券

    //手续费
    private RelativeLayout feeLayout;
    private TextView feeText;

    private TextView agreementText;

    private TextView repayButton;

    private ImageView nextArrow;
    private TextView hintBottomText;

    // 参数
    private long paymentMoneyId = -1;
    private double couponAmount = -1;
    /**
     * Both stay -1 until the fee call answers; requestFee resets them to -1, and
     * canSubmitRepayment refuses while chargeMoney is negative.
     */
    private double chargeMoney = -1; // 手续费
    private double sumMoney = -1; // 总额
    /**
     * Set only by showCardInfo with type 2 (an authenticated card); null otherwise, which blocks
     * submission.
     */
    private CreditCardInfo selectedCard;
    private CheckBox agreementCheckBox;
    /**
     * Starts at the bill's due payment and is replaced only by dialog input greater than 0.
     */
    private double repaymentAmount;

    @Override
    protected final BasePresenter createPresenter() {
        // Created once and reused; every presenter call in this class casts it to the contract
        // interface.
        if (presenter == null) {
            presenter = new RePayOrderPresenter(this);
        }
        return (RepaymentContract.RepaymentPresenter) presenter;
    }

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_activity_repay;
    }

    @Override
    protected final int getTitleResId() {
        return BillManagerResources.StringRes2.bm_title_repay;
    }

    /**
     * Coupons arriving through showCoupons trigger the default coupon selection, which sends the
     * first fee request.
     */
    @Override
    protected final void loadData() {
        ((RepaymentContract.RepaymentPresenter) presenter).loadCards();
        ((RepaymentContract.RepaymentPresenter) presenter).loadCoupons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so later resumes do not refetch until another authentication
        // trip sets it again.
        if (needRefreshOnResume){
            needRefreshOnResume = false;
            ((RepaymentContract.RepaymentPresenter) presenter).loadCards();
        }
    }

    @Override
    protected final void initView() {
        // Requires a Serializable "billInfo" extra; the screen reads billId and the due amount
        // from it.
        billInfo = (BillInfo) getIntent().getExtras().getSerializable("billInfo");

        cardNoLayout = (RelativeLayout) findViewById(BillManagerResources.IdRes.bm_rl_card_no);
        repayAmountLayout = (RelativeLayout) findViewById(BillManagerResources.IdRes.bm_rl_repay_amount);

        repayAmountText = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_repay_amount);
        couponsLayout = (RelativeLayout) findViewById(BillManagerResources.IdRes.bm_rl_coupons);
        agreementCheckBox = (CheckBox) findViewById(BillManagerResources.IdRes.bm_cb_agreement);
        agreementText = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_repay_agreement);
        couponsText = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_coupons_value);
        cardInfoText = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_card_info);
        bankIcon = (ImageView) findViewById(BillManagerResources.IdRes.bm_img_bank_icon);
        feeText = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_fee_value);
        repayButton = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_repay);
        repayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickGuard.click(v, new ClickGuard.ClickAction() {
                        @Override
                        public void execute() {
                            // Validation can itself start a new fee request when the fee is still
                            // missing.
                            if (canSubmitRepayment()){
                                if (cashMethodText.isSelected()){
                                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_REPAYMENT_TOPAY);
                                    RepaymentPreorderRequestBean bean = new RepaymentPreorderRequestBean();
                                    bean.bankCardId = selectedCard.bankCardId;
                                    bean.billId = billInfo.billId;
                                    // -1 is mapped to null so that no coupon id is sent.
                                    if (paymentMoneyId == -1){
                                        bean.paymentMoneyId = null;
                                    } else {
                                        bean.paymentMoneyId = paymentMoneyId;
                                    }
                                    // The coupon amount is sent only when a coupon id is also set;
                                    // with no coupon selected, paymentMoneyId is -1, so
                                    // repaymentMoney is 0.0 even if couponAmount still holds an
                                    // earlier value.
                                    if (couponAmount >= 0 && paymentMoneyId != -1){
                                        bean.repaymentMoney = couponAmount;
                                    } else {
                                        bean.repaymentMoney = 0.0;
                                    }
                                    bean.repaymentAmount = repaymentAmount;
                                    bean.chargeMoney = chargeMoney;
                                    bean.sumMoney = sumMoney;
                                    ((RepaymentContract.RepaymentPresenter) presenter).submitRepayment(bean);
                                } else if (creditMethodText.isSelected()){
                                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_REPAYMENT_TODNH);
                                    // Credit mode needs the member id, so user info is fetched
                                    // before the hybrid page opens.
                                    ApiClient.request((FragmentActivity) getContext(),
                                            cn.prilafen.android.user.api.UserApiConfig.USER_INFO, new Object(),
                                            new ApiCallback() {
                                                @Override
                                                public void onSuccess(
                                                        Object result,
                                                        boolean fromCache) {
                                                    UserInfoBaseOutput userInfoBaseOutput = (UserInfoBaseOutput) result;
                                                    // If the response or its base is null, nothing
                                                    // happens and no message is shown.
                                                    if (userInfoBaseOutput != null
                                                            && userInfoBaseOutput.base != null) {
                                                        UserInfoOutput userInfo = userInfoBaseOutput.base;
                                                        // The card label is bankName followed by the card
                                                        // number in parentheses; a bank "X" with number
                                                        // "1234" gives "X(1234)".
                                                        DnhHomeParam.DnhData toDnhHome = new DnhHomeParam.DnhData(
                                                                userInfo.memberId + "",
                                                                selectedCard.bankName + "(" + selectedCard.bankCardNumber + ")",
                                                                Integer.valueOf(selectedCard.bankCardId),
                                                                repaymentAmount);
                                                        DnhHomeParam param = new DnhHomeParam(toDnhHome);
                                                        String paramStr = JsonUtils.toJson(param);
                                                        // The JSON text of DnhHomeParam goes into the
                                                        // parameters query value as-is, without URL
                                                        // encoding.
                                                        String linkStr = String.format("prilafen://hybrid/page/dnh/home?parameters=%s", paramStr);
                                                        LinkOpener.open(getContext(), linkStr);
                                                    }
                                                }

                                                @Override
                                                public void onError(ApiError apiError) {
                                                    Toast.makeText(getContext(), apiError.mErrorMsg, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }
                            }
                        }
                    });
                }
        });

        couponsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coupons can be picked only in cash mode. The picker gets the current position so
                // it can mark it, and it answers on request code 0.
                if (cashMethodText.isSelected()) {
                    Intent intent = new Intent(getContext(), CouponsListActivity.class);
                    intent.putExtra("position", selectedCouponPos);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) coupons);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
            }
        });

        repaymentAmount = billInfo.getShoulPayment();
        // Shows two decimals and a 元 suffix; 1234.5 becomes "1234.50元".
        repayAmountText.setText(String.format("%.2f元", repaymentAmount));

        repayAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final InputDialog dialog = new InputDialog(getContext(), "请输入还款金额", "确定");
                dialog.show();
                // Prefills the dialog with the text before 元, so "1234.50元" gives "1234.50".
                // Without 元, the input stays empty.
                if (-1 != repayAmountText.getText().toString().indexOf("元")) {
                    dialog.setInputText(repayAmountText.getText().toString().split("元")[0]);
                }
                dialog.listener = new InputDialog.AmountInputListener() {
                    @Override
                    public void onConfirm(String amount) {
                        // The input is parsed as a double. Text that is not a number shows a
                        // prompt and keeps the dialog open.
                        double val;
                        try {
                            val = Double.parseDouble(amount);
                        } catch (NumberFormatException e) {
                            showToast("请输入还款金额");
                            return;
                        }
                        // Zero and negative values are refused with a toast, and the dialog stays
                        // open.
                        if (val > 0) {
                            repaymentAmount = val;
                            repayAmountText.setText(String.format("%.2f", repaymentAmount) + "元");
                            // Coupon eligibility depends on lowLimit versus the amount, so cash
                            // mode reselects the coupon, which also refetches the fee. In credit
                            // mode neither step runs.
                            if (cashMethodText.isSelected()){
                                selectDefaultCoupon();
                            }
                            dialog.cancel();
                        } else {
                            showToast("还款金额必须大于0");
                        }
                    }
                };
            }
        });

        // The activity itself handles checkbox clicks.
        agreementCheckBox.setOnClickListener(this);

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement page opens only when the config returns a non-empty URL.
                if (!TextUtils.isEmpty(ApiConfig.getUrl("p/bill-promotion-repay-agreement"))) {
                    LinkOpener.open(getActivity(), ApiConfig.getUrl("p/bill-promotion-repay-agreement"));
                }
            }
        });

        creditMethodText = (TextView) findViewById(BillManagerResources.IdRes.tv_method_credit);
        cashMethodText = (TextView) findViewById(BillManagerResources.IdRes.tv_method_cash);
        feeLayout = (RelativeLayout) findViewById(BillManagerResources.IdRes.bm_rl_fee);
        nextArrow = (ImageView) findViewById(BillManagerResources.IdRes.bm_img_next);
        hintBottomText = (TextView) findViewById(BillManagerResources.IdRes.tv_hint_bottom);

        // Cash is the default mode.
        cashMethodText.setSelected(true);

        creditMethodText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Credit mode hides the fee, arrow and hint, and marks coupons as unsupported; the
                // stored fee and coupon fields are left unchanged.
                creditMethodText.setSelected(true);
                cashMethodText.setSelected(false);
                feeLayout.setVisibility(View.GONE);
                couponsText.setText("暂不支持还款金优惠");
                couponsText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_txt_color_no_use));
                nextArrow.setVisibility(View.GONE);
                hintBottomText.setVisibility(View.INVISIBLE);
                repayButton.setText("借钱还信用卡");
            }
        });
        cashMethodText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cashMethodText.setSelected(true);
                creditMethodText.setSelected(false);
                feeLayout.setVisibility(View.VISIBLE);
                nextArrow.setVisibility(View.VISIBLE);
                hintBottomText.setVisibility(View.VISIBLE);
                // Returning to cash mode reselects the coupon and refetches the fee, and
                // showFeeInfo then restores the button text with the total.
                selectDefaultCoupon();
            }
        });
    }

    /**
     * Checks in order: amount, card, fee, agreement. Only the first failing check shows its toast.
     * A missing fee (chargeMoney below 0) also triggers a new fee request, so a later tap can
     * succeed.
     */
    private boolean canSubmitRepayment() {
        if (repaymentAmount == 0){
            DialogUtils.showToast(getContext(), "请输入还款金额", Toast.LENGTH_SHORT);
        } else if (selectedCard == null){
            DialogUtils.showToast(getContext(), "请先认证信用卡", Toast.LENGTH_SHORT);
        } else if (chargeMoney < 0){
            DialogUtils.showToast(getContext(), "网络异常，请重试", Toast.LENGTH_SHORT);
            requestFee();
        } else if (!agreementCheckBox.isChecked()){
            DialogUtils.showToast(getContext(), "请先阅读并同意用户还款协议", Toast.LENGTH_SHORT);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Picks the first coupon whose status is 1 and whose lowLimit is at most repaymentAmount. For
     * an amount of 100 and coupons [status 1, lowLimit 200] and [status 1, lowLimit 50], the
     * position becomes -2 after the first coupon and then 1 after the second. If no coupon
     * qualifies, the position ends at -2 and the no-coupon text shows. The method always ends by
     * requesting the fee.
     */
    private void selectDefaultCoupon(){
        // Also clears the coupon id, so a coupon from an earlier selection is not kept when none
        // qualifies.
        selectedCouponPos = -1;
        paymentMoneyId = -1;
        if (coupons != null) {
            boolean isSelectedEnable = false;
            // 选择可用的优惠券
            for (int i=0; i<coupons.size(); i++) {
                coupons.get(i).isSelect = 0;
                if (1 == coupons.get(i).status && repaymentAmount >= coupons.get(i).lowLimit) {
                    if (!isSelectedEnable) {
                        selectedCouponPos = i;
                        coupons.get(i).isSelect = 1;
                        isSelectedEnable = true;
                        paymentMoneyId = coupons.get(i).paymentMoneyId;
                        couponAmount = coupons.get(i).amount;
                        couponsText.setText(coupons.get(i).title);
                        couponsText.setTextColor(getResources().getColor(
                                                                BillManagerResources.ColorRes.bm_txt_color_repay_coupons));
                    }
                } else {
                    coupons.get(i).isSelect = 2;
                    if (!isSelectedEnable) {
                        selectedCouponPos = -2; // 暂无可用优惠券
                    }
                }
            }
            if (coupons.size() == 0) { // 没有优惠券
                selectedCouponPos = -2;
            }
        } else {
            selectedCouponPos = -2;
        }

        if (selectedCouponPos == -2) {
            couponsText.setText("暂无可用优惠券");
            couponsText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_date));
        }
        requestFee();
    }

    /**
     * 调用手续费计算接口
     */
    private void requestFee() {
        // Clears the fee so that submission waits for the new answer in showFeeInfo.
        chargeMoney = -1;
        sumMoney = -1;
        Double couponAmount = 0.0;
        // The local couponAmount shadows the field. Both values go to the presenter as strings: an
        // amount of 1000.0 with a 5.0 coupon sends "1000.0" and "5.0", and with no selected coupon
        // the coupon amount is "0.0".
        if (selectedCouponPos != -1 && selectedCouponPos != -2) {
            couponAmount = coupons.get(selectedCouponPos).amount;
        }
        ((RepaymentContract.RepaymentPresenter) presenter).fetchFee("" + repaymentAmount, String.valueOf(couponAmount));
    }

    @Override
    public final void showFeeInfo(String chargeMoney, String sumMoney) {
        // If either value is null, the -1 values set by requestFee remain, so submission stays
        // blocked and a toast reports the failure.
        if (chargeMoney != null && sumMoney != null){
            this.chargeMoney = Double.parseDouble(chargeMoney);
            this.sumMoney = Double.parseDouble(sumMoney);
            feeText.setText(String.format("%.2f元", Double.parseDouble(chargeMoney)));
            // The total goes on the button only in cash mode, so the credit-mode label is kept.
            if (cashMethodText.isSelected()) {
                repayButton.setText("前去支付"+String.format("%.2f", Double.parseDouble(sumMoney)));
            }
        } else {
            showToast("手续费获取失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coupon picker result. "selectedPos" defaults to -1 (no coupon) when missing; any other
        // value except -2 is used as an index into coupons.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            selectedCouponPos = data.getIntExtra("selectedPos", -1); // -1 表示不使用优惠券
            if(selectedCouponPos == -1) {
                for (int i = 0; i < coupons.size(); i++) {
                    coupons.get(i).isSelect = 0;
                }
                paymentMoneyId = -1;
                couponAmount = -1;
                couponsText.setText("不使用优惠券");
                couponsText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.black));
            } else if(selectedCouponPos == -2) {
                paymentMoneyId = -1;
                couponAmount = -1;
                couponsText.setText("暂无可用优惠券");
                couponsText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_date));
            } else {
                paymentMoneyId = coupons.get(selectedCouponPos).paymentMoneyId;
                couponAmount = coupons.get(selectedCouponPos).amount;
                couponsText.setText(coupons.get(selectedCouponPos).title);
                couponsText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_txt_color_repay_coupons));
            }
            // The fee is refetched for every coupon result.
            requestFee();
        }

        // Reads "repay_credit_card", the key RepaymentCardListActivity sets only for authenticated
        // cards. Wrapping the card in a one-item list lets showCards display it as selected.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            selectedCard = (CreditCardInfo) data.getSerializableExtra("repay_credit_card");
            List<CreditCardInfo> cards = new ArrayList<>();
            cards.add(selectedCard);
            showCards(cards);
        }
    }

    @Override
    public final void showCards(List<CreditCardInfo> cards) {
        // With no cards, the row prompts for authentication and flags a card reload for onResume.
        if (cards == null || cards.size() == 0){
            bankIcon.setVisibility(View.GONE);
            cardInfoText.setText("请认证信用卡");
            cardInfoText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_txt_color_gray_9));
            cardNoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    needRefreshOnResume = true;
                    ((RepaymentContract.RepaymentPresenter) presenter).authenticateCard();
                }
            });
        } else {
            // A single card is shown selected if authenticated; otherwise it shows as type 0,
            // which leads to authentication.
            if (cards.size() == 1){
                if (cards.get(0).isAuthenticated) {
                    showCardInfo(cards.get(0), 2);
                } else {
                    showCardInfo(cards.get(0), 0);
                }
            } else {
                // With several cards, the last authenticated one wins because the loop does not
                // stop early: for [unauthenticated, A, B] with A and B authenticated, B is chosen.
                // With none authenticated, the first card shows as type 1, which opens the card
                // list.
                CreditCardInfo selectCard = null;
                for (CreditCardInfo card : cards) {
                    if (card.isAuthenticated) {
                        selectCard = card;
                    }
                }
                if (selectCard != null) {
                    showCardInfo(selectCard, 2);
                } else {
                    showCardInfo(cards.get(0), 1);
                }
            }
        }
    }

    @Override
    public final void showCoupons(List<RepaymentCouponInfo> coupons) {
        // Stores the list, then applies the default selection, which also requests the fee.
        this.coupons = coupons;
        selectDefaultCoupon();
    }

    /**
     * @param card
     * @param type   0代表无认证信息,1代表未选中，2代表已选中
     */
    private void showCardInfo(CreditCardInfo card, int type) {
        // Cleared first, so only type 2 leaves a card selected; types 0, 1 and default leave
        // selectedCard null and block submission.
        selectedCard = null;
        switch (type) {
            case 0:
                cardInfoText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_txt_color_gray_9));
                cardInfoText.setText(String.format("请认证尾号%s%s卡", card.getCardNo(), card.bankName));
                // Unlike the default branch, this path also flags a card reload for onResume.
                cardNoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        needRefreshOnResume = true;
                        ((RepaymentContract.RepaymentPresenter) presenter).authenticateCard();
                    }
                });
                break;
            case 1:
                cardInfoText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_txt_color_gray_9));
                cardInfoText.setText(String.format("请认证尾号%s%s卡", card.getCardNo(), card.bankName));
                cardNoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((RepaymentContract.RepaymentPresenter) presenter).openCardList();
                    }
                });
                break;
            case 2:
                selectedCard = card;
                cardInfoText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_text_color_black));
                cardInfoText.setText(card.bankName + "(" + card.getCardNo() + ")" + card.name);
                cardNoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((RepaymentContract.RepaymentPresenter) presenter).openCardList();
                    }
                });
                break;
            default:
                cardInfoText.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_txt_color_gray_9));
                cardInfoText.setText(String.format("请认证尾号%s%s卡", card.getCardNo(), card.bankName));
                cardNoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((RepaymentContract.RepaymentPresenter) presenter).authenticateCard();
                    }
                });
                break;
        }
        bankIcon.setVisibility(View.VISIBLE);
        // The icon is shown for every type and loaded from the card's bankLogo URI.
        bankIcon.setImageURI(Uri.parse(card.bankLogo));
    }

    @Override
    protected final void handleBackPressed() {
        super.handleBackPressed();
        // The trace event is sent after the base class handles back.
        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_REPAYMENT_BACK);
    }

}
