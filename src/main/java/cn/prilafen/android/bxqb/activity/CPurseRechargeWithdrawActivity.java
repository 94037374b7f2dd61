/*
 * Runs one purse transfer screen in three modes: recharge into the purse, withdraw from the wallet
 * balance, or withdraw from the red-packet balance. getIntentData reads the trade type and account
 * balances, initContentView binds the views, and initData sets up labels, tabs and the amount
 * filter before loading the bound card. The next button checks the amount and opens pay-password
 * verification. A successful result from that screen calls submitTran, which posts the transfer
 * and opens the result screen. tranType is shared mutable state: tab selection rewrites it, and
 * the title, checks, request and callbacks all read it. A recharge-success event bus message
 * reloads the balances.
 */
package cn.prilafen.android.bxqb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.bxqb.dialog.AlertDialog;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.fragment.TranRechargeSuccessFragment;
import cn.prilafen.android.bxqb.global.GrayTitleView;
import cn.prilafen.android.bxqb.global.WhiteTitleView;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.QueryBaseInfoInput;
import cn.prilafen.android.bxqb.netRequest.request.TranInput;
import cn.prilafen.android.bxqb.netRequest.response.AccountInfoOutput;
import cn.prilafen.android.bxqb.netRequest.response.PreCheckOutput;
import cn.prilafen.android.bxqb.netRequest.response.RechargeCardOutput;
import cn.prilafen.android.bxqb.netRequest.response.TranOutput;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.bxqb.widget.AdvertView;
import android.support.design.widget.TabLayout;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The agent annotation goes with the tracing calls in onCreate, the lifecycle overrides, onKeyDown
 * and the click handlers, each of which brackets its work with agent enter/exit or begin/end
 * calls.
 */
@NBSInstrumented
public class CPurseRechargeWithdrawActivity extends CPurseBaseActivity {

    /**
     * Holds the typed amount; submitTran sends its text as txnAmt, and onClick compares it against
     * the balance; the watcher in initData keeps it to at most two decimals.
     */
    private SafeEditText amountInput;
    private SimpleDraweeView logoView;
    private TextView cardNameView;
    private TextView cardDescView;
    /**
     * Enabled only while the input parses as a positive number; for recharges its tag receives the
     * single limit, or the daily limit when there is no single limit.
     */
    private View nextButton;
    /**
     * Comes from the "tran_type" extra and is changed by tab selection between WITHDRAW and
     * RED_PACKET_WITHDRAW; any value other than RECHARGE, null included, gets the white title and
     * withdraw wording.
     */
    private TradeType tranType;
    private TextView leftBottomView;
    private TextView cardTypeView;
    /**
     * The "withdraw all" control: hidden for recharges, and a click copies the active balance into
     * the amount field.
     */
    private View rightBottomView;
    private TextView titleDescView;
    private AdvertView advertView;
    /**
     * Shown only for withdrawals; its two tabs choose between wallet and red-packet balance.
     */
    private TabLayout tabLayout;
    /**
     * Starts as the "account_info" extra and is replaced by reloadAccountInfo; onClick reads its
     * whetherRecharge flag and tips for red-packet withdrawals.
     */
    private AccountInfoOutput accountInfo;
    /**
     *  账户余额
     */
    private String balance;
    /**
     * 红包余额
     */
    private String redEnvelopeBalance;

    @Override
    protected int getContentLayout() {
        return AppResources.layout.cp_activity_recharge_withdraw;
    }

    @Override
    protected TitleBar getTitleView() {
        // Depends on tranType having been read from the intent; until then the null value falls to
        // the white withdraw-style title.
        return tranType == TradeType.RECHARGE ?
                new GrayTitleView(this) : new WhiteTitleView(this);
    }

