/*
 * Shows the net-loan bill types in a grid and opens CreateNetLoanBillActivity from it. initData
 * registers with EventBus and asks the presenter to load the types; the presenter answers through
 * showBillTypes, which builds the adapter and wires the item and custom-entry clicks. A
 * LoadBillEvent reporting success closes the screen, and onDestroy unregisters from EventBus.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseListAdapter;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.contract.BillListPresenter;
import cn.prilafen.android.billmanager.contract.BillTypeListView;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.presenter.BillListPresenterImpl;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillTypeViewHolder2;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NetLoanBillListActivity extends MVPBaseActivity implements BillTypeListView {

    private GridView netLoanGridView;

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_activity_net_loan_bill_list;
    }

    @Override
    protected final BillListPresenter createPresenter() {
        // Created once and reused, so repeated calls return the same presenter. The cast assumes
        // the field holds a BillListPresenter.
        if (presenter == null) {
            presenter = new BillListPresenterImpl(this);
        }
        return (BillListPresenter) presenter;
    }

    @Override
    protected final void initViews() {
        netLoanGridView = (GridView) findViewById(BillManagerResources.IdRes.bm_gv_netloan);
    }

    @Override
    protected final void initData() {
        // Registered here and unregistered in onDestroy, so events reach the activity only between
        // those two calls.
        EventBus.getDefault().register(this);
        ((BillListPresenter) presenter).loadBillTypes();
    }

    /**
     * EventBus's default thread mode delivers on the posting thread. An event whose isSuccess is
     * false leaves the screen open.
     */
    @Subscribe
    public void onEvent(LoadBillEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final int getTitleResId() {
        return BillManagerResources.StringRes2.bm_title_netloanbilllist;
    }

    @Override
    public final void showBillTypes(final List<BillTypeBean> billTypes) {
        // Each call replaces the grid's adapter and resets both click listeners, so a repeat load
        // shows only the newest list.
        BillTypeViewHolder2<BillTypeBean> viewHolder = new BillTypeViewHolder2<>(this, 0);
        BaseListAdapter<BillTypeBean> adapter = new BaseListAdapter<>(billTypes, viewHolder);
        netLoanGridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BillTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(NetLoanBillListActivity.this, CreateNetLoanBillActivity.class);
                // A position outside the list starts the creation screen without the netLoanType
                // extra, the same as the custom entry. The cast requires the bean to be
                // Serializable at runtime.
                if (position < billTypes.size()) {
                    intent.putExtra("netLoanType", (Serializable) billTypes.get(position));
                }
                startActivity(intent);
            }
        });
        // The custom entry opens the creation screen with no preset type.
        findViewById(BillManagerResources.IdRes.bm_ll_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NetLoanBillListActivity.this, CreateNetLoanBillActivity.class);
                startActivity(intent);
            }
        });
    }
}
