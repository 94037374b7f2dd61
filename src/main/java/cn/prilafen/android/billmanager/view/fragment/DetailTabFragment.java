/*
 * Shows one kind of bill list in a RecyclerView, picked by dataType: 0 dnhBills, 1 queryBills, 2
 * repayRecords, 3 alipayBills, 4 gjjYears, 5 stageBills, 6 dnhItems. Callers fill a list, through
 * a setter or directly through the public field, set dataType and call refreshList. refreshAdapter
 * builds the inner adapter for the current type, wraps it in the single HeaderAndFooterWrapper
 * shown by the RecyclerView, and sets the empty-state text. The empty view is shown whenever the
 * wrapper's getRealItemCount() is 0.
 */
package cn.prilafen.android.billmanager.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseFragment;
import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.LoadMoreCallbacks;
import cn.prilafen.android.billmanager.common.widget.recyclerview.utils.HeaderAndFooterWrapper;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillDetailReponseBean;
import cn.prilafen.android.billmanager.model.bean.response.DnhDetailInfo;
import cn.prilafen.android.billmanager.model.bean.response.DnhDetailInfoNext;
import cn.prilafen.android.billmanager.model.bean.response.GjjDetailYear;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;
import cn.prilafen.android.billmanager.model.bean.response.StageBillDetailResponseBean;
import cn.prilafen.android.billmanager.view.adapter.ListAdapter;
import cn.prilafen.android.billmanager.view.adapter.viewholder.AlipayDetailItemRecordViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.AlipayDetailItemViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillMonthItemRecordViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.DnhDetailViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.DnhMonthItemRecordViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.DnhMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.GjjMonthViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.GjjYearViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.RepayRecordItemViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.RepayRecordMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.StageMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.adapter.viewholder.StageRecordItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DetailTabFragment extends BaseFragment {
    public RecyclerView recyclerView;
    private View emptyView;
    private TextView emptyText;
    public List<DnhDetailInfo.DnhBillInfo> dnhBills = new ArrayList<>();
    public List<QueryBillDetailListReponseBean> queryBills = new ArrayList<>();
    public List<AlipayBillDetailReponseBean.AlipayBillDetailMonthItem> alipayBills = new ArrayList<>();
    public List<GjjDetailYear> gjjYears = new ArrayList<>();
    public List<StageBillDetailResponseBean.StageBillInfo> stageBills = new ArrayList<>();
    public List<RepaymentOrderMonthInfo> repayRecords = new ArrayList<>();
    public List<DnhDetailInfoNext.itemInfo> dnhItems = new ArrayList<>();
    /**
     * -1 means no type is chosen. refreshAdapter's switch then builds nothing and only updates the
     * empty view and the animation.
     */
    public int dataType = -1;
    /**
     * Read only when the type-1 adapter is built, so it must be set before refreshAdapter runs for
     * type 1.
     */
    public BillMonthItemViewHolder.OnGetLatestBillListener itemClickListener;
    /**
     * Load-more is wired only if this is non-null when the type-1 adapter is built. Setting it
     * later has no effect on an adapter that already exists.
     */
    public LoadMoreCallbacks.OnLoadMoreListener loadMoreListener;
    /**
     * Assigned only in the type-1 case. refreshList and setLoadMoreEnabled use it when it is
     * non-null.
     */
    ListAdapter adapter;
    /**
     * One wrapper for the fragment's lifetime. Each rebuild swaps its inner adapter, and addFooter
     * places its footer on it.
     */
    public HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper();

    public DetailTabFragment() {

    }

    public static DetailTabFragment newInstance() {
        DetailTabFragment fragment = new DetailTabFragment();
        return fragment;
    }

    @Override
    protected final void initData() {
        refreshAdapter();
    }

    @Override
    protected final void initView() {
        emptyView = findView(BillManagerResources.IdRes.bm_ll_empty);
        emptyText = (TextView) findView(BillManagerResources.IdRes.bm_tv_empty);
        recyclerView = (RecyclerView) findView(BillManagerResources.IdRes.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_tab_fragment;
    }

    @Override
    public final void onStepChanged(int step) {

    }

    /**
     * Copies into the existing dnhBills list rather than replacing it, so an adapter already built
     * on that list sees the new items. It does not redraw; call refreshList afterwards. A null or
     * empty argument leaves the list empty.
     */
    public final void setDnhBills(List<DnhDetailInfo.DnhBillInfo> infos) {
        dataType = 0;
        dnhBills.clear();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                DnhDetailInfo.DnhBillInfo info = infos.get(i);
                dnhBills.add(info);
            }
        }
    }

    /**
     * Same contract as setDnhBills, for type 1: the list instance is kept, null empties it, and
     * refreshList must follow.
     */
    public final void setQueryBills(List<QueryBillDetailListReponseBean> bills) {
        dataType = 1;
        queryBills.clear();
        if (bills != null) {
            queryBills.addAll(bills);
        }
    }

    /**
     * Type 6 is shown through BillTypeAdapter, not ListAdapter. Like the other setters, this keeps
     * the list instance and needs refreshList afterwards.
     */
    public final void setDnhItems(List<DnhDetailInfoNext.itemInfo> items) {
        dataType = 6;
        dnhItems.clear();
        if (items != null) {
            dnhItems.addAll(items);
        }
    }

    /**
     * There are three paths. If a type-1 adapter exists it recalculates its size. Otherwise a
     * wrapper that already has items is just notified. With no items at all, the adapter is
     * rebuilt. For example, a first call after setDnhBills with data finds adapter null and a
     * count of 0, so refreshAdapter builds the type-0 adapter.
     */
    public final void refreshList() {
        if (adapter != null) {
            adapter.refreshSize();
        } else {
            if (wrapper.getRealItemCount() > 0) {
                wrapper.notifyDataSetChanged();
            } else {
                refreshAdapter();
            }
        }
        // emptyView is null until initView runs, so this can be called before the view exists.
        if (emptyView != null) {
            emptyView.setVisibility(wrapper.getRealItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Replaces the footer: the current one is removed before the new view is added.
     */
    public final void addFooter(View view) {
        wrapper.removeFooter();
        wrapper.addFootView(view);
    }

    /**
     * Requires the type-1 adapter to have been built by refreshAdapter, because adapter is
     * assigned only there.
     */
    public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
        adapter.setEnableLoadmore(loadMoreEnabled);
    }

    /**
     * Does nothing until the view exists and the fragment is attached. After that, initData or
     * refreshList calls it again. Each ListAdapter case takes a group view holder and a record
     * view holder. After the wrapper is set on the RecyclerView, getAdapter() returns that
     * wrapper, and it is passed back to the inner adapter through setRealAdapter.
     */
    private void refreshAdapter() {
        if (recyclerView != null && getActivity() != null) {
            // Only the query bill list (type 1) keeps its adapter in the field for paging
            switch (dataType) {
                case 0:
                    if (dnhBills == null) {
                        dnhBills = new ArrayList<>();
                    }
                    DnhMonthItemViewHolder holder = new DnhMonthItemViewHolder(getActivity());
                    ListAdapter dnhAdapter = new ListAdapter(dnhBills, holder, new DnhMonthItemRecordViewHolder(getContext()));
                    wrapper.setInnerAdapter(dnhAdapter);
                    recyclerView.setAdapter(wrapper);
                    emptyText.setText("暂无代还信用卡账单");
                    dnhAdapter.setRealAdapter(recyclerView.getAdapter());
                    break;
                case 1:
                    if (queryBills == null) {
                        queryBills = new ArrayList<>();
                    }
                    BillMonthItemViewHolder itemViewHolder = new BillMonthItemViewHolder(getContext());
                    itemViewHolder.latestBillListener = itemClickListener;
                    adapter = new ListAdapter(queryBills, itemViewHolder, new BillMonthItemRecordViewHolder(getContext()));
                    wrapper.setInnerAdapter(adapter);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(wrapper);
                        emptyText.setText("暂无信用卡账单");
                    }
                    adapter.setRealAdapter(recyclerView.getAdapter());
                    // Load-more is set up only here, for type 1, and only if a listener was given
                    // before this rebuild.
                    if (loadMoreListener != null) {
                        adapter.initLoadMore(recyclerView, loadMoreListener);
                        adapter.setEnableLoadmore(true);
                    }
                    break;
                case 2:
                    if (repayRecords == null) {
                        repayRecords = new ArrayList<>();
                    }
                    if (repayRecords.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    ListAdapter repayAdapter = new ListAdapter(repayRecords, new RepayRecordMonthItemViewHolder(getContext()), new RepayRecordItemViewHolder(getContext()));
                    wrapper.setInnerAdapter(repayAdapter);
                    recyclerView.setAdapter(wrapper);
                    emptyText.setText("暂无还款记录");
                    repayAdapter.setRealAdapter(recyclerView.getAdapter());
                    break;
                case 3:
                    if (alipayBills == null) {
                        alipayBills = new ArrayList<>();
                    }
                    ListAdapter alipayAdapter = new ListAdapter(alipayBills, new AlipayDetailItemViewHolder(getContext()), new AlipayDetailItemRecordViewHolder(getContext()));
                    wrapper.setInnerAdapter(alipayAdapter);
                    recyclerView.setAdapter(wrapper);
                    emptyText.setText("暂无支付宝账单");
                    alipayAdapter.setRealAdapter(recyclerView.getAdapter());
                    break;
                case 4:
                    if (gjjYears == null) {
                        gjjYears = new ArrayList<>();
                    }
                    ListAdapter gjjAdapter = new ListAdapter(gjjYears, new GjjYearViewHolder(getContext()), new GjjMonthViewHolder(getContext()));
                    wrapper.setInnerAdapter(gjjAdapter);
                    recyclerView.setAdapter(wrapper);
                    emptyText.setText("暂无公积金账单");
                    gjjAdapter.setRealAdapter(recyclerView.getAdapter());
                    break;
                case 5:
                    if (stageBills == null) {
                        stageBills = new ArrayList<>();
                    }
                    ListAdapter stageAdapter = new ListAdapter(stageBills, new StageMonthItemViewHolder(getContext()), new StageRecordItemViewHolder(getContext()));
                    wrapper.setInnerAdapter(stageAdapter);
                    recyclerView.setAdapter(wrapper);
                    emptyText.setText("暂无分期商城账单");
                    stageAdapter.setRealAdapter(recyclerView.getAdapter());
                    break;
                case 6:
                    if (dnhItems == null) {
                        dnhItems = new ArrayList<>();
                    }
                    // This case uses a single view holder and is the only one that does not call
                    // setRealAdapter.
                    BillTypeAdapter billTypeAdapter = new BillTypeAdapter(dnhItems, new DnhDetailViewHolder(getContext()));
                    wrapper.setInnerAdapter(billTypeAdapter);
                    recyclerView.setAdapter(wrapper);
                    emptyText.setText("暂无代还信用卡账单");
                    break;
            }
            // Runs after every case, so it overrides the empty-view state set early in case 2.
            if (wrapper.getRealItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Loaded again on every rebuild, so the items animate in each time the adapter is
            // replaced.
            LayoutAnimationController animationController =
                    AnimationUtils.loadLayoutAnimation(getActivity(), BillManagerResources.AnimRes.bm_layout_anim_item_bottom_in);
            recyclerView.setLayoutAnimation(animationController);
            recyclerView.scheduleLayoutAnimation();
        }
    }

}
