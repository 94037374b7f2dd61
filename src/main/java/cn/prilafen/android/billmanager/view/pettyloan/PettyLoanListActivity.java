/*
 * Shows a paged list of either loan records or repayment records, chosen by the presenter's
 * getDataType: 0 for loans, 1 for repayments. initViews sets the empty text and title for that
 * type and asks for the first page, offset 0 with 30 items. Each page comes back through
 * showRecords, which either replaces or appends to dataList. On the first call it also creates the
 * adapter and the year decoration and wires load-more, which requests the offset pageIndex × 30. A
 * page of exactly 30 items means more may follow, and a CloseEvent on the default EventBus
 * finishes the screen.
 */
package cn.prilafen.android.billmanager.view.pettyloan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.common.widget.recyclerview.decoration.BmItemYearDecoration;
import cn.prilafen.android.billmanager.contract.GraceRecordContracts;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRecordListResponseBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRepayRecordListResponseBean;
import cn.prilafen.android.billmanager.presenter.PettyLoanRecordPresenter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class PettyLoanListActivity extends MVPBaseActivity implements GraceRecordContracts.GraceRecordView {
    /**
     * Assigned in initViews and used by showRecords to attach the adapter, the decoration and
     * load-more.
     */
    CommonRecyclerView recyclerView;

    private BaseLoadMoreAdapter adapter;
    /**
     * The adapter is given this list when it is created, and showRecords then changes it in place
     * before notifying the adapter.
     */
    private List dataList = new ArrayList();
    /**
     * Set after each page: true only when that page held exactly 30 items.
     */
    private boolean hasMoreData;
    /**
     * Marks a pending load-more request so that the next showRecords appends to the list instead
     * of replacing it.
     */
    private boolean isLoadingMore;
    /**
     * Counts the pages requested beyond the first. The offset sent to the presenter is pageIndex ×
     * 30.
     */
    private int pageIndex = 0;

    public PettyLoanListActivity() {
    }

    @Override
    protected Presenter createPresenter() {
        return this.createListPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_petty_loan_list;
    }

    protected PettyLoanRecordPresenter createListPresenter() {
        return new PettyLoanRecordPresenter(this);
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        if (event.shouldFinish) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        recyclerView = (CommonRecyclerView) findViewById(AppResources.IdRes2.recycler_view);
        recyclerView.setEmptyView(LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.bm_view_empty, null));
        // A data type other than 0 or 1 sets no empty text and no title, and loads nothing.
        switch (((GraceRecordContracts.GraceRecordPresenter) this.presenter).getDataType()) {
            case 1:
                this.recyclerView.setEmptyText("暂无还款记录");
                this.mTitleView.getTextView().setText("还款记录");
                ((GraceRecordContracts.GraceRecordPresenter) this.presenter).loadRepayRecordList(0, 30);
                break;
            case 0:
                this.recyclerView.setEmptyText("暂无借款记录");
                this.mTitleView.getTextView().setText("借款记录");
                ((GraceRecordContracts.GraceRecordPresenter) this.presenter).loadRecordList(0, 30);
                break;
        }
    }

    @Override
    protected void initData2() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void showRecords(List list) {
        // A first page, or any response that is not load-more, replaces the whole list. A
        // load-more response is appended after the existing rows.
        if (this.isLoadingMore) {
            this.dataList.addAll(list);
        } else {
            this.dataList.clear();
            this.dataList.addAll(list);
        }

        if (adapter == null) {
            // The adapter and the decoration are built only once. The decoration's year list is
            // computed from dataList as it stands at that moment.
            adapter = PettyLoanAdapterFactory.createAdapter(((GraceRecordContracts.GraceRecordPresenter) this.presenter).getDataType(), this.dataList, getContext());
            BmItemYearDecoration decoration = new BmItemYearDecoration(getContext(), this.buildYearList(this.dataList));
            this.recyclerView.addItemDecoration(decoration);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.initLoadMore(this.recyclerView, new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // For example, after a full first page pageIndex becomes 1 and the request
                    // starts at offset 30; the next one starts at 60.
                    if (PettyLoanListActivity.this.hasMoreData) {
                        PettyLoanListActivity.this.isLoadingMore = true;
                        PettyLoanListActivity.this.pageIndex++;
                        if (((GraceRecordContracts.GraceRecordPresenter) PettyLoanListActivity.this.presenter).getDataType() == 0) {
                            ((GraceRecordContracts.GraceRecordPresenter) PettyLoanListActivity.this.presenter).loadRecordList(PettyLoanListActivity.this.pageIndex * 30, 30);
                        } else {
                            ((GraceRecordContracts.GraceRecordPresenter) PettyLoanListActivity.this.presenter).loadRepayRecordList(PettyLoanListActivity.this.pageIndex * 30, 30);
                        }
                    } else {
                        // When the last page was short, load-more is switched off here instead of
                        // sending a request.
                        PettyLoanListActivity.this.adapter.setEnableLoadmore(false);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        if (this.isLoadingMore) {
            // The load-more indicator is finished only for responses that answer a load-more
            // request.
            this.adapter.finishLoadmore();
        }

        this.isLoadingMore = false;
        // A page of 30 keeps load-more on, while a page of 12, or an empty page, turns it off.
        this.hasMoreData = list.size() == 30;
        this.adapter.setEnableLoadmore(this.hasMoreData);
    }

    /**
     * Returns one year string per record, in list order, cast to the bean for the current data
     * type. A null list gives an empty result, and so does any data type other than 0 or 1.
     */
    public List<String> buildYearList(List<Object> list) {
        List<String> result;
        if (list == null) {
            result = new ArrayList();
        } else {
            result = new ArrayList();
            switch (((GraceRecordContracts.GraceRecordPresenter) this.presenter).getDataType()) {
                case 1:
                    for (int i = 0; i < list.size(); ++i) {
                        result.add(((PettyLoanRepayRecordListResponseBean) list.get(i)).repaymentYear);
                    }
                    break;
                case 0:
                    for (int i = 0; i < list.size(); ++i) {
                        result.add(((PettyLoanRecordListResponseBean) list.get(i)).loanYear);
                    }
                    break;
            }
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The tracing hooks wrap super.onCreate here, just as the other lifecycle overrides wrap
        // theirs.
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
