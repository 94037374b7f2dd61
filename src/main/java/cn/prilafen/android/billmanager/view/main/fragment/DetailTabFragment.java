/*
 * Shows one list of bill or repayment rows in a tab. Each list type has its own list, and one
 * header/footer wrapper is installed as the RecyclerView's adapter by every typed build. Each
 * setter stores a dataType code, refills that type's list and calls refreshList. refreshList
 * either rebuilds the adapter for the type or only redraws, then shows or hides the empty view.
 * rebuildAdapter uses an expandable month/record adapter for types 1, 2 and 5 and a flat
 * tap-to-expand adapter for types 6, 7 and 8, then sets the empty text and plays the row
 * animation. The load-more and latest-bill listeners are read only when type 1 is built, so they
 * must be set before that build.
 */
package cn.prilafen.android.billmanager.view.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFragment;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonExpandableRcvAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.utils.HeaderAndFooterWrapper;
import cn.prilafen.android.billmanager.model.bean.bfloan.DnhCloanDetailInfo;
import cn.prilafen.android.billmanager.model.bean.bld.BldDetailInfo;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanDetailInfo;
import cn.prilafen.android.billmanager.model.bean.response.DnhDetailInfo;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;
import cn.prilafen.android.billmanager.model.bean.stage.StageBillDetailResponse;
import cn.prilafen.android.billmanager.view.bfloanbill.viewholer.DnhDetailViewHolder;
import cn.prilafen.android.billmanager.view.bld.bizview.BldBillDetailItemViewHolder;
import cn.prilafen.android.billmanager.view.creditrepay.viewholder.RepayRecordItemViewHolder;
import cn.prilafen.android.billmanager.view.creditrepay.viewholder.RepayRecordMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.main.viewholder.BillMonthItemRecordViewHolder;
import cn.prilafen.android.billmanager.view.main.viewholder.BillMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.pettyloan.bizview.PettyLoanBillDetailItemViewHolder;
import cn.prilafen.android.billmanager.view.stage.viewholder.StageMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.stage.viewholder.StageRecordItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详单列表tab页
 */
public class DetailTabFragment extends BaseFragment {

    /**
     * Null until initViews runs; while it is null rebuildAdapter does nothing.
     */
    public RecyclerView recyclerView;
    private View emptyView;
    private TextView emptyText;

    /**
     * One list per data type. Only the list matching dataType is displayed, and the others keep
     * their last contents. The fields are public, so they can be replaced from outside, even with
     * null, which rebuildAdapter guards against.
     */
    public List<DnhDetailInfo.DnhBillInfo> dnhBills = new ArrayList<>();
    public List<QueryBillDetailListReponseBean> queryBills = new ArrayList<>();
    public List<StageBillDetailResponse.StageBillInfo> stageBills = new ArrayList<>();
    public List<RepaymentOrderMonthInfo> repaymentOrders = new ArrayList<>();
    public List<DnhCloanDetailInfo.itemInfo> dnhCloanItems = new ArrayList<>();

    public List<BldDetailInfo.itemInfo> bldItems = new ArrayList<>();
    // 小额信贷信贷相关数据
    public List<PettyLoanDetailInfo.itemInfo> pettyLoanItems = new ArrayList<>();

    /**
     * Stays -1 until a setter runs, and rebuildAdapter has no case for -1, so no adapter is
     * installed then. Type 5 is reached only by assigning dataType and stageBills directly and
     * then calling refreshList.
     */
    public int dataType = -1;// 1-信用卡账单 2-还款记录 5-分期商城账单 6-代还信用卡账单 7-Bld账单 8-小额信贷账单

    // The dataType that rebuildAdapter last built a list for.
    private int builtType = -1;

    /**
     * Holds the expandable adapter from the last type 1 or 2 build. Builds for types 5 to 8 use
     * local adapters and leave this field unchanged.
     */
    CommonExpandableRcvAdapter adapter;
    private BaseLoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    BillMonthItemViewHolder.BillActionListener billActionListener;
    /**
     * Created once and reused by every rebuild; only its inner adapter is swapped.
     */
    public HeaderAndFooterWrapper headerFooterWrapper = new HeaderAndFooterWrapper();

    public static DetailTabFragment newInstance() {
        return new DetailTabFragment();
    }

    /**
     * 信用卡详单
     *
     * @param data
     */
    public void setBillRecords(List<QueryBillDetailListReponseBean> data) {
        // The type is stored before the refill so refreshList compares against the new type. The
        // list is cleared in place, and null input leaves it empty, so the empty view is shown.
        dataType = 1;
        queryBills.clear();
        if (data != null) {
            queryBills.addAll(data);
        }
        refreshList();
    }

    /**
     * 信用卡还款记录
     *
     * @param data
     */
    public void setRepaymentOrders(List<RepaymentOrderMonthInfo> data) {
        dataType = 2;
        repaymentOrders.clear();
        if (data != null) {
            repaymentOrders.addAll(data);
        }
        refreshList();
    }

