/*
 * Shows the user's bill summary cards in a swipeable list, under a three-column row of filter
 * tabs. The drop button switches the tabs between two presenter-supplied lists: overviewType 0
 * uses the bill-type list and 1 uses the date list. The presenter sends results back through
 * showBills and removeBill. Both change the shared bills list in place and then notify the swipe
 * adapter. Tapping a card opens BillDetailActivity with extras chosen by the item's billClass, and
 * swipe deletes are handed to the presenter. Any LoadBillEvent on EventBus closes the screen.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import cn.prilafen.android.billmanager.contract.BillOverviewContract;
import cn.prilafen.android.billmanager.presenter.BillOverviewPresenter;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.BillOverViewItemBean;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.type.BillOverviewType;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillOverViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillOverViewTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BmBillOverviewActivity extends MVPBaseActivity implements BillOverviewContract.View {
    private CheckableImageButton dropButton;
    private View emptyView;
    private RecyclerView tabRecyclerView;
    private ListView billListView;

    /**
     * Built over the same bills instance, so that list must be changed in place (clear, addAll,
     * remove) and never reassigned, or the adapter would keep reading the old list.
     */
    private BaseSwipeAdapter swipeAdapter;
    private List<BillOverViewItemBean> bills = new ArrayList<>();

    /** 账单概览类型（0：卡/账单分类方式， 1：时间分类方式） */
    private int overviewType;

    /**
     * Lets the first onResume skip tryLoadBillOverviewList, which leaves the initial load to
     * initData's init call; every later resume reloads the list.
     */
    private boolean firstLaunch = true;

    @Override
    protected BasePresenter createPresenter() {
        return new BillOverviewPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.bm_title_bill_overview;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bm_activity_bill_overview;
    }

    @Override
    protected int getRightIconRes() {
        return R.drawable.bm_icon_hidden_card_manager;
    }

    @Override
    protected View.OnClickListener createRightIconClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user comes back from the hidden card manager, onResume reloads the
                // list, so cards that were unhidden there show up.
                startActivity(new Intent(getActivity(), BmHiddenCardsManagerActivity.class));
            }
        };
    }

    @Subscribe
    public void onEvent(LoadBillEvent event) {
        // Finishes on any LoadBillEvent and ignores its contents, unlike the import screen, which
        // first checks isSuccess.
        finish();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        tabRecyclerView = (RecyclerView) findViewById(R.id.bm_gv_tabs);
        tabRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        dropButton = (CheckableImageButton) findViewById(R.id.bm_cb_drop);
        emptyView = findViewById(R.id.bm_ll_empty);
        billListView = (ListView) findViewById(R.id.bm_lv_bill_overview);

        dropButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The click listener flips the checked state itself before reading it: checked
                // selects type 0 and unchecked selects type 1.
                dropButton.toggle();
                if(dropButton.isChecked()) {
                    //按照账单类型分类
                    overviewType = 0;
                } else {
                    // 按照时间分类
                    overviewType = 1;
                }
                refreshTabs();
            }
        });
        // setChecked does not run the click listener, so refreshTabs is not called here; the
        // default overviewType of 0 already matches the checked state.
        dropButton.setChecked(true);

        //小卡片信息列表
        BillOverViewHolder baseHolder = new BillOverViewHolder(getActivity());
        // position indexes bills directly, which is valid because the adapter is built over that
        // same list.
        baseHolder.onItemClickListener = new BillTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final BillOverViewItemBean item = bills.get(position);
                Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                BillInfo billInfo = new BillInfo();
                billInfo.cardNumber = item.cardNumber;
                billInfo.bankNo = item.bankNo;
                billInfo.billId = item.billId;

                // billClass 2 and any unlisted value send billInfo unchanged, and 3 and 4 send
                // only billId under their own extra keys. 5, 6 and 7 set billTypeId to 3, 4 and 5
                // before sending billInfo; for example, billClass 6 opens the detail with
                // billTypeId 4.
                switch (item.billClass) {
                    case 2:
                        intent.putExtra("billInfo", billInfo);
                        break;
                    case 3: // 支付宝
                        intent.putExtra("alipay_info", new AlipayBillMainInfo(item.billId));
                        break;
                    case 4: //公积金
                        intent.putExtra("gjjInfo", new GjjInfo(item.billId));
                        break;
                    case 5:
                        billInfo.billTypeId = 3;
                        intent.putExtra("billInfo", billInfo);
                        break;
                    case 6:
                        billInfo.billTypeId = 4;
                        intent.putExtra("billInfo", billInfo);
                        break;
                    case 7:
                        billInfo.billTypeId = 5;
                        intent.putExtra("billInfo", billInfo);
                        break;
                    default:
                        intent.putExtra("billInfo", billInfo);
                        break;

                }
                startActivity(intent);
            }
        };
        // Both callbacks only forward to the presenter; the shown list changes only when the
        // presenter later calls removeBill or showBills.
        baseHolder.actionListener = new BillOverViewHolder.ActionListener() {
            @Override public void onBillDelete(BillOverViewItemBean bill) {
                ((BillOverviewContract.Presenter) presenter).deleteBill(bill);
            }

            @Override
            public void onBillDeleteWithIndex(BillOverViewItemBean bill, int index) {
                ((BillOverviewContract.Presenter) presenter).deleteBillWithIndex(bill, index);
            }
        };

        swipeAdapter = new BaseSwipeAdapter(bills, baseHolder) {
            @Override
            public int getSwipeLayoutResourceId(int position) {
                return R.id.bm_swipe;
            }
        };
        // Single mode lets only one row stay swiped open at a time.
        swipeAdapter.setMode(Attributes.Mode.Single);
        billListView.setAdapter(swipeAdapter);
    }

    /**
     * The screen subscribes to LoadBillEvent here, then starts the presenter.
     */
    @Override
    protected void initData() {
        //注册事件订阅者,接收账单导入事件
        EventBus.getDefault().register(this);
        ((BillOverviewContract.Presenter) presenter).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground after its first launch.
        if (!firstLaunch) {
            BillOverviewContract.Presenter presenter = (BillOverviewContract.Presenter )this.presenter;
            presenter.tryLoadBillOverviewList();
        }
        firstLaunch = false;
    }


    @Override
    public void refreshTabs() {
        // The click handler reads the presenter's list again by position at tap time, so that list
        // must keep the same order as the one handed to the adapter.
        if ( overviewType == 0 ) {
            BillTypeAdapter adapter = new BillTypeAdapter<>( ((BillOverviewContract.Presenter)presenter).getBillOverviewTypeList(),
                    new BillOverViewTypeViewHolder(this));
            tabRecyclerView.setAdapter(adapter);

            adapter.setOnItemClickListenr(new BillTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ((BillOverviewContract.Presenter) presenter).loadNewBillOverviewList(
                            (BillOverviewType) ((BillOverviewContract.Presenter) presenter).getBillOverviewTypeList().get(position));
                }
            });
            // Returning here stops the date-tab branch below from also running.
            return;
        }
        {
            BillTypeAdapter adapter =new BillTypeAdapter<>( ((BillOverviewContract.Presenter)presenter).getDateTypeList(),
                    new BillOverViewTypeViewHolder(this));
            tabRecyclerView.setAdapter(adapter);

            adapter.setOnItemClickListenr(new BillTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ((BillOverviewContract.Presenter) presenter).loadNewBillOverviewList(
                            (BillOverviewType) ((BillOverviewContract.Presenter) presenter).getDateTypeList().get(position));
                }
            });
        }

    }

    @Override
    public void showBills(List<BillOverViewItemBean> bills) {
        // The list is cleared first, so a null or empty result leaves no stale cards behind the
        // empty view.
        this.bills.clear();
        if (bills == null || bills.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            this.bills.addAll(bills);
            emptyView.setVisibility(View.GONE);
        }
        // Runs in both branches, so the list view always matches the new contents.
        swipeAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeBill(BillOverViewItemBean bill) {
        // indexOf matches by equals. A bill that is not in the list, for example one already
        // removed, is ignored.
        int index = bills.indexOf(bill);
        if (index < 0) {
            return;
        }
        bills.remove(index);
        swipeAdapter.notifyDatasetChanged();
    }
}
