/*
 * Runs two wallet flows on one screen, chosen by the "tran_type" extra: taking money out of a held
 * product (TAKE_OUT) and moving wallet balance into a product (EARN). getIntentData reads the type
 * and account info, and loadBalanceInfo derives the balance, the held amount and a default product
 * from it, or fetches them through a chained pre-check and base-info request when no account info
 * was passed. The amount field keeps at most two decimals, and the next button is enabled only
 * while the agreement is checked and the amount is positive. Tapping next checks the amount
 * against holdings, balance or product limits, then opens password verification with request code
 * 1022; a successful result submits the transaction, opens the result screen and closes this one.
 */
package cn.prilafen.android.bxqb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.dialog.AmountOverDialogFragment;
import cn.prilafen.android.bxqb.dialog.FinishConfrimDialogFragment;
import cn.prilafen.android.bxqb.dialog.ZhcListSelectDialog;
import cn.prilafen.android.bxqb.global.CPAgreementConfig;
import cn.prilafen.android.bxqb.global.CPH5UrlConfig;
import cn.prilafen.android.bxqb.global.GrayTitleView;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.QueryBaseInfoInput;
import cn.prilafen.android.bxqb.netRequest.request.TranInput;
import cn.prilafen.android.bxqb.netRequest.response.AccountInfoOutput;
import cn.prilafen.android.bxqb.netRequest.response.PreCheckOutput;
import cn.prilafen.android.bxqb.netRequest.response.TranOutput;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Collections;
import java.util.Comparator;

/**
 * 赎回 & 转入逻辑共用
 */
@NBSInstrumented
public class CPurseTakeOutEarnActivity extends CPurseBaseActivity {

    /**
     * Picks every branch in this class; most checks compare only against TAKE_OUT, so any other
     * value, null included, takes the earn path, while onRestart and the back handlers test for
     * EARN explicitly.
     */
    private TradeType tranType;
    /**
     * Comes from the "account_info" extra or from the base-info request; while it is null,
     * loadBalanceInfo starts a network load.
     */
    private AccountInfoOutput accountInfo;
    private String balanceText;//账户余额，可转入金额
    /**
     * Formatted by formatMoney with commas stripped, so it can be parsed back to a double and
     * written straight into the amount field.
     */
    private String holdAmount;//所选产品持有金额，可赎回金额
    /**
     * Built lazily on the first tap of the product selector and then reused, so later taps show
     * the same dialog over the same list.
     */
    private ZhcListSelectDialog productSelectDialog;
    /**
     * For take-out it is set by sortAndSelectProduct or the selector dialog; in every other case
     * it is the first product in the list, or null when the list is empty.
     */
    private AccountInfoOutput.ProductListBean selectedProduct;

    private ImageView logoView;
    private TextView productNameView;
    private TextView targetView;
    private TextView descView;
    private View rechargeButton;
    private SafeEditText amountEdit;
    private TextView leftBottomView;
    private TextView rightBottomView;
    private TextView bottomDescView;
    private CheckBox agreementCheckBox;
    private TextView agreementView;
    private TextView topNameView;
    private Button nextButton;
    private ImageView arrowView;
    private LinearLayout selectLayout;

