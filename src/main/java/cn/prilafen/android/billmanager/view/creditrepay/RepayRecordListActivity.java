/*
 * Shows the list of credit card repayment records. createPresenter builds a
 * RepaymentRecordPresenter bound to this activity as its StageListView. initViews finds the
 * recycler view and gives it an empty-state view. initData2 sets the title and the empty text,
 * then calls loadStages. Results come back through showStages, which wraps the list in an adapter
 * with a matching item decoration. The remaining lifecycle overrides wrap the superclass calls in
 * NBS instrumentation calls.
 */
package cn.prilafen.android.billmanager.view.creditrepay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.common.widget.recyclerview.decoration.BmCreditRepayRecordDecoration;
import cn.prilafen.android.billmanager.contract.StageListContracts;
import cn.prilafen.android.billmanager.presenter.RepaymentRecordPresenter;
import cn.prilafen.android.billmanager.view.creditrepay.viewholder.RepayRecordItemHomePageViewHolder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款记录 页面
 */

@NBSInstrumented
public class RepayRecordListActivity extends MVPBaseActivity implements StageListContracts.StageListView {
    private cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView recyclerView;

    @Override
    protected Presenter createPresenter() {
        // Delegates to newRepayRecordPresenter, so a subclass can swap the presenter by overriding
        // that one method. Its StageListPresenter return type keeps the cast in initData2 valid.
        return newRepayRecordPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_repayrecord_list_homepage;
    }
    protected StageListContracts.StageListPresenter newRepayRecordPresenter() {
        return new RepaymentRecordPresenter(this);
    }

    @Override
    protected void initViews() {
        recyclerView = (CommonRecyclerView) findViewById(AppResources.IdRes2.recycler_view);
        // The empty view is inflated with no parent, so root layout attributes in that XML are not
        // applied when it is inflated.
        recyclerView.setEmptyView(LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.bm_view_empty,null));
    }

    @Override
    protected void initData2() {
        mTitleView.getTextView().setText("信用卡还款记录");
        // Title and empty text are set before loadStages, so they are already in place whatever
        // the presenter delivers.
        recyclerView.setEmptyText("暂无还款记录");
        ((StageListContracts.StageListPresenter) presenter).loadStages();
    }

    @Override
    public void showStages(List list) {
        // A null result is treated as an empty list, so the adapter and the decoration never
        // receive null.
        List thelist = list == null ? new ArrayList<>() : list;
        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter(thelist, new RepayRecordItemHomePageViewHolder(this));
        // The decoration is given the same list instance as the adapter, so both work from the
        // same rows.
        recyclerView.addItemDecoration(new BmCreditRepayRecordDecoration(getContext(), thelist));
        if (adapter != null)
            recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the measured span
        // covers the base class's creation work.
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
