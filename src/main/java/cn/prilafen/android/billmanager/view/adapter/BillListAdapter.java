package cn.prilafen.android.billmanager.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.model.bean.BillInfo;

/**
 * The home's bill list: a header view at position 0, one swipe row per bill (a copy of the given
 * view holder) and a footer view after the last bill. A bill at index i of the list is at adapter
 * position i + 1. In Single mode opening one row's actions closes the others.
 */
public class BillListAdapter extends BaseLoadMoreAdapter implements SwipeAdapterInterface, SwipeItemMangerInterface {

    private static final int TYPE_BILL = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<BillInfo> bills;
    private final BaseViewHolder<BillInfo> prototype;
    private final SwipeItemRecyclerMangerImpl swipeManager = new SwipeItemRecyclerMangerImpl(this);
    private View headerView;
    private View footerView;

    public BillListAdapter(List<BillInfo> bills, BaseViewHolder<BillInfo> prototype) {
        this.bills = bills;
        this.prototype = prototype;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        swipeManager.setMode(mode);
    }

    @Override
    public Attributes.Mode getMode() {
        return swipeManager.getMode();
    }

    @Override
    public void openItem(int position) {
        swipeManager.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        swipeManager.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        swipeManager.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        swipeManager.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return swipeManager.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return swipeManager.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        swipeManager.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return swipeManager.isOpen(position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return BillManagerResources.IdRes.bm_swipe;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position <= bills.size() ? TYPE_BILL : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headerView : footerView;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        BaseViewHolder<BillInfo> row = prototype.createHolder();
        row.inflate2(parent);
        row.recycle();
        return new BillTypeAdapter.Holder<>(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BillTypeAdapter.Holder) {
            ((BillTypeAdapter.Holder<BillInfo>) holder).row.bind(bills.get(position - 1), position - 1);
            swipeManager.bindView(holder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        return 1 + bills.size() + (footerView == null ? 0 : 1);
    }
}
