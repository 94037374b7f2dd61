/*
 * Shared base for the two paged bill-record screens, the loan record list and the repay record
 * list. initView builds the empty-state views, a RecyclerView and a pull-to-refresh layout. Its
 * refresh resets pageIndex to 0 and its load-more increments it, and each then calls the
 * subclass's loadData. A subclass fetches a page, calls finishRefresh and setLoadMoreEnabled, then
 * either updateRecords or showEmpty. The inner adapter turns the raw records into view models,
 * picks loan or repay display from the first item's type, and on a row click opens the loan stage
 * screen or the bill install screen.
 */
package cn.prilafen.dnh.bill.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.bill.activity.BillInstallActivity;
import cn.prilafen.dnh.bill.activity.LoanStageActivity;
import cn.prilafen.dnh.model.response.LoanRecordInfo;
import cn.prilafen.dnh.model.response.RepayRecordInfo;
import cn.prilafen.dnh.model.viewmodel.BillRecordViewModel;
import cn.prilafen.dnh.ui.compat.SimpleDividerDecoration;
import cn.prilafen.dnh.ui.fragment.BaseFragment;
import cn.prilafen.dnh.ui.imageengine.BFImageView;
import cn.prilafen.dnh.util.HomeNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期记录页面，贷款记录和还款记录共用
 */

public abstract class BillRecordFragment extends BaseFragment {

    protected TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    protected BillRecordAdapter adapter;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Set in initData before the first loadData; subclasses pass it as the request context, and
     * the open-screen methods use it to start activities.
     */
    protected FragmentActivity activity;
    /**
     * Zero-based page number that subclasses use to compute the request offset and finishRefresh
     * uses to pick which spinner to stop; in this class only the refresh and load-more listeners
     * change it.
     */
    protected int pageIndex;

    /**
     * 获取空记录页图标
     */
    protected abstract int getEmptyIconRes();

    /**
     * 获取空记录页文案
     */
    protected abstract int getEmptyTextRes();

    /**
     * 加载页面数据
     */
    protected abstract void loadData();

