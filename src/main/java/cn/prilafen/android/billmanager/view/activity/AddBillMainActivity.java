/*
 * Shows the add-bill menu as two grids of bill types and routes each tap to a screen or a
 * presenter action. initData subscribes to the event bus and asks BillMainPresenterImpl to load
 * bills. The results come back through the BillMainView show methods, which bind each list to its
 * grid. A successful LoadBillEvent closes the screen, and onDestroy drops the bus subscription
 * made in initData.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;
import android.widget.GridView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseItemAdapter;
import cn.prilafen.android.billmanager.common.BaseListAdapter;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.contract.BillMainPresenter;
import cn.prilafen.android.billmanager.contract.BillMainView;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.presenter.BillMainPresenterImpl;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillTypeViewHolder2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddBillMainActivity extends MVPBaseActivity implements BillMainView {

    /**
     * Assigned in initViews and used by showCommonBills, so bills must not be delivered before
     * initViews has run; the same holds for creditBillGrid.
     */
    private GridView commonBillGrid;
    private GridView creditBillGrid;

    @Override
    protected final void initViews() {
        commonBillGrid = (GridView) findViewById(BillManagerResources.IdRes.bm_gv_common_bill);
        creditBillGrid = (GridView) findViewById(BillManagerResources.IdRes.bm_gv_credit_bill);
    }

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_activity_add_bill_main;
    }

    @Override
    protected final int getTitleResId() {
        return BillManagerResources.StringRes2.bm_title_addbill;
    }

    @Override
    protected final BillMainPresenter createPresenter() {
        // Builds the presenter at most once; a later call returns the same instance.
        if (this.presenter == null) {
            this.presenter = new BillMainPresenterImpl(this);
        }
        return (BillMainPresenter) this.presenter;
    }

    @Override
    protected final void initData() {
        // Registration comes before loadBills so that a LoadBillEvent posted while loading still
        // reaches onEvent.
        EventBus.getDefault().register(AddBillMainActivity.this);
        ((BillMainPresenter) this.presenter).loadBills();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to
        // this finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(AddBillMainActivity.this);
    }

    @Override
    public final void showCreditBills(final List<BillTypeBean> bills) {
        final BillTypeViewHolder2 holder = new BillTypeViewHolder2<>(this,
                0);
        final BaseListAdapter adapter = new BaseListAdapter<>(bills,
                holder);
        this.creditBillGrid.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int i) {
                // Routing is by bean id, not by position, so the grid may be ordered freely. Id
                // 100 opens AddCreditBillMainActivity, id 200 opens NetLoanBillListActivity, and
                // any other id is ignored. Each handled tap sends its trace event before it starts
                // the screen.
                switch ((bills.get(i)).getId()) {
                    case 100:
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_SUBSCRIBE_CREDIT);
                        AddBillMainActivity.this.startActivity(new Intent(AddBillMainActivity.this,
                                AddCreditBillMainActivity.class));
                        return;
                    case 200:
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_SUBSCRIBE_WD);
                        AddBillMainActivity.this.startActivity(new Intent(AddBillMainActivity.this,
                                NetLoanBillListActivity.class));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public final void showCommonBills(List<BillTypeBean> bills) {
        final BillTypeViewHolder2 holder = new BillTypeViewHolder2<>(this,
                0);
        final BaseListAdapter adapter = new BaseListAdapter<>(bills,
                holder);
        this.commonBillGrid.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int i) {
                // Unlike the credit grid, this one routes by position. Cells 0 and 1 call the two
                // presenter open methods, so the presenter's list order decides which bill type
                // each action belongs to. Any further cell does nothing.
                switch (i) {
                    case 0:
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_SUBSCRIBE_ZFB);
                        ((BillMainPresenter) AddBillMainActivity.this.presenter).openAlipayBill();
                        return;
                    case 1:
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_SUBSCRIBE_GJJ);
                        ((BillMainPresenter) AddBillMainActivity.this.presenter).openProvidentFundBill();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public final void showHiddenBills(List<BillTypeBean> bills) {
        BillTypeViewHolder2 holder = new BillTypeViewHolder2<>(this,
                0);
        new BaseListAdapter<>(bills, holder);
    }

    @Subscribe
    public void onEvent(LoadBillEvent event) {
        // Close once a bill has been loaded successfully
        if (event.isSuccess()) {
            // Leaves the menu whenever a bill load reports success; an event with a failed load
            // keeps it open.
            finish();
        }
    }
}
