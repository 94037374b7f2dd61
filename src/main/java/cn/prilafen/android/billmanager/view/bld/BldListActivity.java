/*
 * Lists loan records or repayment records, chosen by the presenter's getCount value: 0 gives loan
 * records, 1 gives repayment records, and any other value configures nothing. initViews sets the
 * empty view, the title and the first request, and showList takes each list that comes back. The
 * loan list is replaced whole on each call. The repayment list pages in blocks of 30, with
 * pageIndex, loadingMore and hasMore tracking where the next page starts and whether one should be
 * fetched.
 */
package cn.prilafen.android.billmanager.view.bld;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.common.widget.recyclerview.decoration.BfBldRepayRecordDecoration;
import cn.prilafen.android.billmanager.contract.SelectionContract;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.presenter.BldRecordPresenter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class BldListActivity extends MVPBaseActivity implements SelectionContract.View2{


    CommonRecyclerView recyclerView;
    private BaseLoadMoreAdapter adapter;
    /**
     * Collects repayment pages across loads; it is cleared and refilled in place rather than
     * reassigned. pageIndex counts the pages fetched after the first.
     */
    private List items = new ArrayList<>();
    private int pageIndex = 0;
    /**
     * loadingMore is true only between a load-more request and the showList that answers it.
     * hasMore is true when the last page came back full.
     */
    private boolean loadingMore;
    private boolean hasMore;


    @Override
    protected Presenter createPresenter() {
        return createPresenter3();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_bld_list;
    }

    protected BldRecordPresenter createPresenter3() {
        return new BldRecordPresenter(this);
    }

    @Subscribe
    public void onEvent(CloseEvent closeEvent) {
        // Closes the screen only for events with shouldFinish set.
        if (closeEvent.shouldFinish) {
            finish();
        }
    }

    @Override
    protected void initViews() {

        recyclerView = (CommonRecyclerView) findViewById(AppResources.IdRes2.recycler_view);
        int dnh = AppResources.LayoutRes2.bm_view_empty;
        // The empty view is inflated without a parent and given to the list; its text is set per
        // mode below.
        View empty = LayoutInflater.from(getContext()).inflate(dnh, null);
        recyclerView.setEmptyView(empty);

        // getCount selects the mode. 0 sets the loan-record texts and calls clear, 1 sets the
        // repayment-record texts and requests the first page with setRange(0, 30), and other
        // values set nothing.
        switch (((SelectionContract.Presenter)presenter).getCount()) {
            case 0:
                recyclerView.setEmptyText("暂无借款记录");
                mTitleView.getTextView().setText("借款记录");
                ((SelectionContract.Presenter)presenter).clear();
                break;
            case 1:
                recyclerView.setEmptyText("暂无还款记录");
                mTitleView.getTextView().setText("还款记录");
                ((SelectionContract.Presenter)presenter).setRange(0, 30);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData2() {

    }

    @Override
    public void showList(List list) {

        switch (((SelectionContract.Presenter)presenter).getCount()) {

            case 0:
                // Loan records build a new adapter from the list on every call, so each result
                // replaces the previous one with no paging.
                adapter = BldAdapterFactory.create(((SelectionContract.Presenter)presenter).getCount(), list, getContext());
                recyclerView.setAdapter(adapter);
                break;
            case 1:

                // A load-more answer appends to items, and any other answer replaces them. For
                // example, a plain reload after two pages drops those 60 rows before adding the
                // new ones.
                if (loadingMore) {
                    items.addAll(list);
                } else {
                    items.clear();
                    items.addAll(list);
                }

                // The adapter, the item decoration and the load-more listener are set up once, on
                // the first page; later pages only notify the existing adapter.
                if (adapter == null) {
                    adapter = BldAdapterFactory.create(((SelectionContract.Presenter)presenter).getCount(), items, getContext());
                    BfBldRepayRecordDecoration decoration = new BfBldRepayRecordDecoration(getContext(), items);
                    recyclerView.addItemDecoration(decoration);

                    recyclerView.setAdapter(adapter);
                    adapter.initLoadMore(recyclerView, new BaseLoadMoreAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Each request for more asks for the next block of 30: pageIndex 1
                            // gives setRange(30, 30) and pageIndex 2 gives setRange(60, 30). When
                            // hasMore is false, load-more is disabled instead.
                            if (hasMore) {
                                loadingMore = true;
                                pageIndex = pageIndex + 1;
                                ((SelectionContract.Presenter)presenter).setRange(pageIndex * 30, 30);
                            } else {
                                adapter.setEnableLoadmore(false);
                            }
                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }
                // finishLoadmore is called only when this list answers a load-more request.
                // loadingMore is reset after it so that the next plain load replaces items.
                if(loadingMore){
                    adapter.finishLoadmore();
                }
                loadingMore = false;
                // A full page of 30 means more may follow. For example, a page of 30 keeps
                // load-more on, while a page of 12 turns it off.
                hasMore = list.size() == 30;
                adapter.setEnableLoadmore(hasMore);

                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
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