    @Override
    protected int getTitleResId() {
        return tranType == TradeType.RECHARGE ?
                AppResources.string.cp_tile_recharge : AppResources.string.cp_title_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end mark comes last, so the measured
        // span covers the base class's setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration is needed for onMainEvent to get recharge-success events, and it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The recharge prompts in onClick and onError start a new instance of this screen with
        // RECHARGE in this same extra.
        tranType = (TradeType) getIntent().getSerializableExtra("tran_type");
        accountInfo = getIntent().getParcelableExtra("account_info");
        if (accountInfo != null) {
            // Commas are stripped so the string parses in parseDoubleSafe and can be typed back
            // into the input; if formatMoney gives "1,234.50", balance becomes "1234.50". With no
            // account_info both balances stay null.
            balance = StringUtils.formatMoney(accountInfo.getBalance()).replaceAll(",","");
            redEnvelopeBalance = StringUtils.formatMoney(accountInfo.getRedEnvelopeBalance()).replaceAll(",","");
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        amountInput = (SafeEditText) findViewById(AppResources.id.set_amount);
        logoView = (SimpleDraweeView) findViewById(AppResources.id.iv_log);
        cardNameView = (TextView) findViewById(AppResources.id.tv_name);
        cardDescView = (TextView) findViewById(AppResources.id.tv_desc);
        nextButton = findViewById(AppResources.id.btn_next);
        leftBottomView = (TextView) findViewById(AppResources.id.tv_left_bottom);
        rightBottomView = findViewById(AppResources.id.tv_right_bottom);
        cardTypeView = findById(AppResources.id.tv_card_type);
        titleDescView = findById(AppResources.id.tv_title_desc);
        advertView = findById(AppResources.id.av);
        tabLayout = findById(AppResources.id.tl_title);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        // The recharge branch shows a fixed save-to-purse label and hides the withdraw-all control
        // and the tabs; the withdraw branch builds the tabs.
        if (tranType == TradeType.RECHARGE) {
            leftBottomView.setText(AppResources.string.cp_save_2_purse);
            cardTypeView.setText(AppResources.string.cp_recharge_card);
            rightBottomView.setVisibility(View.GONE);
            titleDescView.setText(AppResources.string.cp_recharge_amount);
            tabLayout.setVisibility(View.GONE);
        } else {
            cardTypeView.setText(AppResources.string.cp_withdraw_card);
            rightBottomView.setVisibility(View.VISIBLE);
            titleDescView.setText(AppResources.string.cp_withdraw_amount);
            tabLayout.setVisibility(View.VISIBLE);

            //红包提现选中红包Tab
            if (tranType == TradeType.RED_PACKET_WITHDRAW) {
                // The tab added with true starts selected, so a red-packet entry opens on the
                // red-packet tab and a normal withdrawal opens on the wallet tab.
                tabLayout.addTab(tabLayout.newTab().setText("红包账户"), true);
                tabLayout.addTab(tabLayout.newTab().setText(StringUtils.getStrings(this, AppResources.string.cp_product_title)));
            } else {//正常提现 选中钱包余额
                tabLayout.addTab(tabLayout.newTab().setText(StringUtils.getStrings(this, AppResources.string.cp_product_title)), true);
                tabLayout.addTab(tabLayout.newTab().setText("红包账户"));
            }

            //显示 余额/红包余额：999.00元
            updateBalanceText();
            //红包流水 提现入口
            TraceUtils.traceClick(tranType == TradeType.RED_PACKET_WITHDRAW? 43 : 42);
            // The listener is attached after the tabs are added, so the first selection does not
            // fire it; that is why updateBalanceText and the trace call run once just above.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab is identified by its literal label, which must match the text given
                    // to addTab; the chosen tranType later decides the balance check, the request
                    // txnType and the error handling.
                    if (TextUtils.equals("红包账户", tab.getText().toString())) {
                        leftBottomView.setText(StringUtils.getStrings(CPurseRechargeWithdrawActivity.this, AppResources.string.cp_withdraw_red_packet_account) + redEnvelopeBalance + StringUtils.getStrings(CPurseRechargeWithdrawActivity.this, AppResources.string.cp_yuan));
                        tranType = TradeType.RED_PACKET_WITHDRAW;
                    } else {
                        leftBottomView.setText(StringUtils.getStrings(CPurseRechargeWithdrawActivity.this, AppResources.string.cp_withdraw_remain) + balance + StringUtils.getStrings(CPurseRechargeWithdrawActivity.this, AppResources.string.cp_yuan));
                        tranType = TradeType.WITHDRAW;
                    }
                    //红包流水 提现入口
                    TraceUtils.traceClick(tranType == TradeType.RED_PACKET_WITHDRAW? 43 : 42);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        amountInput.setShowPlainText(true);
        // Both the next button and the withdraw-all control are routed to onClick.
        setOnClickListener(nextButton, rightBottomView);
        // 小数位超过两位时恢复为修改前的内容
        amountInput.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each edit, restored when the edit adds a third decimal.
            private String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s2 = s.toString().trim();
                if (!TextUtils.isEmpty(s2) && s2.contains(".")) {
                    // split takes a regex, so the dot is escaped; "12." splits to ["12"] (the
                    // trailing empty part is dropped), so a bare trailing dot passes through.
                    String[] split = s2.split("\\.");
                    if (split.length > 1) {
                        String s1 = split[1];
                        // Example: typing "12.345" over "12.34" gives a fraction of length 3, so
                        // the field goes back to "12.34" with the cursor at the end. The return
                        // skips the button update here; setText fires the watcher again with
                        // "12.34", which reaches the button line.
                        if (!TextUtils.isEmpty(s1) && s1.length() == 3) {
                            amountInput.setText(previousText);
                            try {
                                String trim = amountInput.getText().toString().trim();
                                amountInput.setSelection(trim.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }

                // "0", "" or non-numeric text disables the button, so the next step can't start
                // without a positive amount.
                nextButton.setEnabled(StringUtils.isPositiveNumber(s.toString().trim()));
            }
        });
        // Runs after the views and listeners are set so the card callbacks can fill them.
        loadRechargeCardInfo();
        // Receives the entry type once; later tab switches do not update it.
        advertView.setId(tranType);

    }


    /**
     * 根据 Tab 选中切换情况 更新 余额/红包余额 文案
     */
    private void updateBalanceText() {
        //显示 余额/红包余额：999.00元
        if (tranType == TradeType.RED_PACKET_WITHDRAW) {
            //红包提现选中红包Tab
            leftBottomView.setText(StringUtils.getStrings(this, AppResources.string.cp_withdraw_red_packet_account) + redEnvelopeBalance + StringUtils.getStrings(this, AppResources.string.cp_yuan));
        } else if (tranType == TradeType.WITHDRAW){//正常提现 选中钱包余额
            // RECHARGE matches neither branch, so a reload after a recharge event leaves the
            // save-to-purse label alone.
            leftBottomView.setText(StringUtils.getStrings(this, AppResources.string.cp_withdraw_remain) + balance + StringUtils.getStrings(this, AppResources.string.cp_yuan));
        }

    }

    /**
     * Shows progress and queries the bound card with an empty body. The first card fills the name,
     * description and logo; an empty list or an error shows the error page, and onErrorRefresh
     * calls this again.
     */
    private void loadRechargeCardInfo() {
        showProgressDialog();
        NetClient.request(this, CpApiConfig.QUERY_RECHARGE_CARD_INFO, new Object(), new CpNetCallBack<RechargeCardOutput>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(RechargeCardOutput data) {
                showContent();
                if (data.getCardList() != null && data.getCardList().size() != 0) {
                    RechargeCardOutput.CardInfo card = data.getCardList().get(0);
                    String temp = card.getCardNo();
                    String lastFour = "";
                    if (!StringUtils.isBlank(temp)) {
                        // Keeps the card number's last four characters; a blank number leaves
                        // lastFour empty, so the suffix reads "()".
                        lastFour = temp.substring(temp.length() - 4);
                    }
                    // The tag keeps the bare bank name because recharges add a "(1234)"-style
                    // suffix to the visible text; submitTran uses the tag for withdrawal targets.
                    cardNameView.setTag(card.getBankName());
                    cardNameView.setText(card.getBankName()
                            + (tranType == TradeType.RECHARGE ? "(" + lastFour + ")" : ""));

                    // A limit of -1 means that limit is omitted. Example: single 5000 and daily
                    // 20000 give both phrases and a button tag of 5000.0; single -1 and daily
                    // 20000 give only the daily phrase and a tag of 20000.0.
                    double singleLimit = card.getSingleLimit();
                    double dailyLimit = card.getDailyLimit();
                    String cardTips = "";
                    if(tranType == TradeType.RECHARGE) {
                        if (singleLimit != -1) {
                            cardTips += StringUtils.getStrings(CPurseRechargeWithdrawActivity.this, AppResources.string.cp_single_limit, AppResources.string.cp_rmb)
                                        +StringUtils.formatTwoDecimals(singleLimit) + " ";
                            nextButton.setTag(singleLimit);
                        }
                        if (dailyLimit != -1) {
                            cardTips += StringUtils.getStrings(CPurseRechargeWithdrawActivity.this, AppResources.string.cp_daily_limit, AppResources.string.cp_rmb)
                                        +StringUtils.formatTwoDecimals(dailyLimit);
                            if (singleLimit == -1.0) {
                                nextButton.setTag(dailyLimit);
                            }
                        }
                    }else{
                        // Withdrawals show a fixed description plus the card tail instead of
                        // limits.
                        cardTips = StringUtils.getStrings(CPurseRechargeWithdrawActivity.this, AppResources.string.cp_withdraw_desc) + "(" + lastFour + ")";
                    }
                    cardDescView.setText(cardTips);
                    // Blank tips hide the line, which happens for a recharge whose two limits are
                    // both -1.
                    cardDescView.setVisibility(StringUtils.isBlank(cardTips) ? View.GONE : View.VISIBLE);
                    logoView.setImageURI(card.getBankLogo());
                } else {
                    // A success with no cards is treated as an error page with code 0.
                    showErrorPage(0);
                }
            }

            @Override
            protected void onComplete(boolean success) {
                // Dismisses the dialog opened at the start of the load on both success and
                // failure.
                dismissProgressDialog();
            }

            @Override
            protected void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // The base handling runs first, then the page is swapped for the error page with
                // the server code.
                showErrorPage(errorCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1022 is the request code used when onClick opens pay-password verification, so the
        // transfer is sent only after that screen returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1022) {
            submitTran();
        }
    }

    private void submitTran() {
        // Captures the type at submit time for txnType and for the failure result screen;
        // onSuccess and the 280011 check read the live tranType instead.
        final TradeType fType = tranType;
        showProgressDialog();
        TranInput input = new TranInput();
        input.txnAmt = StringUtils.trimTrailingDot(amountInput.getText().toString());
        input.txnType = fType.getCode();
        NetClient.requestGlobal(CpApiConfig.TRAN, input, new CpNetCallBack<TranOutput>() {
            // Set in onError when the recharge prompt is shown and read in onComplete to keep this
            // screen open under the dialog.
            private boolean rechargeDialogShown;
            @Override
            protected void onSuccess(TranOutput data) {
                //充值的转账对象显示 银行卡名称，提现的转账对象显示 银行卡名称 卡尾号
                String tranTarget = tranType == TradeType.RECHARGE
                        ? cardNameView.getText().toString().trim()
                        : cardNameView.getTag() + " " + cardDescView.getText().toString().trim();

                // For recharges the target is the visible card name, such as "Bank(1234)". For
                // withdrawals it is the tagged bank name plus the description text, which already
                // carries the card tail.
                startActivity(new Intent(CPurseRechargeWithdrawActivity.this, CPurseTranResultActivity.class)
                        .putExtra("tran_result", data)
                        .putExtra("tran_target", tranTarget));
            }

            @Override
            protected void onComplete(boolean success) {
                dismissProgressDialog();
                // Runs after every transfer attempt, so this screen is closed whether the request
                // succeeded or failed, unless the recharge dialog is being shown.
                if (!rechargeDialogShown) {
                    finish();
                }
            }

            @Override
            protected void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // Only this error code during a red-packet withdrawal with a non-empty message
                // shows a recharge prompt; every other failure opens the result screen with the
                // captured type and the message.
                if (errorCode == 280011 && tranType == TradeType.RED_PACKET_WITHDRAW && !TextUtils.isEmpty(msg)) {
                    // Touching outside the dialog cannot dismiss it, and its single confirm button
                    // opens a new recharge instance of this screen.
                    AlertDialog dialog = new AlertDialog(mActivity)
                            .setMessageText(msg)
                            .setOutsideCancelable(false)
                            .setSingleButtonMode(true)
                            .setConfirmText("去充值")
                            .setConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    startActivity(new Intent(mActivity, CPurseRechargeWithdrawActivity.class)
                                            .putExtra("tran_type", TradeType.RECHARGE));
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                    dialog.show();
                    rechargeDialogShown = true;
                } else {
                    startActivity(new Intent(CPurseRechargeWithdrawActivity.this, CPurseTranResultActivity.class)
                            .putExtra("tran_type", fType)
                            .putExtra("error_msg", msg));
                }
            }
        });
    }

    @Override
    protected boolean onTitleBack() {

        // Only recharges record a back-press trace.
        if (tranType == TradeType.RECHARGE) {
            TraceUtils.traceClick(19);//充值-返回
        }
        return super.onTitleBack();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Computed before the view check because both the next-button check and withdraw-all use
        // the active balance: the wallet balance, or the red-packet balance when that tab is
        // active.
        String amount = balance;

        //红包提现，下一步判断金额使用当前红包余额
        if (tranType == TradeType.RED_PACKET_WITHDRAW) {
            amount = redEnvelopeBalance;
        }
        if (v.getId() == AppResources.id.btn_next) {
            if (tranType == TradeType.RECHARGE) {
                TraceUtils.traceClick(18);//充值-下一步
            } else {
                //提现流水下一步
                TraceUtils.traceClick(44);

                // Example: typing "150" against a balance of "100.00" shows the not-enough toast
                // and stops. Recharges skip this check.
                if (StringUtils.parseDoubleSafe(amountInput.getText().toString().trim()) > StringUtils.parseDoubleSafe(amount)) {
                    ToastUtils.showResource(AppResources.string.cp_remain_amount_no_enough);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }

            //红包余额提现时getWhetherRecharge=false，则弹窗提示用户去做充值。
            if (tranType == TradeType.RED_PACKET_WITHDRAW && !accountInfo.isWhetherRecharge()
                    && !TextUtils.isEmpty(accountInfo.getWhetherRechargeTips())) {
                AlertDialog dialog = new AlertDialog(mActivity)
                        .setMessageText(accountInfo.getWhetherRechargeTips())
                        .setOutsideCancelable(false)
                        .setSingleButtonMode(true)
                        .setConfirmText("去充值")
                        .setConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                startActivity(new Intent(mActivity, CPurseRechargeWithdrawActivity.class)
                                        .putExtra("tran_type", TradeType.RECHARGE));
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Verification reports back through onActivityResult with the same request code, which
            // then calls submitTran.
            startActivityForResult(new Intent(mActivity, PayPasswordVerifyActivity.class), 1022);
            // Slides the verification screen up from the bottom, with no exit animation for this
            // one.
            overridePendingTransition(AppResources.anim.lib_activity_translate_bottom_in,0);
        } else if (v.getId() == AppResources.id.tv_right_bottom) {
            // 提出全部金额
            if (StringUtils.parseDoubleSafe(amount) == 0) {
                ToastUtils.showResource(AppResources.string.cp_zero_amount);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Example: a balance of "88.50" becomes the input text. The watcher then enables the
            // next button, and the cursor moves to the end.
            amountInput.setText(amount);
            amountInput.setSelection(amount.length());
        }
        // Each early return above calls the exit hook first, so every enter call is matched.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // Retrying from the error page repeats only the card query, not the balance reload.
        loadRechargeCardInfo();
    }

    /**
     * 监听充值成功后 重新获取账户余额请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(BusEvent busEvent) {
        // Delivered on the main thread, so the reload can update views directly. Only events from
        // the recharge-success fragment with type "rechargeSuccess" act; all others are ignored.
        if (TranRechargeSuccessFragment.class.getName().equals(busEvent.getMessage())
                && !TextUtils.isEmpty(busEvent.getType()) ) {
            switch (busEvent.getType()) {
                case "rechargeSuccess":
                    reloadAccountInfo();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Chains two requests: the pre-check supplies the member level used by the base-info query.
     * One progress dialog covers both; the inner onComplete closes it, or the outer one does when
     * the pre-check fails.
     */
    private void reloadAccountInfo() {
        showProgressDialog();
        //预校验
        NetClient.request(this, CpApiConfig.PRE_CHECK, new Object(), new CpNetCallBack<PreCheckOutput>() {
            @Override
            protected void onSuccess(PreCheckOutput data) {
                //账户信息查询接口   更新可用余额
                NetClient.request(CPurseRechargeWithdrawActivity.this, CpApiConfig.QUERY_BASE_INFO, new QueryBaseInfoInput(data.getMemberLevel()), new CpNetCallBack<AccountInfoOutput>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    protected void onSuccess(AccountInfoOutput data) {
                        if (data != null) {
                            // Replacing the stored account lets the next click re-read the
                            // whetherRecharge flag, for example after recharging from the prompt.
                            accountInfo = data;
                            if (accountInfo != null) {
                                balance = StringUtils.formatMoney(accountInfo.getBalance()).replaceAll(",","");
                                redEnvelopeBalance = StringUtils.formatMoney(accountInfo.getRedEnvelopeBalance()).replaceAll(",","");
                            }
                            //更新余额文案
                            updateBalanceText();
                        }
                    }

                    @Override
                    protected void onComplete(boolean success) {
                        dismissProgressDialog();
                    }
                });

            }

            @Override
            protected void onComplete(boolean success) {
                //若预校验失败则关闭loading框
                if (!success) {
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    protected int getPageId() {
        // Every non-recharge type, red-packet withdrawal included, reports the same page id.
        return tranType == TradeType.RECHARGE ? 6 : 4;
    }

    @Override
    protected boolean hasErrorPage() {
        // Enables the error page that showErrorPage switches to after a failed or empty card load.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override puts the agent's begin/end or state calls around super, so the
        // measured span covers the base class's work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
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
