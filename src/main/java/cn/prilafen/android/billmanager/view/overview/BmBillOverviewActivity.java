/*
 * Lists the user's bills in a swipeable list under a three-column grid of bill types, and leaves
 * loading and changes to a presenter through the overview contract. initViews wires the views, the
 * swipe adapter over the shared bills list and the row listeners. initData2 subscribes to the
 * event bus and starts the first load, and later resumes ask for a refresh. The presenter sends
 * results back through showItems, showItemDetail and showEmptyState, which rebuilds the type grid
 * according to the drop-button filter. A tap on a row opens a detail screen chosen by the bill's
 * class.
 */
package cn.prilafen.android.billmanager.view.overview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import cn.prilafen.android.billmanager.contract.BillOverviewContract;
import cn.prilafen.android.billmanager.event.BillEvent2;
import cn.prilafen.android.billmanager.presenter.BillOverviewPresenter;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.BillOverViewItemBean;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhEntrance;
import cn.prilafen.android.billmanager.view.main.BmCreditBillDetailActivity;
import cn.prilafen.android.billmanager.view.overview.viewholder.BillOverViewHolder;
import cn.prilafen.android.billmanager.view.scpbill.entrance.BmScpBillEntrance;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageEntrance;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
@NBSInstrumented
public class BmBillOverviewActivity extends MVPBaseActivity implements BillOverviewContract.View2 {

    /**
     * Three-column grid of bill-type tags; each showEmptyState call gives it a new adapter.
     */
    private RecyclerView recyclerView;
    private CheckableImageButton dropButton;
    // 0 while the drop button is checked, 1 otherwise
    private int filterMode;
    private View emptyView;
    private ListView listView;

    /**
     * Swipe-capable list adapter over bills; its rows' delete callbacks go through the holder's
     * delete listener to the presenter.
     */
    private BaseSwipeAdapter adapter;
    /**
     * Cleared after the first onResume, so only later resumes trigger a refresh.
     */
    private boolean firstResume = true;

    /**
     * Handed by reference to the list adapter and only mutated in place, never reassigned, so the
     * adapter always reads the current contents.
     */
    private List<BillOverViewItemBean> bills = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Protected factory that createPresenter delegates to; a subclass can override it to supply a
     * different Presenter2.
     */
    protected BillOverviewContract.Presenter2 buildPresenter() {
        return new BillOverviewPresenter(this);
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes2.bm_title_bill_overview;
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_bill_overview;
    }

    @Override
    protected int getRightIcon() {
        return AppResources.DrawableRes2.bm_icon_hidden_card_manager;
    }

    /**
     * Opens the hidden-cards manager screen from the title bar's right icon.
     */
    @Override
    protected View.OnClickListener getRightIconClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(new Intent(getActivity(), BmHiddenCardsManagerActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        };
    }

    /**
     * Any BillEvent2 posted on the default bus while this activity is registered closes the
     * screen, whatever it is showing.
     */
    @Subscribe
    public void onEvent(BillEvent2 event) {
        finish();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes2.bm_gv_tabs);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dropButton = (CheckableImageButton) findViewById(AppResources.IdRes2.bm_cb_drop);
        emptyView = findViewById(AppResources.IdRes2.bm_ll_empty);
        listView = (ListView) findViewById(AppResources.IdRes2.bm_lv_bill_overview);
        // Each tap flips the check state itself and then rebuilds the type grid. Checked gives
        // filterMode 0, which shows all overview types; unchecked gives 1, which shows only the
        // visible types.
        dropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dropButton.toggle();
                if (dropButton.isChecked()) {
                    filterMode = 0;
                } else {
                    filterMode = 1;
                }
                showEmptyState();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // setChecked does not fire the click listener, so filterMode keeps its default 0, which
        // already matches the checked state; the grid is not built here.
        dropButton.setChecked(true);

