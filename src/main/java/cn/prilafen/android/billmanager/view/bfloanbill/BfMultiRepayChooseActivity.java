/*
 * Lists withholding entries and lets the user pick one to repay. onCreate registers for
 * CloseEvents, and initData asks the presenter to submit the withholding request. Results arrive
 * through the view callbacks: showWithholdingResult fills the total header, showWithholdingList
 * builds the rows, and showErrorPage handles failure. Tapping a row opens BfRepayActivity with
 * that entry's withholding, month and amount.
 */
package cn.prilafen.android.billmanager.view.bfloanbill;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.contract.WithholdingContract;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.presenter.BfMultiRepayPresenter;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.view.bfloanbill.viewholer.MultiRepayViewHolder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class BfMultiRepayChooseActivity extends MVPBaseActivity implements WithholdingContract.View2 {

    private CommonRecyclerView recyclerView;
    private TextView totalTitleView;
    private TextView totalBalanceView;
    private TextView hintView;

    @Override
    protected Presenter createPresenter() {
        return createRepayChoosePresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.layout.bf_activity_multi_repay_choose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered before the screen is shown, so any CloseEvent with shouldFinish set, handled
        // in onEvent, also finishes this screen.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected WithholdingContract.Presenter createRepayChoosePresenter() {
        return new BfMultiRepayPresenter(this);
    }

    @Override
    protected void initData() {
        ((WithholdingContract.Presenter) presenter).submitWithholding();
    }

    @Subscribe
    public void onEvent(CloseEvent event){
        if(event.shouldFinish){
            finish();
        }
    }

    @Override
    protected void initViews() {
        // The empty text is set to 请求出错 up front, because this screen explicitly shows the empty
        // view only from showErrorPage.
        titleView.setTitle("还款");
        recyclerView = (CommonRecyclerView) findViewById(AppResources.id.bf_recycleview_multi_repay);
        recyclerView.setEmptyView(LayoutInflater.from(getContext()).inflate(AppResources.layout.bm_view_empty, null));
        recyclerView.setEmptyText("请求出错");
        totalTitleView = (TextView) findViewById(AppResources.id.tv_title);
        totalBalanceView = (TextView) findViewById(AppResources.id.tv_totalbalance);
        hintView = (TextView) findViewById(AppResources.id.tv_hint);
    }

    @Override
    public void showWithholdingResult(boolean hasOverdue, String fullBalance) {
        if (hasOverdue) {
            totalTitleView.setText("逾期总额");
            hintView.setText("请优先偿还逾期账单");
            hintView.setVisibility(View.VISIBLE);
        } else {
            totalTitleView.setText("剩余应还总额");
            hintView.setVisibility(View.INVISIBLE);
        }
        totalBalanceView.setText(MoneyFormatter.formatAmount(fullBalance));
    }

    @Override
    public void showWithholdingList(final boolean hasOverdue, final List<BfMultiRepayResponseBean.MultiWithHolding> withholdings) {
        // A new adapter is built on each call. The row holder prototype is told whether the
        // entries are overdue.
        final CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<>(withholdings, new MultiRepayViewHolder(getContext(), hasOverdue));
        adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // position indexes the withholdings list captured by this listener, which is the
                // same list the adapter shows.
                BfMultiRepayResponseBean.MultiWithHolding withholding = withholdings.get(position);
                Intent signIntent = new Intent(getContext(), BfRepayActivity.class);
                // Under the billType key this screen sends the presenter's getWithholdingCount
                // value, whereas BfListActivity sends its bill type under the same key.
                signIntent.putExtra("billType", ((WithholdingContract.Presenter) presenter).getWithholdingCount());
                // pay_type is 1 for overdue and 3 otherwise. Unlike the single-entry path in
                // BfListActivity, no key_full_balance extra is added here.
                signIntent.putExtra("pay_type", hasOverdue ? 1 : 3);
                signIntent.putExtra("withHolding", withholding.withholding);
                signIntent.putExtra("fullBillMonth", withholding.billMonth);
                signIntent.putExtra("amount", withholding.repayAmount);
                getContext().startActivity(signIntent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showErrorPage(int resultCode) {
        // Only reveals the empty view showing 请求出错. The header and list are left as they are.
        recyclerView.setEmptyViewVisible(true);
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass call with NBS tracing and
     * state-monitor hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
