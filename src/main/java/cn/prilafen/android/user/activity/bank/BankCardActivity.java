/*
 * Lists the user's bank cards and lets the user add one. Cards are fetched with NetClient on every
 * onResume, on error-page retry and on each RefreshBankCardEvent from EventBus; the subscription
 * is registered in onCreate and removed in onDestroy. A successful response marks the credit cards
 * and hides the add button when both lists are empty. showBankCards then merges debit and credit
 * cards into one list sorted by descending bankCardId and hands it to a single BankCardFragment,
 * which is created on the first load and updated after that. The title view is built in
 * getTitleView and then reused by initHeaderView, onResume and the success handler, so they must
 * run after it.
 */
package cn.prilafen.android.user.activity.bank;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.android.user.res.CardResIds;
import cn.prilafen.android.user.fragment.BankCardFragment;
import cn.prilafen.android.user.model.BankCardItem;
import cn.prilafen.android.user.model.BankCardListOutput;
import cn.prilafen.android.user.model.QueryBankCardInput;
import cn.prilafen.android.user.model.RefreshBankCardEvent;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.util.StatisticsUtil;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class BankCardActivity extends CommonBaseActivity {
    /**
     * Assigned only in getTitleView. initHeaderView, onResume and the success handler all
     * dereference it.
     */
    private DefaultTitleView titleView;
    private BankCardFragment bankCardFragment;

    /**
     * Tag used to find the one card fragment on later loads; that fragment holds debit and credit
     * cards together.
     */
    private final String depositFragmentTag = "DepositFragment";
    private final String creditFragmentTag = "CreditFragment";


    @Override
    protected int getTitleResId() {

        return CardResIds.StringRes.user_title_bank_cards;
    }

    @Override
    protected int getContentLayout() {
        return CardResIds.Layout.user_activity_bank_card;
    }


    @Override
    protected TitleBar getTitleView() {
        // Each call creates a new DefaultTitleView and stores it, replacing any earlier one held
        // in titleView.
        titleView = new DefaultTitleView(this);
        return titleView;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        titleView.getTextView().setText(CardResIds.StringRes.user_title_bank_cards);

        titleView.getTextView().setTextColor(getResources().getColor(CardResIds.Color.black));
        // A back tap records a statistics event and then finishes.
        titleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtil.trackEvent("0900700030003");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The share view is cast to ImageView and reused as the add-card button; its listener
        // opens AddBankCardActivity with the base context.
        ImageView addImg= (ImageView) titleView.getShareView();
        addImg.setImageResource(CardResIds.Drawable.user_icon_add_black);
        titleView.getShareView().setVisibility(View.VISIBLE);
        titleView.getShareView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtil.trackEvent("090070003001");
                AddBankCardActivity.start(BankCardActivity.this.getBaseContext(),false,false,false,0,0, 3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the subscriber stays live while the
        // activity exists. Refresh events posted while it is stopped still trigger a reload.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // A retry from the error page runs the same query again.
        loadBankCards();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Cards reload on every resume, so returning from AddBankCardActivity shows the new card.
        loadBankCards();

        // The add button's image, visibility and listener are set again on each resume. The
        // success handler hides the button when both lists are empty; this makes it visible again
        // until that handler runs next.
        ImageView addImg= (ImageView) titleView.getShareView();
        addImg.setImageResource(CardResIds.Drawable.user_icon_add_black);
        titleView.getShareView().setVisibility(View.VISIBLE);
        titleView.getShareView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatisticsUtil.trackEvent("090070003001");
                AddBankCardActivity.start(BankCardActivity.this.getBaseContext(),false,false,false,0,0,3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected boolean hasErrorPage() {
        // Returning true enables the error page that onError shows and onErrorRefresh retries
        // from.
        return true;
    }

    @Subscribe
    public void handleRefreshBankCardEvent(RefreshBankCardEvent event) {
        // Any RefreshBankCardEvent on the default bus triggers a full reload, progress dialog
        // included.
        loadBankCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showBankCards(BankCardListOutput result) {
        // A raw ArrayList takes the debit entries first, then the credit entries. Null or empty
        // lists add nothing.
        ArrayList items = new ArrayList();
        if (result != null) {
            if (result.debitList != null && !result.debitList.isEmpty()) {
                items.addAll(result.debitList);
            }
            if (result.creditList != null && !result.creditList.isEmpty()) {
                items.addAll(result.creditList);
            }
        }
        // newest cards (highest id) first
        if (result.debitList != null) Collections.sort(result.debitList, new Comparator<BankCardItem>() {
            @Override
            public int compare(BankCardItem o1, BankCardItem o2) {
                if (o1 != null && o2 != null) {
                    // Sorts by descending id: for ids 3 and 7, compare(3, 7) returns 4, so 7 sorts
                    // first. When either entry is null, the pair compares as equal.
                    return o2.bankCardId - o1.bankCardId;
                }
                return 0;
            }
        });
        // The credit list is sorted the same way in place. These sorted source lists are the ones
        // passed to setDepositCount, setCreditCount and setOtherCards below.
        if (result.creditList != null) Collections.sort(result.creditList, new Comparator<BankCardItem>() {
            @Override
            public int compare(BankCardItem lhs, BankCardItem rhs) {
                if (lhs != null && rhs != null) {
                    return rhs.bankCardId - lhs.bankCardId;
                }
                return 0;
            }
        });
        // The merged list gets the same descending-id order, so debit and credit cards interleave
        // by id instead of staying grouped by type. For example, debit ids 5 and 2 with credit id
        // 4 end up as 5, 4, 2.
        Collections.sort(items, new Comparator<BankCardItem>() {
            @Override
            public int compare(BankCardItem lhs, BankCardItem rhs) {
                if (lhs != null && rhs != null) {
                    return rhs.bankCardId - lhs.bankCardId;
                }
                return 0;
            }
        });
        // If a fragment is already attached under the tag, it is reused and only its cards are
        // updated. Only the first load adds a fragment, and commitAllowingStateLoss lets that add
        // go through even after state was saved.
        bankCardFragment = (BankCardFragment) getSupportFragmentManager().findFragmentByTag(depositFragmentTag);
        if (bankCardFragment != null) {
            bankCardFragment.updateCards(items);
        } else {
            bankCardFragment = BankCardFragment.newInstance(true, items);
            getSupportFragmentManager().beginTransaction()
                    .add(CardResIds.Id.fl_card_container, bankCardFragment, depositFragmentTag)
                    .commitAllowingStateLoss();
        }
        // Null lists are replaced by empty lists, so the fragment always gets a non-null list for
        // each count.
        bankCardFragment.setDepositCount(result.debitList != null ? result.debitList : Collections.<BankCardItem>emptyList());
        bankCardFragment.setCreditCount(result.creditList != null ? result.creditList : Collections.<BankCardItem>emptyList());
        // Other cards are set only when there are at least two debit cards; with one or none, null
        // is passed.
        if (result.debitList != null && result.debitList.size() >= 2) {
            bankCardFragment.setOtherCards(result.debitList);
        } else {
            bankCardFragment.setOtherCards(null);
        }
    }

    private void loadBankCards() {
        // The dialog is shown before each request and dismissed at the start of both the success
        // and the error path.
        showProgressDialog();
        QueryBankCardInput input = new QueryBankCardInput(0, "", 0, LoginFacade.getUserId());
        NetClient.request(this, BankCardApi.QUERY_BANK_CARDS, input, new NetCallback<BankCardListOutput>() {
            @Override
            public void onSuccess(BankCardListOutput data, boolean fromCache) {
                handleSuccess(data, fromCache);
            }

            private void handleSuccess(BankCardListOutput result, boolean fromCache) {
                dismissProgressDialog();
                showContent();
                // Credit items get cardType 2 only when both lists are non-null. If either list is
                // null, neither the tagging nor the empty check below runs.
                if (result.creditList != null && result.debitList != null) {
                    if (result.creditList.isEmpty() && result.debitList.isEmpty()) {
                        titleView.getShareView().setVisibility(View.GONE);
                    }
                    for (BankCardItem item : result.creditList) {
                        if (item != null) {
                            item.cardType = 2;
                        }
                    }
                }
                showBankCards(result);
            }

            @Override
            public void onError(final NetError error) {
                dismissProgressDialog();
                ToastUtils.showError(mActivity, error);
                // The error page is posted to the decor view, so it appears after the current
                // main-thread work and after the toast call.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorPage(error.getErrorCode());
                    }
                });
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to NBS before normal handling, and super's return value is
        // passed through unchanged.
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