        // One holder serves as the row template: its item clicks open details and its delete
        // callbacks are forwarded to the presenter.
        BillOverViewHolder holder = new BillOverViewHolder(getActivity());
        holder.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                openBillDetail(position);
            }
        });
        holder.setDeleteListener(new BillOverViewHolder.DeleteListener() {
            // Sends the confirmed item to the presenter's selectItem; the position-aware callback
            // below sends it to updateItemAt along with the row index.
            @Override
            public void onConfirmDelete(BillOverViewItemBean item) {
                ((BillOverviewContract.Presenter2) presenter).selectItem(item);
            }

            @Override
            public void onConfirmDeleteAt(BillOverViewItemBean item, final int position) {
                ((BillOverviewContract.Presenter2) presenter).updateItemAt(item, position);
            }
        });
        // Anonymous subclass whose only job is to name the swipe layout id inside each row.
        adapter = new BaseSwipeAdapter(bills, holder) {
            @Override
            public int getSwipeLayoutResourceId(int position) {
                return AppResources.IdRes2.bm_swipe;
            }
        };

        // Single mode keeps at most one row swiped open at a time.
        adapter.setMode(Attributes.Mode.Single); //设置mode
        listView.setAdapter(adapter);
    }

    /**
     * Picks the target screen from billClass. Class 6 launches BmStageEntrance, 7 BmDnhEntrance, 8
     * BmCloanEntrance, 9 BmScpBillEntrance and 2 BmCreditBillDetailActivity. Any other class
     * returns without starting anything.
     */
    private void openBillDetail(int position) {
        // position comes from the list's item click and indexes bills directly, so the list must
        // not have changed since that row was drawn.
        final BillOverViewItemBean item = bills.get(position);
        Class clasz;
        switch (item.billClass) {
            case 6:
                clasz = BmStageEntrance.class;
                break;
            case 7:
                clasz = BmDnhEntrance.class;
                break;
            case 8:
                clasz = BmCloanEntrance.class;
                break;
            case 9:
                clasz = BmScpBillEntrance.class;
                break;
            case 2:
                clasz = BmCreditBillDetailActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(getActivity(), clasz);
        // The BillInfo takes the row's card number, bank number, bill id and bank name. For class
        // 2 it is sent as the billInfo extra.
        BillInfo billInfo = new BillInfo();
        billInfo.cardNumber = item.cardNumber;
        billInfo.bankNo = item.bankNo;
        billInfo.billId = item.billId;
        billInfo.bankName = item.bankName;
        // Sets the extras for the chosen screen. billType does not equal billClass: class 6 sends
        // 4, 7 sends 5, 8 sends 6 and 9 sends 9.
        switch (item.billClass) {
            case 6:
                intent.putExtra("billType", 4);
                break;
            case 7:
                intent.putExtra("billType", 5);
                break;
            case 8:
                intent.putExtra("billType", 6);
                break;
            case 2:
                intent.putExtra("billInfo", billInfo);
                break;
            case 3:
                intent.putExtra("alipay_info", new AlipayBillMainInfo(item.billId));
                break;
            case 4:
                intent.putExtra("gjjInfo", new GjjInfo(item.billId));
                break;
            case 5:
                billInfo.billTypeId = 3;
                intent.putExtra("billInfo", billInfo);
                break;
            case 9:
                intent.putExtra("billType", 9);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Registers this activity on the default event bus so BillEvent2 can close it, then asks the
     * presenter for the first overview load.
     */
    @Override
    protected void initData2() {
        EventBus.getDefault().register(this);
        ((BillOverviewContract.Presenter2) presenter).loadOverview();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The first resume skips the refresh and leaves the initial load to initData2's
        // loadOverview. Each later resume, such as coming back from a detail screen, asks the
        // presenter to refresh.
        if (!firstResume) {
            ((BillOverviewContract.Presenter2) presenter).refresh();
        }
        firstResume = false;
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "cn.prilafen.android.billmanager.view.overview.BmBillOverviewActivity");
    }

    @Override
    public void showEmptyState() {

        if (filterMode == 0) {
            CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<>(((BillOverviewContract.Presenter2) presenter).getOverviewTypes(), new BillOverViewTypeViewHolder(BmBillOverviewActivity.this));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                // The list is fetched from the presenter again at click time, so position must
                // still match whatever list the presenter returns then.
                @Override
                public void onItemClicked(View view, int position) {
                    ((BillOverviewContract.Presenter2) presenter).selectType(((BillOverviewContract.Presenter2) presenter).getOverviewTypes().get(position));
                }
            });
        } else {
            CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<>(((BillOverviewContract.Presenter2) presenter).getVisibleTypes(), new BillOverViewTypeViewHolder(BmBillOverviewActivity.this));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(View view, int position) {
                    ((BillOverviewContract.Presenter2) presenter).selectType(((BillOverviewContract.Presenter2) presenter).getVisibleTypes().get(position));
                }
            });
        }
    }


    /**
     * Refills bills in place, so the adapter keeps reading the same list. Null or an empty list
     * clears it and shows the empty view; two items, for example, hide the empty view and draw two
     * rows after the notify.
     */
    @Override
    public void showItems(List<BillOverViewItemBean> items) {
        bills.clear();
        if (items != null && !items.isEmpty()) {
            bills.addAll(items);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the given item from bills by equality and tells the adapter to redraw; the item must
     * still be in the list.
     */
    @Override
    public void showItemDetail(BillOverViewItemBean item) {
        int index = bills.indexOf(item);
        bills.remove(index);
        adapter.notifyDatasetChanged();
    }

    /**
     * This and the lifecycle overrides below wrap the superclass calls in instrumentation hooks
     * and add no behaviour of their own.
     */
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