    public void setDnhCloanItems(List<DnhCloanDetailInfo.itemInfo> data) {
        dataType = 6;
        dnhCloanItems.clear();
        if (data != null) {
            dnhCloanItems.addAll(data);
        }
        refreshList();
    }

    public void setBldItems(List<BldDetailInfo.itemInfo> data) {
        dataType = 7;
        bldItems.clear();
        if (data != null) {
            bldItems.addAll(data);
        }
        refreshList();
    }

    public void setPettyLoanItems(List<PettyLoanDetailInfo.itemInfo> data) {
        dataType = 8;
        pettyLoanItems.clear();
        if (data != null) {
            pettyLoanItems.addAll(data);
        }
        refreshList();
    }

    public void setOnLoadMoreListener(BaseLoadMoreAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * There are three paths. The expandable adapter recounts its groups; rows already in the
     * wrapper only need a redraw; anything else, such as the first data for types 5 to 8 or a
     * change of list type, rebuilds the adapter.
     */
    public void refreshList() {
        // builtType differs after a type switch, and also when an earlier rebuild was skipped
        // because the views were not ready. For example, setBillRecords called before initViews
        // leaves builtType at -1, so the next refresh rebuilds.
        if (builtType != dataType) {
            rebuildAdapter();
        } else if (adapter != null && (dataType == 1 || dataType == 2)) {
            adapter.refreshSize();
        } else if (headerFooterWrapper.getRealItemCount() > 0) {
            headerFooterWrapper.notifyDataSetChanged();
        } else {
            // Reached for types 5 to 8 when the wrapper had no rows, such as the first non-empty
            // data after an empty one.
            rebuildAdapter();
        }

        // Uses the wrapper's getRealItemCount on every path, so the empty view matches the rows
        // after the rebuild or redraw above.
        if (headerFooterWrapper.getRealItemCount() > 0) {
            setEmptyVisible(false);
        } else {
            setEmptyVisible(true);
        }
    }

    /**
     * 空页面是否显示
     *
     * @param visible
     */
    public void setEmptyVisible(boolean visible) {
        // emptyView is null before initViews, so an early call has no effect.
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 添加footerView
     *
     * @param view
     */
    public void setFooterView(View view) {
        headerFooterWrapper.removeFooter();
        headerFooterWrapper.addFootView(view);
    }

    /**
     * 设置是否显示上拉加载更多
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // Before rebuildAdapter has built a type 1 or 2 list this field is null and the call does
        // nothing; the first build turns load-more on itself.
        if (adapter != null) {
            adapter.setEnableLoadmore(enabled);
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.bm_tab_fragment;
    }

    @Override
    protected void initViews() {
        emptyView = findView(AppResources.id.bm_ll_empty);
        emptyText = (TextView) findView(AppResources.id.bm_tv_empty);
        recyclerView = (RecyclerView) findView(AppResources.id.id_stickynavlayout_innerscrollview);
        // A vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        // Builds for whatever dataType a setter stored before the views were ready. With -1, no
        // case matches and nothing is installed.
        rebuildAdapter();
    }

    @Override
    protected Presenter createPresenter() {
        // This tab runs without a presenter.
        return null;
    }

    @Override
    public void showErrorPage(int errorCode) {

    }

    @Override
    public void detachView() {
        // The tab has no presenter; detaching closes the host page.
        getActivity().finish();
    }

    /**
     * 设置获取最新账单点击监听
     *
     * @param listener
     */
    public void setBillActionListener(BillMonthItemViewHolder.BillActionListener listener) {
        // Read only when a type 1 list is built. A later change does not reach the month holder
        // that is already built, until the next type 1 rebuild.
        this.billActionListener = listener;
    }

    // 重新创建adapter
    public void rebuildAdapter() {
        // Both the list view and a host activity are needed to build holders and load the
        // animation. If either is missing, builtType is not updated, so a later refreshList tries
        // again.
        if (recyclerView != null && getActivity() != null) {
            // Recorded before the switch, so refreshList can tell which type the current wrapper
            // content was built for.
            builtType = dataType;
            switch (dataType) {
                case 2:// 还款记录
                    if (repaymentOrders == null) {
                        repaymentOrders = new ArrayList<>();
                    }

                    if (repaymentOrders.size() == 0) {
                        // emptyView is found in initViews together with recyclerView, so it is
                        // non-null once recyclerView is.
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    adapter = new CommonExpandableRcvAdapter<>(repaymentOrders, new RepayRecordMonthItemViewHolder(getContext()),
                            new RepayRecordItemViewHolder(getContext()));
                    headerFooterWrapper.setInnerAdapter(adapter);
                    recyclerView.setAdapter(headerFooterWrapper);
                    emptyText.setText("暂无还款记录");
                    // Hands the wrapper, which is now the RecyclerView's adapter, to the
                    // expandable adapter.
                    adapter.setRealAdapter(recyclerView.getAdapter());
                    break;
                case 1:// 信用卡账单
                    if (queryBills == null) {
                        queryBills = new ArrayList<>();
                    }
                    BillMonthItemViewHolder billMonthViewHolder = new BillMonthItemViewHolder(getContext());
                    // The listener current at this moment goes into the template holder, and that
                    // holder's getInstance passes it to each holder it creates.
                    billMonthViewHolder.setBillActionListener(billActionListener);
                    adapter = new CommonExpandableRcvAdapter<>(queryBills, billMonthViewHolder,
                            new BillMonthItemRecordViewHolder(getContext()));
                    headerFooterWrapper.setInnerAdapter(adapter);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(headerFooterWrapper);
                        emptyText.setText("暂无信用卡账单");
                    }
                    adapter.setRealAdapter(recyclerView.getAdapter());
                    // Load-more is wired only if a listener was set before this build, and it is
                    // switched on right away. Type 2 builds never wire load-more.
                    if (loadMoreListener != null) {
                        adapter.initLoadMore(recyclerView, loadMoreListener);
                        adapter.setEnableLoadmore(true);
                    }
                    break;
                case 5:// 分期商城账单
                    if (stageBills == null) {
                        stageBills = new ArrayList<>();
                    }
                    // A local adapter, so the adapter field keeps its last type 1 or 2 value, and
                    // refreshSize and setLoadMoreEnabled never reach this one.
                    CommonExpandableRcvAdapter adapter3 = new CommonExpandableRcvAdapter<>(stageBills, new StageMonthItemViewHolder(getContext()),
                            new StageRecordItemViewHolder(getContext()));
                    headerFooterWrapper.setInnerAdapter(adapter3);
                    recyclerView.setAdapter(headerFooterWrapper);
                    emptyText.setText("暂无分期商城账单");
                    adapter3.setRealAdapter(recyclerView.getAdapter());
                    break;
                case 6:// 代还信用卡账单
                    if (dnhCloanItems == null) {
                        dnhCloanItems = new ArrayList<>();
                    }
                    CommonRecyclerAdapter adapter4 = new CommonRecyclerAdapter<>(dnhCloanItems, new DnhDetailViewHolder(getContext()));
                    headerFooterWrapper.setInnerAdapter(adapter4);
                    recyclerView.setAdapter(headerFooterWrapper);
                    // A tap flips that item's isExpand flag and redraws only that row, using the
                    // position the inner adapter reports.
                    adapter4.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClicked(View View, int position) {
                            dnhCloanItems.get(position).isExpand = !dnhCloanItems.get(position).isExpand;
                            headerFooterWrapper.notifyItemChanged(position);
                        }
                    });
                    emptyText.setText("暂无代还信用卡账单");
                    break;
                case 7:// Bld账单
                    if (bldItems == null) {
                        bldItems = new ArrayList<>();
                    }
                    CommonRecyclerAdapter adapter5 = new CommonRecyclerAdapter<>(bldItems, new BldBillDetailItemViewHolder(getContext()));
                    headerFooterWrapper.setInnerAdapter(adapter5);
                    recyclerView.setAdapter(headerFooterWrapper);
                    adapter5.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClicked(View View, int position) {
                            bldItems.get(position).isExpand = !bldItems.get(position).isExpand;
                            headerFooterWrapper.notifyItemChanged(position);
                        }
                    });
                    emptyText.setText("暂无还款计划");
                    break;
                case 8:// 小额信贷信贷
                    if (pettyLoanItems == null) {
                        pettyLoanItems = new ArrayList<>();
                    }
                    CommonRecyclerAdapter adapter6 = new CommonRecyclerAdapter<>(pettyLoanItems, new PettyLoanBillDetailItemViewHolder(getContext()));
                    headerFooterWrapper.setInnerAdapter(adapter6);
                    recyclerView.setAdapter(headerFooterWrapper);
                    adapter6.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClicked(View View, int position) {
                            pettyLoanItems.get(position).isExpand = !pettyLoanItems.get(position).isExpand;
                            headerFooterWrapper.notifyItemChanged(position);
                        }
                    });
                    emptyText.setText("暂无还款计划");
                    break;
            }

            // Repeats refreshList's check because initData calls rebuildAdapter directly, without
            // going through refreshList.
            if (headerFooterWrapper.getRealItemCount() > 0) {
                setEmptyVisible(false);
            } else {
                setEmptyVisible(true);
            }

            // 设置动画
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(),
                    AppResources.anim.bm_layout_anim_item_bottom_in);
            // Set on every rebuild, so rows animate in after a build but not after a redraw-only
            // refresh.
            recyclerView.setLayoutAnimation(animation);
            recyclerView.scheduleLayoutAnimation();
        }
    }
}