    @Override
    protected int getContentLayout() {
        return AppResources.layout.cp_activity_take_out_earn;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        logoView = findViewById(AppResources.id.iv_log);
        productNameView = findViewById(AppResources.id.tv_product_name);
        targetView = findViewById(AppResources.id.tv_target);
        descView = findViewById(AppResources.id.tv_desc);
        rechargeButton = findViewById(AppResources.id.btn_recharge);
        amountEdit = findViewById(AppResources.id.set_amount);
        leftBottomView = findViewById(AppResources.id.tv_left_bottom);
        rightBottomView = findViewById(AppResources.id.tv_right_bottom);
        bottomDescView = findViewById(AppResources.id.tv_bottom_desc);
        agreementCheckBox = findViewById(AppResources.id.cb_agreement);
        agreementView = findViewById(AppResources.id.tv_agreement);
        topNameView = findViewById(AppResources.id.tv_top_name);
        nextButton = findViewById(AppResources.id.btn_next);
        arrowView = findViewById(AppResources.id.iv_arrow_right);
        selectLayout = findViewById(AppResources.id.ll_select);

        amountEdit.setShowPlainText(true);

        // initContentView reads tranType, so getIntentData must already have set it; otherwise the
        // earn agreement text is shown.
        String agreementText = getString(tranType == TradeType.TAKE_OUT ?
                AppResources.string.cp_loan_contract_take_out : AppResources.string.cp_loan_contract);
        agreementView.setText(agreementText);
        // Colours the agreement text from character index 7 to its end in yellow.
        StringUtils.setColorSpan(agreementView, 7,
                agreementText.length(), Color.parseColor("#FECD15"));

        amountEdit.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each edit, used to roll back an input that gains a third
            // decimal digit.
            private String beforeText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Undoes any edit that leaves exactly three digits after the dot. Example: "12.34"
                // plus a typed "5" gives decimals "345", so the field is set back to "12.34".
                String mTextString = s.toString().trim();
                if (!TextUtils.isEmpty(mTextString) && mTextString.contains(".")) {
                    String[] amountArray = mTextString.split("\\.");
                    if (amountArray.length > 1) {
                        String decimals = amountArray[1];
                        if (!TextUtils.isEmpty(decimals) && decimals.length() == 3) {
                            // setText fires this watcher again with the restored text, and that
                            // nested pass recomputes the button state, so returning afterwards
                            // skips nothing.
                            amountEdit.setText(beforeText);
                            try {
                                // setText moves the cursor, so it is put back at the end of the
                                // restored text.
                                String modifyText = amountEdit.getText().toString().trim();
                                amountEdit.setSelection(modifyText.length());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return;
                        }
                    }
                }
                // The same enable rule is applied from the checkbox listener, so either control
                // can turn the button on or off.
                nextButton.setEnabled(agreementCheckBox.isChecked() && StringUtils.isPositiveNumber(amountEdit.getText().toString().trim()));
            }
        });

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                nextButton.setEnabled(isChecked && StringUtils.isPositiveNumber(amountEdit.getText().toString().trim()));
                // Click trace id 31 for take-out and 27 for earn.
                TraceUtils.traceClick(tranType == TradeType.TAKE_OUT ? 31 : 27);
            }
        });

        // All four views route to onClick; the product selector gets its listener only in
        // bindTakeOutView.
        setOnClickListener(nextButton, rechargeButton, rightBottomView, agreementView);
    }

    @Override
    protected void initData() {
        super.initData();

        // Take-out needs the products sorted and one selected before its view can be bound; earn
        // binds straight from the balance and the default product.
        if (tranType == TradeType.TAKE_OUT) {//赎回
            //币信钱包和其他信用钱包产品排序，金额不为0的优先排序，金额为0的排默认排最后，需要显示
            sortAndSelectProduct();
        } else {//转入
            bindEarnView();
        }
    }

    private void updateView() {
        if (tranType == TradeType.TAKE_OUT) {//赎回
            bindTakeOutView();
        } else {//转入
            bindEarnView();
        }
    }

    /**
     * Needs selectedProduct to be non-null; both callers reach this only after choosing a product.
     */
    private void bindTakeOutView() {
        selectLayout.setOnClickListener(this);
        rechargeButton.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        targetView.setText(AppResources.string.cp_take_out_target);
        // Shows the held amount of the selected product as the most that can be taken out.
        String strHold = StringUtils.getStrings(this,
                AppResources.string.cp_take_out_amount) + holdAmount + StringUtils.getStrings(this, AppResources.string.cp_yuan);
        descView.setText(strHold);
        logoView.setImageResource(AppResources.drawable.cp_title_icon);
        productNameView.setText(selectedProduct.getProductName());

        leftBottomView.setText(AppResources.string.cp_take_out_left);
        bottomDescView.setVisibility(View.INVISIBLE);
        topNameView.setText(AppResources.string.cp_take_amount);
        nextButton.setText(StringUtils.getStrings(mActivity, AppResources.string.cp_confirm_take_out));
    }

    /**
     * The product line and tips are shown only when a product exists; the balance line is always
     * filled from balanceText.
     */
    private void bindEarnView() {
        topNameView.setText(AppResources.string.cp_save_amount);
        rechargeButton.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        targetView.setText(AppResources.string.cp_earn_target);
        String strRemain = StringUtils.getStrings(this,
                AppResources.string.cp_earn_amount) + balanceText + StringUtils.getStrings(this, AppResources.string.cp_yuan);
        nextButton.setText(StringUtils.getStrings(mActivity, AppResources.string.cp_confirm_earn));
        descView.setText(strRemain);
        if (selectedProduct != null) {
            leftBottomView.setText("转入" + selectedProduct.getProductName() + "，七日年化" + selectedProduct.getProductRate());
            bottomDescView.setText(selectedProduct.getTips());
            bottomDescView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected TitleBar getTitleView() {
        return new GrayTitleView(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Click trace id 33 for take-out and 28 for earn.
        if (i == AppResources.id.btn_next) {
            TraceUtils.traceClick(tranType == TradeType.TAKE_OUT ? 33 : 28);
            String amountStr = amountEdit.getText().toString().trim();
            double amount = StringUtils.parseDoubleSafe(amountStr);
            if (tranType == TradeType.TAKE_OUT) {//赎回
                // Take-out is limited only by the holding of the selected product.
                if (amount > StringUtils.parseDoubleSafe(holdAmount)) {
                    ToastUtils.showResource(AppResources.string.cp_product_amount_not_enough);
                    return;
                }
            } else {//转入
                // Earn checks run in order: balance, then maximum, then minimum limit, where -1
                // means no limit. Example: balance 10000, maximum 5000, amount 6000 passes the
                // balance check and opens the over-limit dialog.
                if (amount > StringUtils.parseDoubleSafe(balanceText)) {
                    ToastUtils.showResource(AppResources.string.cp_remain_amount_no_enough);
                    return;
                }
                //超限制金额
                if (selectedProduct != null && selectedProduct.getMaxLimitAmt() != -1 && amount > selectedProduct.getMaxLimitAmt()) {
                    showOverLimitDialog();
                    return;
                }
                //小于最小限制
                if (selectedProduct != null && selectedProduct.getMinLimitAmt() != -1 && amount < selectedProduct.getMinLimitAmt()) {
                    ToastUtils.showResource(AppResources.string.cp_under_limit);
                    return;
                }
            }
            // Request code 1022 is what onActivityResult matches to submit the transaction after
            // the password is verified.
            Intent passwordIntent = new Intent(mActivity, PayPasswordVerifyActivity.class);
            startActivityForResult(passwordIntent, 1022);
            overridePendingTransition(AppResources.anim.lib_activity_translate_bottom_in, 0);
        } else if (i == AppResources.id.btn_recharge) {//充值
            TraceUtils.traceClick(25);
            startActivity(new Intent(this, CPurseRechargeWithdrawActivity.class)
            .putExtra("tran_type",TradeType.RECHARGE));
        } else if (i == AppResources.id.tv_right_bottom) {
            if (tranType == TradeType.TAKE_OUT) {
                TraceUtils.traceClick(30);
                // With nothing held, the field is left unchanged and a toast is shown instead.
                if (StringUtils.parseDoubleSafe(holdAmount) == 0) {
                    ToastUtils.showResource(AppResources.string.cp_zero_amount);
                    return;
                }
                // Fills in the whole holding and moves the cursor to the end.
                amountEdit.setText(holdAmount);
                amountEdit.setSelection(holdAmount.length());
            } else {//转入
                if (StringUtils.parseDoubleSafe(balanceText) == 0) {
                    ToastUtils.showResource(AppResources.string.cp_zero_amount);
                    return;
                }
                // The fill value is the balance capped by the product maximum. Example: balance
                // 1200.5 and maximum 1000 give min(1200.5, 1000) = 1000, formatted to two
                // decimals.
                double maxLimitMoney = selectedProduct != null && selectedProduct.getMaxLimitAmt() != -1 ?
                        Math.min(StringUtils.parseDoubleSafe(balanceText), selectedProduct.getMaxLimitAmt()) :
                    StringUtils.parseDoubleSafe(balanceText);
                String max = StringUtils.formatTwoDecimals(maxLimitMoney);

                amountEdit.setText(max);
                amountEdit.setSelection(max.length());
                TraceUtils.traceClick(26);
            }
        } else if (i == AppResources.id.tv_agreement) {
            // The agreement detail URL is a format string; the agreement id put into it depends on
            // the flow.
            UrlRouter.open(this,
                    String.format(CPAgreementConfig.AGREEMENT_DETAIL.getUrl(), tranType == TradeType.TAKE_OUT ? CPAgreementConfig.AGREEMENT_CHANGER : CPAgreementConfig.AGREEMENT_BAIXIN_SERVER));
        } else if (i == AppResources.id.btn_go_open_vip) {
            UrlRouter.open(this, CPH5UrlConfig.OPEN_VIP.getUrl());
        } else if (i == AppResources.id.btn_exit) {
            this.finish();
        } else if (i == AppResources.id.ll_select) {
            // The dialog is built only once and only when accountInfo has a non-empty product
            // list; otherwise the tap does nothing.
            if (productSelectDialog == null && accountInfo.getProductList() != null &&
                    accountInfo.getProductList().size() > 0) {
                productSelectDialog = new ZhcListSelectDialog(mActivity, accountInfo.getProductList())
                        .setOnItemSelectListener(new ZhcListSelectDialog.OnItemSelectListener() {
                            @Override
                            public void onItemSelected(int position) {
                                Logger.log("onItemClicked", position+"----");
                                // The chosen product replaces the selection, its holding becomes
                                // the new take-out limit, and the view is bound again.
                                selectedProduct = accountInfo.getProductList().get(position);
                                holdAmount = StringUtils.formatMoney(selectedProduct.getHoldTotalAmt()).replaceAll(",", "");
                                updateView();
                            }
                        });
            }
            if (productSelectDialog != null && !productSelectDialog.isShowing()) {
                productSelectDialog.show();
            }
        }
    }

    private void showOverLimitDialog() {
        AmountOverDialogFragment.show(getSupportFragmentManager(), this);
    }

    /**
     * Earn reloads account info every time the activity is restarted, so the balance shown follows
     * changes made on other screens.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (tranType == TradeType.EARN) {
            loadAccountInfo();
        }
    }

    /**
     * Two requests run in sequence. The progress dialog stays up across both: the first callback
     * dismisses it only on failure, otherwise the second request's onComplete does.
     */
    private void loadAccountInfo() {
        showProgressDialog();
        NetClient.request(this, CpApiConfig.PRE_CHECK, new Object(), new CpNetCallBack<PreCheckOutput>() {
            @Override
            protected void onSuccess(PreCheckOutput data) {
                PreCheckOutput output = data;
                handlePreCheck(output);
            }

            protected void handlePreCheck(final PreCheckOutput preCheckOutput) {
                // The member level returned by the pre-check is the input of the base-info query.
                NetClient.request(CPurseTakeOutEarnActivity.this, CpApiConfig.QUERY_BASE_INFO,
                    new QueryBaseInfoInput(preCheckOutput.getMemberLevel()), new CpNetCallBack<AccountInfoOutput>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        protected void onSuccess(AccountInfoOutput data) {
                            AccountInfoOutput accountInfoOutput = data;
                            handleAccountInfo(accountInfoOutput);
                        }

                        @Override
                        protected void onComplete(boolean isSuccess) {
                            dismissProgressDialog();
                        }

                        @SuppressLint("SetTextI18n")
                        protected void handleAccountInfo(AccountInfoOutput accountInfoOutput) {
                            if (accountInfoOutput != null) {
                                // loadBalanceInfo resets the balance, the holding and
                                // selectedProduct to the first product; take-out then sorts and
                                // selects again.
                                accountInfo = accountInfoOutput;
                                loadBalanceInfo();
                                if (tranType == TradeType.TAKE_OUT) {
                                    //币信钱包和其他信用钱包产品排序，金额不为0的优先排序，金额为0的排默认排最后，需要显示
                                    sortAndSelectProduct();
                                } else {
                                    bindEarnView();
                                }
                            }
                        }
                    });
            }

            @Override
            protected void onComplete(boolean isSuccess) {
                if (!isSuccess) {
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password check on request 1022 leads to submission; cancelling leaves
        // the screen as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1022) {
                submitTran();
            }
        }
    }

    /**
     * Sends the entered amount, the flow's code and the selected product code, sending an empty
     * code when no product is selected.
     */
    private void submitTran() {
        showProgressDialog();
        TranInput input = new TranInput();
        // The raw field text passes through trimTrailingDot before it is sent.
        input.txnAmt = StringUtils.trimTrailingDot(amountEdit.getText().toString());
        input.txnType = tranType.getCode();
        input.productCode = selectedProduct == null ? "" : selectedProduct.getProductCode();
        NetClient.request(CpApiConfig.TRAN, input, new CpNetCallBack<TranOutput>() {
            @Override
            protected void onSuccess(TranOutput data) {
                TranOutput output = data;
                handleTranOutput(output);
            }

            @Override
            protected void onComplete(boolean isSuccess) {
                // Finishes this screen whatever the outcome; the result screen started from
                // onSuccess or onError shows it.
                dismissProgressDialog();
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // On failure the result screen gets the flow type and the server message instead
                // of a result object.
                startActivity(new Intent(CPurseTakeOutEarnActivity.this, CPurseTranResultActivity.class)
                .putExtra("tran_type", tranType).putExtra("error_msg", msg));
            }

            protected void handleTranOutput(TranOutput output) {
                startActivity(new Intent(CPurseTakeOutEarnActivity.this, CPurseTranResultActivity.class)
                .putExtra("tran_result", output));
            }
        });
    }

    /**
     * Does nothing when the product list is missing or empty, which leaves selectedProduct as
     * loadBalanceInfo set it.
     */
    private void sortAndSelectProduct() {
        if (accountInfo != null && accountInfo.getProductList() != null && accountInfo.getProductList().size() > 0) {
            if (accountInfo.getProductList().size() == 1) {
                accountInfo.getProductList().get(0).setSelect(true);
                selectedProduct = accountInfo.getProductList().get(0);
                holdAmount = StringUtils.formatMoney(selectedProduct.getHoldTotalAmt()).replaceAll(",", "");
                updateView();
            } else {
                // Products holding money come before those holding nothing; among those holding
                // money, lower rates come first. Example: "2.1%" against "3.5%" gives 2.1 - 3.5 <
                // 0, so the result stays -1 and 2.1% sorts first.
                Collections.sort(accountInfo.getProductList(), new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareProducts((AccountInfoOutput.ProductListBean) o1,
                            (AccountInfoOutput.ProductListBean) o2);
                    }

                    public int compareProducts(AccountInfoOutput.ProductListBean p1, AccountInfoOutput.ProductListBean p2) {
                        int result = -1;
                        if (p1.getHoldTotalAmt() != 0 && p2.getHoldTotalAmt() != 0) {//都不为0，按年化收益率排序
                            //利率，升序
                            String rate1 = p1.getProductRate().trim().replaceAll("%", "");
                            String rate2 = p2.getProductRate().trim().replaceAll("%", "");
                            if (StringUtils.parseDoubleSafe(rate1)
                                - StringUtils.parseDoubleSafe(rate2)
                                > 0) {
                                result = 1;
                            } else if (StringUtils.parseDoubleSafe(rate1)
                                - StringUtils.parseDoubleSafe(rate2)
                                == 0) {
                                result = 0;
                            }
                        } else if (p1.getHoldTotalAmt() == 0 && p2.getHoldTotalAmt() == 0) {
                            // Products with zero holdings compare as equal; Collections.sort is
                            // stable, so they keep their order.
                            result = 0;
                        } else if (p1.getHoldTotalAmt() != 0) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                        return result;
                    }
                });
                // Logs the sorted list as JSON before the first entry is marked as selected.
                Logger.log("sortDataByState", new Gson().toJson(accountInfo.getProductList()));
                accountInfo.getProductList().get(0).setSelect(true);
                selectedProduct = accountInfo.getProductList().get(0);
                holdAmount = StringUtils.formatMoney(selectedProduct.getHoldTotalAmt()).replaceAll(",", "");
                updateView();
            }
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both extras are read here, and loadBalanceInfo then either derives the amounts or starts
        // the network load.
        tranType = (TradeType) getIntent().getSerializableExtra("tran_type");
        accountInfo = getIntent().getParcelableExtra("account_info");
        loadBalanceInfo();
    }

    private void loadBalanceInfo() {
        if (accountInfo != null) {
            // Commas are stripped so the balance can be parsed and written into the amount field.
            balanceText = StringUtils.formatMoney(accountInfo.getBalance()).replaceAll(",", "");
            if (accountInfo.getProductList() != null && accountInfo.getProductList().size() > 0) {
                selectedProduct = accountInfo.getProductList().get(0);
                holdAmount = StringUtils.formatMoney(selectedProduct.getHoldTotalAmt()).replaceAll(",", "");
            }
        } else {
            // With no account info, the values are filled in later by the request callbacks.
            loadAccountInfo();
        }
    }

    @Override
    protected boolean onTitleBack() {
        // Click trace id 32 for take-out and 29 for earn.
        TraceUtils.traceClick(tranType == TradeType.TAKE_OUT ? 32 : 29);
        boolean isIntercept;
        // Earn shows a confirmation dialog with the selected product's rate, or null without a
        // product, and returns true so the title bar does not close the screen.
        if (tranType == TradeType.EARN) {
            FinishConfrimDialogFragment.show(getSupportFragmentManager(), this,
                selectedProduct == null ? null : selectedProduct.getProductRate());
            isIntercept = true;
        } else {
            isIntercept = super.onTitleBack();
        }
        return isIntercept;
    }

    @Override
    public void onBackPressed() {
        // Mirrors onTitleBack for the system back key: earn asks for confirmation, other flows
        // close normally.
        if (tranType == TradeType.EARN) {
            FinishConfrimDialogFragment.show(getSupportFragmentManager(), this,
                selectedProduct == null ? null : selectedProduct.getProductRate());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getTitleResId() {
        return tranType == TradeType.TAKE_OUT ? AppResources.string.cp_tile_take_out : AppResources.string.cp_title_earn;
    }

    @Override
    protected int getPageId() {
        // Page id 2 for take-out and 3 for every other flow.
        return tranType == TradeType.TAKE_OUT ? 2 : 3;
    }

}
