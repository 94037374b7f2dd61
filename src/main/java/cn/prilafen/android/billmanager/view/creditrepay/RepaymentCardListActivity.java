/*
 * Lets the user pick a credit card to repay. Each onResume asks the CreditCardListPresenter to
 * loadCards, and the presenter answers through showCards, which fills the ListView. Tapping an
 * authenticated card returns it to the calling activity as the "repay_credit_card" extra with
 * RESULT_OK, then closes this page. Tapping any other card opens the add-bank-card flow instead.
 * Loading runs in onResume rather than in the empty initData2, so coming back from that flow
 * reloads the list.
 */
package cn.prilafen.android.billmanager.view.creditrepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.contract.CreditCardContracts;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;
import cn.prilafen.android.billmanager.presenter.CreditCardListPresenter;
import cn.prilafen.android.billmanager.view.creditrepay.viewholder.RepayCreditCardViewHolder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 便捷支付：卡列表页
 */
@NBSInstrumented
public class RepaymentCardListActivity extends MVPBaseActivity implements CreditCardContracts.CreditCardView {
    private ListView listView;

    @Override
    protected Presenter createPresenter() {
        // Same factory pattern as the other pages: a subclass may override
        // newRepaymentCardPresenter, and its declared CreditCardPresenter type keeps the cast in
        // onResume valid.
        return newRepaymentCardPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_repayment_card_list;
    }

    protected CreditCardContracts.CreditCardPresenter newRepaymentCardPresenter() {
        return new CreditCardListPresenter(this);
    }


    @Override
    protected int getTitleResId() {
        return AppResources.StringRes2.bm_title_kuaijiehuankuan;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(AppResources.IdRes2.bm_lv_cards);
    }

    @Override
    protected void initData2() {
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        ((CreditCardContracts.CreditCardPresenter) presenter).loadCards();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "cn.prilafen.android.billmanager.view.creditrepay.RepaymentCardListActivity");
    }

    @Override
    public void showCards(final List<CreditCardInfo> cards) {
        RepayCreditCardViewHolder viewHolder = new RepayCreditCardViewHolder(this);
        CommonAdapter adapter = new CommonAdapter(cards, viewHolder);
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                CreditCardInfo cardInfo = cards.get(position);
                // 卡已经认证，继续下一步
                if (cardInfo.isAuthenticated) {
                    Intent intent = new Intent();
                    intent.putExtra("repay_credit_card", cardInfo);
                    // The result reaches the caller only if this activity was started for a
                    // result, and setResult must run before finish for the intent to be delivered.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 卡未认证，先去认证
                    BillRepayApi.openAddBankCard(getActivity(), false);
                }
            }
        });
        // A new adapter replaces the previous one on each call, so repeated loads do not stack
        // rows.
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; a card added in the authentication flow is picked up by
        // the reload in onResume, not here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
        // NBS is told the activity started before super.onStart, and the start-end marker follows
        // the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to NBS before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
