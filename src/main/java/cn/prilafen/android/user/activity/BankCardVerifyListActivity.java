/*
 * Lists the user's bank cards so one can be picked for verification, then opens
 * VerifyBankCardActivity for the chosen card. Cards come from the BANK_INFO intent extra when
 * present; otherwise initData asks the server by phone number and fills the same list with debit
 * and credit entries. The adapter holds a reference to that list, so the query callback only has
 * to notify it after refilling. Flags read in getIntentData, chiefly reset_phone, set the title,
 * the description, whether the other-type link shows and whether the screen finishes when
 * verification returns, and they are forwarded to the next screen. Back and title-back both go to
 * ActivityLauncher.backToSource, and lifecycle methods are wrapped with tracing hooks.
 */
package cn.prilafen.android.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.resources.UserResources;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.model.BankCardItem;
import cn.prilafen.android.user.model.BankCardListOutput;
import cn.prilafen.android.user.model.BankCardVerifyViewModel;
import cn.prilafen.android.user.model.MailCardOutput;
import cn.prilafen.android.user.model.QueryBankCardInput;
import cn.prilafen.android.user.util.FeatureSwitchUtil;
import cn.prilafen.android.user.util.ActivityLauncher;
import cn.prilafen.android.user.view.VertifyTypeDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择银行卡进行信息校验
 */
@NBSInstrumented
public class BankCardVerifyListActivity extends CommonBaseActivity {
    private String phoneNumber;
    private RecyclerView recyclerView;

    private BankCardAdapter2 adapter;

    /**
     * Read from intent_find_pwd_type (default 0) and only forwarded to VerifyBankCardActivity.
     */
    private int findPwdType;
    private TextView descText;
    /**
     * True when the screen is opened to reset the phone number. It switches the title, the
     * description text and the other-type link, and keeps this screen open after verification
     * returns.
     */
    private boolean resetPhone;
    private TextView otherTypeText;
    private VertifyTypeDialog verifyTypeDialog;
    /**
     * Read from the reset_phont_type extra (default 0) and only forwarded.
     */
    private int resetPhoneType;
    @Override
    protected int getContentLayout() {
        return UserResources.layout.user_activity_bank_card_verify;
    }

