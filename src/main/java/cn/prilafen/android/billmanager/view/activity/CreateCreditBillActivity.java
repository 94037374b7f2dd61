/*
 * Collects a new credit-card bill through two rows of setting items and sends it to the presenter
 * as a CreateBillRequestBean. initViews builds each item with its own initial value and checkValue
 * rule, then adds the items to two layouts. The bank item opens BankListActivity, and onBankChosen
 * stores the chosen bank in it. On save, every item is checked in row order and the save stops at
 * the first failure. The bill and repayment dates are then derived from the chosen days of the
 * month. initData registers with EventBus, so a successful LoadBillEvent closes the screen.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.contract.CreateBillContract;
import cn.prilafen.android.billmanager.contract.CreateBillView;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.setting.BaseSettingItem;
import cn.prilafen.android.billmanager.common.widget.setting.ClickSettingItem;
import cn.prilafen.android.billmanager.common.widget.setting.EditTextSettingItem;
import cn.prilafen.android.billmanager.common.widget.setting.SpinnerSettingItem;
import cn.prilafen.android.billmanager.presenter.CreateBillPresenter;
import cn.prilafen.android.billmanager.model.bean.CreateBillRequestBean;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.bean.CardTypeInfo;
import cn.prilafen.android.billmanager.model.bean.CommonDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 添加信用卡账单
 */
public class CreateCreditBillActivity extends BaseChooseBankActivity implements CreateBillView {

    /**
     * 保存按钮
     */
    private TextView saveButton;
    /**
     * 可选项到第一行
     */
    private LinearLayout row1Layout;
    /**
     * 可选项到第二行
     */
    private LinearLayout row2Layout;

    /**
     * 卡号
     */
    private EditTextSettingItem cardNoItem;
    /**
     * 银行名
     */
    private ClickSettingItem<BillTypeBean> bankItem;
    /**
     * 卡类型
     */
    private SpinnerSettingItem<CardTypeInfo> cardTypeItem;
    /**
     * 信用卡持有人
     */
    private EditTextSettingItem masterNameItem;
    /**
     * 信用额度
     */
    private EditTextSettingItem limitItem;
    /**
     * 还款金额
     */
    private EditTextSettingItem repaymentItem;
    /**
     * 还款日期
     */
    private SpinnerSettingItem<CommonDay> paydayItem;
    /**
     * 账单日期
     */
    private SpinnerSettingItem<CommonDay> billdayItem;

    /**
     * items list
     */
    List<BaseSettingItem> settingItemsRow1;

    /**
     * The second row holds amounts and days, and it is checked only after every item in the first
     * row has passed.
     */
    List<BaseSettingItem> settingItemsRow2;

    @Override
    protected BasePresenter createPresenter() {
        return new CreateBillPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bm_activity_create_credit_bill;
    }

    @Override
    protected int getTitleResId() {
        return R.string.bm_title_create_credit_bill;
    }

