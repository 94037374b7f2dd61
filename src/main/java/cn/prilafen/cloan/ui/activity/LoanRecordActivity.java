/*
 * Shows the paged list of bill records, loaded through BillRecordPresenter, which reports back
 * through the BillRecordView callbacks finishLoading and showRecords. The page field is shared
 * state: pull-to-refresh resets it to 0, load-more increments it, and buildRequest turns it into
 * an offset. showRecords and finishLoading also read page, to decide whether to replace or append
 * rows and which spinner to stop. Each page holds 10 rows, and load-more is switched off once the
 * fetched pages cover the server's count.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.model.beans.BillRecordBean;
import cn.prilafen.cloan.model.request.BillRecordInput;
import cn.prilafen.cloan.model.response.BillRecordOutput;
import cn.prilafen.cloan.presenter.BillRecordPresenter;
import cn.prilafen.cloan.ui.adapter.BillRecordAdapter;
import cn.prilafen.cloan.ui.commonview.SimpleDividerDecoration;
import cn.prilafen.cloan.ui.view.BillRecordView;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordActivity extends BaseActivity implements BillRecordView {

    @BindView(AppResources.Id.ll_empty)
    LinearLayout mEmptyLl;

    @BindView(AppResources.Id.iv_empty_bg)
    ImageView mEmptyIv;

    @BindView(AppResources.Id.tv_empty_record)
    TextView mEmptyRecordTv;

    @BindView(AppResources.Id.rv_record)
    RecyclerView mRecordRv;

    @BindView(AppResources.Id.tr_layout)
    TwinklingRefreshLayout mTrLayout;

    protected BillRecordAdapter adapter;
    /**
     * Zero-based page index, and also the switch between replacing and appending in showRecords.
     */
    protected int page;
    /**
     * After a first page arrives this is the server's rows list itself, and later pages are
     * appended into that same list.
     */
    private List<BillRecordBean> records;
    private BillRecordPresenter presenter;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.cloan_activity_bill_records;
    }

    @Override
    protected int getTitleResId() {
        return AppResources.Str.cloan_loan_repay_record;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        //  初始化presenter
        presenter = new BillRecordPresenter(this, this);

        //  空View相关设置
        mEmptyIv.setImageResource(AppResources.Drawable2.cloan_icon_no_bill);
        mEmptyRecordTv.setText(AppResources.Str.cloan_record_empty);
        // The empty view stays hidden until showRecords receives no data.
        mEmptyLl.setVisibility(View.GONE);

        //  关闭嵌套滑动
        mRecordRv.setNestedScrollingEnabled(false);

        mRecordRv.setLayoutManager(new LinearLayoutManager(this));
        mRecordRv.addItemDecoration(new SimpleDividerDecoration(this));

        adapter = new BillRecordAdapter(this);
        mRecordRv.setAdapter(adapter);

        mTrLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //  初始化页码
                page = 0;
                if (null != presenter) {
                    presenter.loadRecords(buildRequest());
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                presenter.loadRecords(buildRequest());
            }
        });
    }

    /**
     * 获取账单记录列表请求值
     */
    public BillRecordInput buildRequest() {
        // For example, page 2 gives offset 20 and limit 10, which asks for rows 21 to 30.
        BillRecordInput request = new BillRecordInput();
        //  请求起始值 -- 页码 * 每页大小
        request.offset = page * 10;
        //  每页大小
        request.limit = 10;
        return request;
    }

    /**
     * 结束加载更多或刷新操作
     */
    @Override
    public void finishLoading() {
        if (null != mTrLayout) {
            // Page 0 means the call came from the first load or a pull-to-refresh, so the refresh
            // header is closed; any higher page came from load-more, so the footer is closed
            // instead.
            if (page == 0) {
                mTrLayout.finishRefreshing();
            } else {
                mTrLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void showRecords(BillRecordOutput billRecordOutput) {
        //  如果数据为空，展示空View
        if (null == billRecordOutput || billRecordOutput.count == 0 || null == billRecordOutput.rows) {
            // A count of 0 is treated as empty even when rows is non-null.
            mTrLayout.setVisibility(View.GONE);
            mEmptyLl.setVisibility(View.VISIBLE);
        } else {
            if (null == records) {
                records = new ArrayList<>();
            }
            //  如果当前页是第一页，则以服务器的数据为整块数据，否则追加数据
            if (page == 0) {
                records = billRecordOutput.rows;
            } else {
                records.addAll(billRecordOutput.rows);
            }
            //  根据页码和count判断是否需要加载更多
            if ((page + 1) * 10 >= billRecordOutput.count) {
                // Example with count 25: on page 1, 20 rows are covered, which is less than 25, so
                // load-more stays on; on page 2, 30 rows are covered, which is at least 25, so it
                // is switched off.
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }
            //  将数据载入adapter中
            setRecords(records);
        }
    }

    private void setLoadMoreEnabled(boolean enable) {
        if (null != mTrLayout) {
            mTrLayout.setEnableLoadmore(enable);
        }
    }

    /**
     * Requires adapter.records to be non-null whenever it differs from records, because it is
     * cleared before being replaced.
     */
    private void setRecords(List<BillRecordBean> records) {
        if (null != adapter) {
            //  追加分页时adapter与当前列表是同一实例，不能清空
            if (adapter.records != records) {
                adapter.records.clear();
            }
            adapter.records = records;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses page 0, giving offset 0 and limit 10.
        presenter.loadRecords(buildRequest());
    }

}
