/*
 * Shows the user's bank cards so one can be picked as the default auto-repay card, and offers an
 * add-card entry. Every onResume requests BANK_CARD_LIST for the logged-in user, then on the UI
 * thread refills bankCardItems and rebuilds a DelegateAdapter holding the card list followed by an
 * add-card footer. Tapping a card not marked WITHHOLDING stores it in the inherited bankCard and
 * calls verifyPayPasswordForResult(99). When onBankCardSelected runs with a card, it sends
 * AUTO_REPAY with that card's id and the intent's bizCode, then reloads the list. The footer sends
 * the user to login, to a set-pay-password dialog or to AddBankCardActivity, depending on account
 * state.
 */
package cn.prilafen.android.user.activity.bank;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.res.CardResIds;
import cn.prilafen.android.user.activity.BankCardAbstractActivity;
import cn.prilafen.android.user.activity.SetPayPasswordActivity;
import cn.prilafen.android.user.adapter.AddCardFooterAdapter;
import cn.prilafen.android.user.adapter.DefaultBankCardAdapter;
import cn.prilafen.android.user.url.listener.AddCardListener;
import cn.prilafen.android.user.url.listener.CardClickListener;
import cn.prilafen.android.user.model.AutoRepayInput;
import cn.prilafen.android.user.model.BankCardItem;
import cn.prilafen.android.user.model.BankCardListOutput;
import cn.prilafen.android.user.model.QueryBankCardInput;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.ToastUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DefaultBankCardListActivity extends BankCardAbstractActivity {

    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    /**
     * Picks the column count handed to DefaultBankCardAdapter: true gives 1, false gives 2;
     * nothing in this class reassigns it.
     */
    private boolean singleColumn = true;
    /**
     * Backing list for the card adapter and the click listener. Click positions index straight
     * into it, and it is replaced only when a response carries a non-null debitList.
     */
    private List<BankCardItem> bankCardItems = new ArrayList<>();
    /**
     * Read from the INTENT_BIZ_CODE extra and sent both as AUTO_REPAY's bizType and as an
     * AddBankCardActivity.start argument.
     */
    private int bizCode; // bizCode 使用在自动还款上

    @Override
    protected int getContentLayout() {
        return CardResIds.Layout.user_activity_default_bankcard_list;
    }

    @Override
    protected int getTitleResId() {
        return CardResIds.Strings.user_select_default_bankcard;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Falls back to 0 when the caller sets no extra.
        bizCode = getIntent().getIntExtra("INTENT_BIZ_CODE", 0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findViewById(CardResIds.Id.rv_band_card);
        // The same VirtualLayoutManager must back both the RecyclerView and the DelegateAdapter,
        // so it is created once and shared.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the add-card, login or
        // password screens.
        loadBankCards();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void setupAdapter() {
        // Clearing first keeps repeated loads from stacking duplicate card and footer sections;
        // each call builds fresh sub-adapters.
        delegateAdapter.clear();
        DefaultBankCardAdapter bankCardAdapter = new DefaultBankCardAdapter(mActivity, singleColumn ? 1 : 2);
        bankCardAdapter.addCards(bankCardItems);
        bankCardAdapter.setListener(new CardClickListener() {
            @Override
            public void onCardClick(int position) {
                // The position indexes bankCardItems directly, so it only holds while the list
                // matches what was rendered; setupAdapter is rerun after every refill for that
                // reason.
                BankCardItem bankCardItem = bankCardItems.get(position);
                // Cards whose code equals WITHHOLDING (any letter case) are already the auto-pay
                // card, so taps on them are ignored.
                if (bankCardItem != null
                        && !"WITHHOLDING".equalsIgnoreCase(bankCardItem.cardBizCode)) {
                    // bankCard is an inherited field, and it holds the chosen card while
                    // pay-password verification runs.
                    bankCard = bankCardItem;
                    verifyPayPasswordForResult(99);
                }
            }
        });
        delegateAdapter.addAdapter(bankCardAdapter);

        AddCardFooterAdapter addCardFooterAdapter = new AddCardFooterAdapter(1);
        addCardFooterAdapter.setListener(new AddCardListener() {
            @Override
            public void onAddCardClick(int position) {
                handleAddCard();
            }
        });
        // Added after the card adapter, so the footer renders below the last card.
        delegateAdapter.addAdapter(addCardFooterAdapter);

        recyclerView.setAdapter(delegateAdapter);
    }

    private void handleAddCard() {
        // Checks run in order: login first, then pay password, and only then the add-card screen.
        if (!LoginFacade.isLoggedIn()) {
            // 未登录
            ActivityNavigator.toLogin(mActivity);
            // After routing to login, this screen is finished instead of staying in the back
            // stack.
            finish();
        } else if (!LoginFacade.hasPayPassword()) {
            // The confirm callback opens SetPayPasswordActivity, and cancel does nothing and
            // leaves the user here.
            CommonDialog2.create(
                    mActivity,
                    getString(CardResIds.Strings.user_hint_not_set_pay_password),
                    getString(CardResIds.Strings.user_go_to_set),
                    new CommonDialog2.DialogCallback() {

                        @Override
                        public void onComplete() {
                            ActivityNavigator.start(mActivity,
                                    SetPayPasswordActivity.class, null);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, true, getString(CardResIds.Strings.user_cancel), false).show();
        } else {
            // bizCode is passed through so the add-card flow carries the same business code as
            // this screen.
            AddBankCardActivity.start(mActivity , true , false ,false , 0,
                    bizCode, 3);
        }
    }

    /**
     * 加载银行卡列表
     */
    private void loadBankCards() {
        // The progress dialog shown here is dismissed in both the success and the error callback.
        showProgressDialog();

        // Only the user id from LoginFacade varies; the other query fields are fixed at zero or
        // empty.
        QueryBankCardInput input = new QueryBankCardInput(0, "", 0, LoginFacade.getUserId());
        NetClient.request(this, BankCardApi.BANK_CARD_LIST, input, new NetCallback<BankCardListOutput>() {

            @Override
            public void onSuccess(BankCardListOutput response, boolean fromCache) {
                handleCardList(response, fromCache);
            }

            @Override
            public void onError(final NetError error) {
                dismissProgressDialog();
                ToastUtils.showError(mActivity, error);
                // Showing the error page is posted to the decor view, so it runs on the main
                // thread after the current UI work.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorPage(error.getPageMessage());
                    }
                });
            }

            // Called only from onSuccess, and the fromCache flag is not used.
            public void handleCardList(final BankCardListOutput output, boolean fromCache) {
                dismissProgressDialog();
                showContent();

                // The list refill and adapter rebuild are posted together, so the adapter and the
                // click listener never see a half-updated list.
                DefaultBankCardListActivity.this.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null debitList keeps the previously loaded cards. The adapter
                        // is still rebuilt, so the add-card footer always appears.
                        if (output != null && output.debitList != null) {
                            bankCardItems.clear();
                            bankCardItems.addAll(output.debitList);
                        }
                        setupAdapter();
                    }
                });
            }
        });
    }

    @Override
    protected void onBankCardSelected(BankCardItem bankCardItem) {
        // A null card skips the request, closes the progress dialog and shows an invalid-card
        // toast.
        if (bankCardItem != null) {
            AutoRepayInput autoRepayInput = new AutoRepayInput();
            autoRepayInput.bankCardId = bankCardItem.bankCardId;
            autoRepayInput.bizType = bizCode;

            NetClient.request(this, BankCardApi.AUTO_REPAY, autoRepayInput, new NetCallback() {
                @Override
                public void onSuccess(Object output, boolean isFromCache) {
                    dismissProgressDialog();
                    ToastUtil.show(getApplicationContext(), CardResIds.Strings.user_set_bank_ok);
                    // Reloading after success lets the list show the card's new withholding state.
                    loadBankCards();
                }

                @Override
                public void onError(NetError error) {
                    dismissProgressDialog();
                    ToastUtil.show(mActivity, error.getToastMessage());
                }
            });
        } else {
            dismissProgressDialog();
            ToastUtil.show(mActivity, CardResIds.Strings.user_invalid_bank_card_info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the timing covers the base class's setup; the
        // lifecycle overrides below bracket super calls the same way.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key press and then defers to the default key handling.
        NBSActionInstrumentation.onKeyDownAction(i,getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before the base class stops.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