    @Override
    protected int getTitleResId() {
        // resetPhone is set in getIntentData, so the title reflects it only if the base class asks
        // for the title after reading the intent.
        return resetPhone?UserResources.string.user_reset_phone_num:UserResources.string.user_bank_card_info_verify;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        List<MailCardOutput.BankCardsBean> bankCards = intent.getParcelableArrayListExtra("BANK_INFO");
        phoneNumber = intent.getStringExtra("PHONE_NUMBER");

        findPwdType=intent.getIntExtra("intent_find_pwd_type",0);
        resetPhone=intent.getBooleanExtra("reset_phone",false);
        resetPhoneType=intent.getIntExtra("reset_phont_type",0);
        // A missing phone number shows the error page, but the method goes on, so passed-in cards
        // are still converted.
        if (phoneNumber == null) {
            showErrorPage(0);

        }
        // Passed-in cards use the three-argument constructor, unlike query results, which also set
        // the debit and credit flags.
        if (bankCards != null) {
            for (MailCardOutput.BankCardsBean bankCard : bankCards) {
                BankCardVerifyViewModel viewModel = new BankCardVerifyViewModel(bankCard.bankCardNumber, bankCard.bankName, bankCard.bankCardId);
                bankCards_simple.add(viewModel);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // 没有传入卡列表时按手机号查询
        if (bankCards_simple.size() ==0){
            QueryBankCardInput input = new QueryBankCardInput(0, "", 0, phoneNumber);

            queryBankCards(input);
        }
    }

    private void queryBankCards(QueryBankCardInput input) {
        showProgressDialog();
        NetClient.request(this, MemberApi.bankCardQueryApi, input, new NetCallback<BankCardListOutput>() {
            @Override
            public void onSuccess(BankCardListOutput response, boolean fromCache) {
                // 无论如何都重置一次
                handleBankCardVerifyList(response, fromCache);
            }

            public void handleBankCardVerifyList(BankCardListOutput response, boolean fromCache) {
                dismissProgressDialog();
                // Clearing first means the list holds only the latest server answer, even if it
                // had entries before.
                bankCards_simple.clear();
                if (response == null) {
                    showErrorPage(0);

                } else {
                    // Debit cards are added before credit cards, so they are listed first; null
                    // entries are skipped.
                    if (!ActivityLauncher.isEmpty(response.debitList)) {
                        for (BankCardItem card : response.debitList) {
                            if (card != null) {
                                BankCardVerifyViewModel viewModel = new BankCardVerifyViewModel(card.bankCardNumber, card.bankName, card.bankCardId, true, false);
                                bankCards_simple.add(viewModel);
                            }
                        }
                    }

                    if (!ActivityLauncher.isEmpty(response.creditList)) {
                        for (BankCardItem card : response.creditList) {
                            if (card != null) {
                                BankCardVerifyViewModel viewModel = new BankCardVerifyViewModel(card.bankCardNumber, card.bankName, card.bankCardId, false, true);
                                bankCards_simple.add(viewModel);
                            }
                        }
                    }
                    // adapter is null until initContentView creates it; the list still holds the
                    // new cards, which the adapter gets when it takes the list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                // On error the list keeps what it had and only a toast is shown.
                dismissProgressDialog();
                    ToastUtils.show(BankCardVerifyListActivity.this, error.getErrorMsg());

            }
        });
    }
    /**
     * Initialised when the instance is constructed, so it exists before getIntentData runs even
     * though it is declared down here.
     */
    private List<BankCardVerifyViewModel> bankCards_simple = new ArrayList<BankCardVerifyViewModel>();
    @Override
    protected void initContentView() {
        super.initContentView();
        // A static reference to the most recently created instance. It is cleared in onDestroy.
        instance=this;
        descText=(TextView) findById(UserResources.id.tv_desc);
        recyclerView = (RecyclerView) findById(UserResources.id.rv_container);
        otherTypeText=(TextView) findViewById(UserResources.id.tv_select_other_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new BankCardAdapter2(mActivity);
        recyclerView.setAdapter(adapter);
        // The adapter keeps this same list object, so later clear and add calls in the query
        // callback change what it shows.
        adapter.setBankCards(bankCards_simple);
        otherTypeText.setOnClickListener(this);
        if(resetPhone){
            descText.setText(UserResources.string.user_set_phone_bank_title );
        }
        // The other-type link is visible only in reset-phone mode with the feature switch on;
        // otherwise it is hidden.
        if(resetPhone){
            if(FeatureSwitchUtil.isEnabled()){
                otherTypeText.setVisibility(View.VISIBLE);
            }else{
                otherTypeText.setVisibility(View.GONE);
            }
        }else{
            otherTypeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Wrapped by the instrumentation enter and exit calls; views other than the other-type
        // link go to the base class handler.
        if (v.getId() == UserResources.id.tv_select_other_type) {
            showVerifyTypeDialog();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 选择校验类型dialog
     */
    private void showVerifyTypeDialog() {
        // The dialog is created on first use and reused on later clicks.
        if (verifyTypeDialog == null) {
            verifyTypeDialog = new VertifyTypeDialog(mActivity);
        }
        verifyTypeDialog.show();
    }

    private void openVerifyBankCard(BankCardVerifyViewModel bankCard) {
        Intent intent = new Intent(mActivity, VerifyBankCardActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("BANK_CARD_VERIFY_INFO", bankCard);
        // source_page and find_pwd_style are copied from this screen's own intent; find_pwd_style
        // defaults to 0.
        intent.putExtra("source_page", getIntent().getStringExtra("source_page"));//透传
        intent.putExtra("find_pwd_style",getIntent().getIntExtra("find_pwd_style",0));//透传
        intent.putExtra("intent_find_pwd_type",findPwdType);
        intent.putExtra("reset_phone",resetPhone);
        intent.putExtra("reset_phont_type",resetPhoneType);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the verification screen, with any result code, closes this list unless
        // it is in reset-phone mode, where the list stays open.
        if (requestCode == 1&&!resetPhone) {
            finish();
        }
    }

    private class BankCardAdapter2 extends RecyclerView.Adapter {
        private List<BankCardVerifyViewModel> models;
        private Context context;

        BankCardAdapter2(Context context) {
            // Starts with an empty list, so getItemCount is 0 until setBankCards supplies the
            // shared list.
            models = new ArrayList<BankCardVerifyViewModel>();
            this.context = context;
        }

        public void setBankCards(List<BankCardVerifyViewModel> bankCards) {
            this.models = bankCards;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever creates CardViewHolder, so this cast holds for every
            // row.
            bindCardHolder((CardViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCardHolder(parent, viewType);
        }

        public CardViewHolder createCardHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(context).inflate(UserResources.layout.user_item_bank_card_verify, parent, false));
        }

        public void bindCardHolder(final CardViewHolder holder, int position) {
            BankCardVerifyViewModel model = models.get(position);
            String typeInfo = "";
            // Debit wins if both flags are set; with neither flag set, no type label is added.
            if (model.isDebit) {
                typeInfo += getString(UserResources.string.user_title_debit_card);
            } else if (model.isCredit) {
                typeInfo += getString(UserResources.string.user_title_credit_card);
            }
            // For bank name B, type label L and card number N, the title reads "BL(N)".
            String title = String.format(Locale.getDefault(), "%s(%s)", model.bankName + typeInfo, model.cardNumber);
            holder.titleView.setText(title);

            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The position is read at click time because rows can shift after binding.
                    // NO_POSITION means the row is no longer in the adapter, and the click is
                    // ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        openVerifyBankCard(models.get(pos));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        class CardViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            CardViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(UserResources.id.tv_card_info);
            }
        }

    }

    public static BankCardVerifyListActivity instance=null;

    @Override
    protected boolean onTitleBack() {
        // Title-back and system back both route through ActivityLauncher.backToSource with the
        // source_page extra.
        ActivityLauncher.backToSource(getIntent().getStringExtra("source_page"), this);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen closes only if backToSource closes it.
        ActivityLauncher.backToSource(getIntent().getStringExtra("source_page"), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the measured
        // creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the neighbouring lifecycle overrides only add tracing calls around the base class
     * methods and change no behaviour.
     */
    @Override
    protected void onRestart() {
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

    @Override
    protected void onDestroy() {
        // Clears the reference only while it still points to this activity, so destroying an older
        // instance does not wipe a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
