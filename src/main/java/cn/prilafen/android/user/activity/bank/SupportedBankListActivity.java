/*
 * Shows the banks that support deposit cards and credit cards, each list in its own
 * SupportedBankListFragment, with a radio tab to switch between them only when the launch type is
 * 3. start() records the requested card kind in the launch intent and in the static isDepositTab.
 * getIntentData turns the extras into cardType, mapping 0 from the deposit flag. initContentView
 * shows or hides the tabs. On each resume, loadFragments finds or creates both fragments under
 * fixed tags, then switchTab shows one, hides the other and stores the choice in isDepositTab.
 */
package cn.prilafen.android.user.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.android.user.adapter.BankListAdapter;
import cn.prilafen.android.user.fragment.SupportedBankListFragment;
import cn.prilafen.android.user.resource.CardResIds;
import cn.prilafen.android.user.util.StatisticsUtil;
import cn.prilafen.android.user.view.LettersBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SupportedBankListActivity extends CommonBaseActivity implements LettersBar.OnLetterChangeListener {

    /**
     * Read from the intent and false when the extra is absent; it also picks which fragment
     * onErrorRefresh reloads.
     */
    private boolean isDepositCard;
    // 0: 未指定, 1: 储蓄卡, 2: 信用卡, 3: 两种卡都可切换
    private int cardType = 0;
    private BankListCallback.BankListLoader cardListLoader;
    private LinearLayoutManager layoutManager;
    private BankListAdapter cardAdapter;
    private RadioGroup cardTypeGroup;
    private RadioButton depositRadio;
    private RadioButton creditRadio;
    private DefaultTitleView titleView;

    private SupportedBankListFragment creditFragment;
    private SupportedBankListFragment depositFragment;
    /**
     * Fixed tags let loadFragments find fragments the fragment manager already holds, for example
     * after recreation, instead of adding new ones.
     */
    private final String depositTag = "DepositFragment";
    private final String creditTag = "CreditFragment";

    /**
     * Static, so the last chosen tab outlives this instance and is shared by all instances.
     * start() and switchTab() write it, and loadFragments applies it again on every resume for type 3.
     */
    private static boolean isDepositTab = true;


    /**
     * 参数type为1时,默认显示可支持储蓄卡列表，参数type为2时，默认显示可支持信用卡列表。
     */
    public static void start(Context context, boolean isDepositCard, int type) {
        // The static tab is written after startActivity, but the new activity's lifecycle runs
        // later on the main thread, so it still sees this value.
        Intent intent = new Intent(context, SupportedBankListActivity.class);
        intent.putExtra("param_is_deposit_card", isDepositCard);
        intent.putExtra("param_type", type);
        context.startActivity(intent);
        isDepositTab = isDepositCard;
    }

    @Override
    protected TitleBar getTitleView() {
        // Stored so initHeaderView can set the title text, its colour and the back action on it.
        titleView = new DefaultTitleView(this);
        return titleView;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        titleView.getTextView().setText(CardResIds.Strings.user_label_support_bank_card);
        titleView.getTextView().setTextColor(getResources().getColor(CardResIds.Colors.black));
        titleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtil.trackEvent("0900070005003");//点击返回
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Without the extra, isDepositCard stays false and cardType stays 0; initContentView then
        // maps 0 to 2, the credit list.
        if (intent != null && intent.hasExtra("param_is_deposit_card")) {
            isDepositCard = intent.getBooleanExtra("param_is_deposit_card", true);
            cardType = intent.getIntExtra("param_type", 0);
            // Example: deposit true with type 0 or missing gives cardType 1, deposit false gives
            // 2, and a passed type of 3 keeps both tabs.
            if (cardType == 0) {
                cardType = isDepositCard == true ? 1 : 2;
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return CardResIds.Strings.user_label_support_bank_card;
    }

    @Override
    protected void onErrorRefresh() {
        // After the base refresh, reloads the list for the card kind named by the intent flag, not
        // for the tab shown.
        super.onErrorRefresh();
        (isDepositCard ? depositFragment : creditFragment).requestSupportBanks(isDepositCard);
    }

    @Override
    protected int getContentLayout() {
        return CardResIds.Layout.user_activity_supported_bank_list;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        cardTypeGroup = (RadioGroup) findViewById(CardResIds.Id.rg_card_tab);
        depositRadio = (RadioButton) findViewById(CardResIds.Id.rb_deposit_card);
        creditRadio = (RadioButton) findViewById(CardResIds.Id.rb_credit_card);
        // Only type 3 shows the tab group, and its checked button follows the static isDepositTab,
        // so an earlier choice is restored.
        if (cardType == 3) {
            if (isDepositTab) {
                depositRadio.setChecked(true);
                creditRadio.setChecked(false);
            } else {
                depositRadio.setChecked(false);
                creditRadio.setChecked(true);
            }
            // The listener is attached after the setChecked calls above, so restoring the tab does
            // not fire tracking events.
            cardTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == CardResIds.Id.rb_deposit_card) {
                        StatisticsUtil.trackEvent("0900070005001");//储蓄卡
                        switchTab(true);
                    } else if (checkedId == CardResIds.Id.rb_credit_card) {
                        StatisticsUtil.trackEvent("0900070005002");//信用卡
                        switchTab(false);
                    }
                }
            });
        } else {
            // Reached only when the intent lacked the deposit extra, since getIntentData replaces
            // 0 whenever that extra is present.
            if (cardType == 0) {
                cardType = isDepositCard == true ? 1 : 2;
                if (cardType == 1) {
                    cardTypeGroup.setVisibility(View.GONE);
                    // Fragments are created only in loadFragments during onResume, so this call
                    // returns without effect here. The tab actually shown is set by loadFragments
                    // from cardType.
                    switchTab(true);
                } else {
                    cardTypeGroup.setVisibility(View.GONE);
                    switchTab(false);
                }
            } else if (cardType == 1) {
                cardTypeGroup.setVisibility(View.GONE);
                switchTab(true);
            } else {
                // Any type other than 0, 1 or 3, for example 2, lands here and shows only the
                // credit list.
                cardTypeGroup.setVisibility(View.GONE);
                switchTab(false);
            }
        }
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Fragments are looked up or created on every resume, so the chosen tab is applied again
        // each time the screen returns.
        loadFragments();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void loadFragments() {
        depositFragment = (SupportedBankListFragment) getSupportFragmentManager().findFragmentByTag(depositTag);
        creditFragment = (SupportedBankListFragment) getSupportFragmentManager().findFragmentByTag(creditTag);

        // If either tag is missing, a fresh pair is created and both are added to the same
        // container; switchTab below hides one of them.
        if (null == depositFragment || null == creditFragment) {
            depositFragment = SupportedBankListFragment.newInstance(true);
            creditFragment = SupportedBankListFragment.newInstance(false);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(CardResIds.Id.fl_card_container, depositFragment, depositTag);
            transaction.add(CardResIds.Id.fl_card_container, creditFragment, creditTag);
            // commitAllowingStateLoss lets the commit proceed even after state has been saved, at
            // the cost of the change possibly not being restored.
            transaction.commitAllowingStateLoss();
        } else {
            Logger.log("Tag", "Fragment not null");
        }
        // Applies the tab the intent type asked for on every resume; type 3 uses the static tab choice.
        switchTab(cardType == 3 ? isDepositTab : cardType == 1);
    }

    private void switchTab(boolean isDepositTab) {
        // Does nothing until loadFragments has set both fragments, so calls made before the first
        // resume have no effect.
        if (null == depositFragment || null == creditFragment) {
            return;
        }
        // Writing the static value here lets a later type 3 instance reopen on this tab.
        SupportedBankListActivity.isDepositTab = isDepositTab;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (isDepositTab) {
            transaction.show(depositFragment).hide(creditFragment);
            // The visibility hint is set along with show and hide, so each fragment knows whether
            // it is the one on screen.
            depositFragment.setUserVisibleHint(true);
            creditFragment.setUserVisibleHint(false);
        } else {
            transaction.show(creditFragment).hide(depositFragment);
            depositFragment.setUserVisibleHint(false);
            creditFragment.setUserVisibleHint(true);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        layoutManager.scrollToPositionWithOffset(cardAdapter.getLetterPosition(s), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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