    @Override
    protected void initViews() {

        saveButton = (TextView) findViewById(R.id.bm_tv_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valid = true;
                // The first failing item shows its own toast and stops the save, so the user sees
                // one error at a time.
                for (BaseSettingItem item : settingItemsRow1) {
                    if (!item.checkValue()) {
                        valid = false;
                        break;
                    }
                }

                if (valid) {
                    for (BaseSettingItem item : settingItemsRow2) {
                        if (!item.checkValue()) {
                            valid = false;
                            break;
                        }
                    }
                }

                if (valid) {
                    CreateBillRequestBean reqInfo = new CreateBillRequestBean();
                    int billDay = billdayItem.getViewValue().getDay();
                    int payDay = paydayItem.getViewValue().getDay();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // 账单日：未到本月账单日则取上月
                    Calendar billCalendar = Calendar.getInstance();
                    billCalendar.setTime(new Date());
                    // If the bill day is still ahead this month, the last bill fell in the
                    // previous month. For example, on the 10th a bill day of 15 gives the 15th of
                    // last month, while on the 20th it gives the 15th of this month.
                    if (billDay > billCalendar.get(Calendar.DAY_OF_MONTH)) {
                        billCalendar.add(Calendar.MONTH, -1);
                    }
                    // The month is shifted before the day is set, so the chosen day is applied
                    // within the target month.
                    billCalendar.set(Calendar.DAY_OF_MONTH, billDay);
                    String billDate = format.format(billCalendar.getTime());
                    // 还款日：不晚于账单日则取账单日的下个月
                    Calendar payCalendar = Calendar.getInstance();
                    payCalendar.setTime(billCalendar.getTime());
                    // A repayment day on or before the bill day falls in the month after the bill.
                    // With the defaults of bill day 15 and pay day 5, a bill on the 15th of month
                    // M gives repayment on the 5th of month M+1, while a pay day of 25 stays in
                    // month M.
                    if (payDay <= billDay) {
                        payCalendar.add(Calendar.MONTH, 1);
                    }
                    payCalendar.set(Calendar.DAY_OF_MONTH, payDay);
                    String payDate = format.format(payCalendar.getTime());

                    reqInfo.bankNo = bankItem.getViewValue().abbr;
                    // Spaces are stripped from the card number before sending, so "1234 5678" is
                    // sent as "12345678".
                    reqInfo.cardNumber = cardNoItem.getViewValue().replaceAll(" ", "");
                    reqInfo.userName = masterNameItem.getViewValue();
                    reqInfo.limitAmount = limitItem.getViewValue();
                    reqInfo.currentRepayment = repaymentItem.getViewValue();
                    reqInfo.repaymentDay = payDate;
                    reqInfo.billDay = billDate;
                    // The numeric card type is converted to a string by concatenating it with an
                    // empty string.
                    reqInfo.cardType = "" + cardTypeItem.getViewValue().getCardType();
                    ((CreateBillContract) presenter).createBill(reqInfo);
                }
            }
        });

        settingItemsRow1 = new ArrayList<>();

        // 卡号
        cardNoItem = new EditTextSettingItem(this, getString(R.string.bm_label_card_no), getString(R.string.bm_hint_card_no), R.drawable.bm_icon_cardno) {
            @Override
            public String initValue() {
                getView().setEditProperty(7, 19);
                return null;
            }

            @Override
            public boolean checkValue() {
                if (TextUtils.isEmpty(getViewValue())){
                    showToast(getString(R.string.bm_err_input_cardno));
                    getView().performClick();
                    return false;
                }
                String cardNo = getViewValue();
                // At least 12 digits are needed once spaces are removed. "1234 5678 901" is 11
                // digits and is rejected.
                if (cardNo.replaceAll(" ", "").length() < 12){
                    showToast(getString(R.string.bm_err_input_cardno_length));
                    getView().performClick();
                    return false;
                }
                return super.checkValue();
            }
        };
        // 银行类型
        bankItem = new ClickSettingItem<BillTypeBean>(this, getString(R.string.bm_label_bankname), getString(R.string.bm_hint_bank_name), R.drawable.bm_icon_bank) {
            @Override
            public void onClick() {
                // The bank list is started for a result with request code 128.
                startActivityForResult(new Intent(CreateCreditBillActivity.this, BankListActivity.class), 128);
            }

            @Override
            public boolean checkValue() {
                // Stays null until onBankChosen stores a bank, so saving without choosing a bank
                // fails here.
                if (getViewValue() == null){
                    showToast(getString(R.string.bm_err_choose_bank));
                    getView().performClick();
                    return false;
                }
                return super.checkValue();
            }
        };
        // 卡类别
        cardTypeItem = new SpinnerSettingItem(this, getString(R.string.bm_label_card_type), R.drawable.bm_icon_cardtype, CardTypeInfo.getCommonTypes()) {
            @Override
            public CardTypeInfo initValue() {
                // Card type is fixed to type 1, "信用卡", and locked against editing, so every bill
                // from this screen is sent with type 1.
                CardTypeInfo value = new CardTypeInfo(1, "信用卡");
                getView().setEditable(false);
                return value;
            }

            @Override
            public boolean checkValue() {
                return super.checkValue();
            }
        };
        // 持卡者
        masterNameItem = new EditTextSettingItem(this, getString(R.string.bm_label_master_name), getString(R.string.bm_hint_username), R.drawable.bm_icon_username) {
            @Override
            public String initValue() {
                getView().setEditProperty(InputType.TYPE_CLASS_TEXT, 20);
                return null;
            }

            @Override
            public boolean checkValue() {

                if (TextUtils.isEmpty(getViewValue())){
                    showToast(getString(R.string.bm_err_input_username));
                    getView().performClick();
                    return false;
                }

                return super.checkValue();
            }
        };
        settingItemsRow1.add(cardNoItem);
        settingItemsRow1.add(bankItem);
        settingItemsRow1.add(cardTypeItem);
        settingItemsRow1.add(masterNameItem);

        row1Layout = (LinearLayout) findViewById(R.id.bm_ll_items_1);
        for (BaseSettingItem item : settingItemsRow1) {
            row1Layout.addView( item.getView());
        }



        settingItemsRow2 = new ArrayList<>();

        limitItem = new EditTextSettingItem(this, getString(R.string.bm_label_limit), getString(R.string.bm_hint_limit), R.drawable.bm_icon_limit) {
            @Override
            public String initValue() {
                getView().setEditProperty(6, 8);
                return null;
            }

            @Override
            public boolean checkValue() {
                if (TextUtils.isEmpty(getViewValue())){
                    showToast(getString(R.string.bm_err_input_limit));
                    getView().performClick();
                    return false;
                }
                // Rejects an amount that MoneyFormatter reads as zero or less, even when text is
                // present.
                if (MoneyFormatter.toDouble(getViewValue()) <= 0){
                    showToast(getString(R.string.bm_err_input_limit_notnull));
                    getView().performClick();
                    return false;
                }
                return super.checkValue();
            }
        };

        repaymentItem = new EditTextSettingItem(this, getString(R.string.bm_label_repayment), getString(R.string.bm_hint_repayment), R.drawable.bm_icon_repayment) {
            @Override
            public String initValue() {
                getView().setEditProperty(6, 8);
                return null;
            }

            @Override
            public boolean checkValue() {

                if (TextUtils.isEmpty(getViewValue())){
                    showToast(getString(R.string.bm_hint_repayment));
                    getView().performClick();
                    return false;
                }
                // Same rule as the limit: the repayment amount must be greater than zero.
                if (MoneyFormatter.toDouble(getViewValue()) <= 0){
                    showToast(getString(R.string.bm_err_bill_amount_not_zero));
                    getView().performClick();
                    return false;
                }
                return super.checkValue();
            }
        };


        paydayItem = new SpinnerSettingItem(this, getString(R.string.bm_label_payday), R.drawable.bm_icon_repaymentday, CommonDay.getCommonDays()) {
            @Override
            public CommonDay initValue() {
                // The repayment day defaults to 5.
                CommonDay today = new CommonDay(5);
                return today;
            }
        };

        billdayItem = new SpinnerSettingItem(this, getString(R.string.bm_label_billday), R.drawable.bm_icon_billday, CommonDay.getCommonDays()) {
            @Override
            public CommonDay initValue() {
                // The bill day defaults to 15, which places the default repayment in the month
                // after the bill.
                CommonDay today = new CommonDay(15);
                return today;
            }
        };

        // Items are checked in this order: limit, repayment, bill day, pay day.
        settingItemsRow2.add(limitItem);
        settingItemsRow2.add(repaymentItem);
        settingItemsRow2.add(billdayItem);
        settingItemsRow2.add(paydayItem);

        row2Layout = (LinearLayout) findViewById(R.id.bm_ll_items_2);
        for (BaseSettingItem item : settingItemsRow2) {
            row2Layout.addView(item.getView());
        }

    }

    @Override
    protected void onBankChosen(BillTypeBean type) {
        // Stores the chosen bank, whose abbr becomes the request's bankNo when the bill is saved.
        bankItem.setViewValue(type);
    }

    @Override
    protected void initData() {
        // Registration is what lets onEvent receive LoadBillEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LoadBillEvent event) {
        // Only a successful event closes the screen, so after a failure the form stays open with
        // its inputs intact.
        if (event.isSuccess()) {
            finish();
        }
    }

}