    /**
     * 更新列表数据
     */
    public void updateRecords(List<?> list) {
        // Calls made before initView has created the adapter are ignored.
        if (adapter != null) {
            adapter.setRecords(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_fragment_bill_record;
    }

    /**
     * Final so every subclass gets the same view setup. It calls the two abstract getters while
     * binding the empty layout, so they must return valid resource ids before any data exists. The
     * empty layout starts hidden and only showEmpty reveals it.
     */
    @Override
    protected final void initView() {
        super.initView();
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);

        emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty_bg);
        emptyImage.setImageResource(getEmptyIconRes());
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty_record);
        emptyText.setText(getEmptyTextRes());
        emptyLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_record);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getActivity()));

        adapter = new BillRecordAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.tr_layout);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always restarts from the first page, so the next success replaces
                // the list instead of appending to it.
                pageIndex = 0;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page number is advanced before the request, so loadData already sees the
                // page it must fetch.
                pageIndex++;
                loadData();
            }
        });
    }

    protected void finishRefresh() {
        if(refreshLayout != null) {
            // Uses the current pageIndex to tell which gesture started the request: page 0 stops
            // the refresh spinner, and any later page stops the load-more spinner.
            if(pageIndex == 0) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
        }
    }

    protected void setLoadMoreEnabled(boolean enable) {
        if(refreshLayout != null) {
            refreshLayout.setEnableLoadmore(enable);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be assigned before loadData runs, because the subclasses' loadData passes it to the
        // network request.
        activity = getActivity();
        loadData();
    }

    @Override
    public void onClick(View v) {}

    protected void showEmpty() {
        // Swaps the refreshable list for the empty layout; this class has no step that swaps them
        // back.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void openLoanStage(LoanRecordInfo recordInfo) {
        Intent intent = new Intent(activity, LoanStageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("loan_stage", recordInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openBillInstall(Object record) {
        Intent intent = new Intent(activity, BillInstallActivity.class);
        if (record instanceof LoanRecordInfo) {
            LoanRecordInfo recordInfo = (LoanRecordInfo) record;
            intent.putExtra("loan_id", recordInfo.loanId);
            intent.putExtra("bank_icon", recordInfo.bankLogo);
            intent.putExtra("card_name", recordInfo.bankName);
            // detail_type tells the bill install screen which list the record came from: 1 for a
            // loan record, 2 for a repay record. A record of any other type starts the screen with
            // no extras.
            intent.putExtra("detail_type", 1);
        } else if (record instanceof RepayRecordInfo) {
            RepayRecordInfo recordInfo = (RepayRecordInfo) record;
            intent.putExtra("loan_id", recordInfo.loanId);
            intent.putExtra("bank_icon", recordInfo .bankLogo);
            intent.putExtra("card_name", recordInfo.bankName);
            intent.putExtra("detail_type", 2);
        }
        activity.startActivity(intent);
    }

    private class BillRecordAdapter extends RecyclerView.Adapter{
        private Context context;
        /**
         * models holds the display rows built from records, and both share the same positions; the
         * click handler relies on that.
         */
        private List<BillRecordViewModel> models = new ArrayList<>();
        private List<?> records;
        private boolean isRepay;//true:还款记录页面;false:分期记录页面

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BillRecordViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public BillRecordAdapter(Context context) {
            this.context = context;
        }

        public void setRecords(List<?> list) {
            // Clearing first makes each call replace the rows rather than append; the subclasses
            // pass their full accumulated list every time.
            models.clear();
            records = list;

            dispatchByType(list);

            notifyDataSetChanged();
        }

        public BillRecordViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new BillRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.dnh_item_bill_record, parent, false));
        }

        public void bindHolder(BillRecordViewHolder holder, int position) {
            BillRecordViewModel viewModel = models.get(position);
            // An empty logo URL leaves the image view untouched, so a recycled row may still show
            // an earlier logo.
            if (!TextUtils.isEmpty(viewModel.bankLogo)) {
                holder.bankLogo.setImageURI(Uri.parse(viewModel.bankLogo));
            }
            holder.bankName.setText(viewModel.bankName);
            // Repay rows format the amount through the repay_record_amount string and colour the
            // status with the repay colour helper; loan rows show the raw amount and use the loan
            // colour helper.
            if (isRepay) {
                holder.billDate.setText(viewModel.billDate);
                holder.billAmount.setText(context.getString(R.string.repay_record_amount, viewModel.billAmount));
                holder.billStatus.setText(viewModel.statusText);
                holder.billStatus.setTextColor(HomeNavigator.getRepayStatusColor(context, viewModel.billStatus));
            } else {
                holder.billDate.setText(viewModel.billDate);
                holder.billAmount.setText(viewModel.billAmount);
                holder.billStatus.setText(viewModel.statusText);
                holder.billStatus.setTextColor(HomeNavigator.getLoanStatusColor(context, viewModel.billStatus));
            }
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the original record, not the view model, at the bound position, and
                    // ignores the click when the list is now shorter than that position.
                    if (records == null || records.size() <= position) {
                        return;
                    }
                    Object record = records.get(position);
                    if (record instanceof LoanRecordInfo) {
                        // A loan record whose status is 1 opens the bill install screen, and any
                        // other status opens the loan stage screen; every non-loan record opens
                        // bill install.
                        if (((LoanRecordInfo) record).status != 1) {
                            openLoanStage((LoanRecordInfo) record);
                        } else {
                            openBillInstall(record);
                        }
                    } else {
                        openBillInstall(record);
                    }
                }
            });
        }

        private void dispatchByType(List<?> list) {
            // The list must be non-null. Its type is decided from the first element only. An empty
            // list adds no rows and leaves isRepay at its previous value.
            if (list.size() == 0) {
                return;
            }
            Object record = list.get(0);
            if (record instanceof LoanRecordInfo) {
                isRepay = false;
                addLoanModels(list);
            } else if (record instanceof RepayRecordInfo) {
                isRepay = true;
                addRepayModels(list);
            }
        }

        private void addLoanModels(List<?> list) {
            // Relies on every element being a LoanRecordInfo, although only the first was checked.
            for (LoanRecordInfo record : (List<LoanRecordInfo>) list) {
                models.add(new BillRecordViewModel(record.bankLogo, record.bankName, record.loanDate
                        , record.loanAmount, record.status, record.statusText
                        , record.colorStart, record.colorEnd));
            }
        }

        private void addRepayModels(List<?> list) {
            for (RepayRecordInfo record : (List<RepayRecordInfo>) list) {
                // Repay rows take the last repay date and repay amount where loan rows take the
                // loan date and loan amount.
                models.add(new BillRecordViewModel(record.bankLogo, record.bankName, record.lastRepayDate
                        , record.repayAmount, record.status, record.statusText
                        , record.colorStart, record.colorEnd));
            }
        }

        class BillRecordViewHolder extends RecyclerView.ViewHolder{
            RelativeLayout contentLayout;
            BFImageView bankLogo;
            TextView bankName;
            TextView billDate;
            TextView billAmount;
            TextView billStatus;

            BillRecordViewHolder(View itemView) {
                super(itemView);
                contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_content);
                bankLogo = (BFImageView) itemView.findViewById(R.id.iv_bank_logo);
                bankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
                billDate = (TextView) itemView.findViewById(R.id.tv_bill_date);
                billAmount = (TextView) itemView.findViewById(R.id.tv_bill_amount);
                billStatus = (TextView) itemView.findViewById(R.id.tv_bill_status);
            }
        }
    }
}
