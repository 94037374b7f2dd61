/*
 * Shows the unsettled detail for one bill month as stacked sections in a vlayout DelegateAdapter:
 * a header with the unsettled balance, then either the bill items or an empty placeholder. The
 * month comes from the launching intent. The bill is fetched from BILL_DETAIL on every resume and
 * on each pull-to-refresh. Each successful response rebuilds the section list from scratch. A null
 * response or a balance of zero or less closes the page.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.util.AmountUtils;
import cn.prilafen.cloan.utils.ErrorMessageUtil;
import cn.prilafen.cloan.model.request.BillDetailInput;
import cn.prilafen.cloan.model.response.BillDetailOutput;
import cn.prilafen.cloan.ui.adapter.BillDetailEmptyAdapter;
import cn.prilafen.cloan.ui.adapter.BillDetailListAdapter;
import cn.prilafen.cloan.ui.adapter.BillUnsettledHeadAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 账单未支付情况，3个VLayout拼接， head + items/empty组成
 */

public class LoanBillUnsettledActivity extends BaseActivity {

  @BindView(AppResources.Id.recycler_view)
  RecyclerView recyclerView;

  @BindView(AppResources.Id.swipe_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  private BillDetailListAdapter itemsAdapter;

  /**
   * Lays out the sections in the order they appear in adapterList each time setAdapters is called.
   */
  private DelegateAdapter billAdapter;

  private List<DelegateAdapter.Adapter> adapterList;

  private BillUnsettledHeadAdapter headAdapter;

  private BillDetailEmptyAdapter emptyAdapter;

  private String billMonth;

  @Override
  protected int getLayoutId() {
    return AppResources.Layout.cloan_activity_bill_unsettled;
  }

  @Override
  protected int getTitleResId() {
    return AppResources.Str.cloan_unsettled_bill;
  }

  @Override
  protected void bindViews() {
    super.bindViews();

    ButterKnife.bind(this);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadBills();
      }
    });
    swipeRefreshLayout.setColorSchemeResources(
      AppResources.Color.cloan_app_default_start_color,
      AppResources.Color.cloan_app_default_end_color);

    VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    adapterList = new LinkedList<>();
    billAdapter = new DelegateAdapter(layoutManager, false);

    recyclerView.setLayoutManager(layoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    recyclerView.setRecycledViewPool(viewPool);

    viewPool.setMaxRecycledViews(0, 20);

    // head
    SingleLayoutHelper headLayoutHelper = new SingleLayoutHelper();
    headAdapter = new BillUnsettledHeadAdapter(this, headLayoutHelper);
    adapterList.add(headAdapter);

    // 初始化布局
    billAdapter.setAdapters(adapterList);
    recyclerView.setAdapter(billAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloading on every resume keeps the balance current when the user comes back to this page,
    // not only on first open.
    showLoading();
    loadBills();
  }

  @Override
  protected void getIntentData() {
    super.getIntentData();

    // Stays null if the extra is absent, and is sent as is in the request.
    billMonth = getIntent().getStringExtra("bill_detail_month");
  }

  @Override
  protected void loadBill() {
    super.loadBill();
  }

  private void loadBills() {

    BillDetailInput input = new BillDetailInput();
    input.month = billMonth;

    ApiClient.request(LoanBillUnsettledActivity.this, ApiPaths.BILL_DETAIL, input,
      new ApiCallback<BillDetailOutput>() {
        @Override
        public void onSuccess(BillDetailOutput result, boolean cache) {
          handleBillDetail(result);
        }

        @Override
        public void onError(ApiError error) {
          // Errors are shown and keep the page open so the user can pull to refresh and retry.
          hideLoading();
          swipeRefreshLayout.setRefreshing(false);
          ErrorMessageUtil.show(LoanBillUnsettledActivity.this, error.mErrorMsg);
        }

        private void handleBillDetail(BillDetailOutput output) {
          hideLoading();

          swipeRefreshLayout.setRefreshing(false);

          // Example: a balance of "0.00" parses to 0, so nothing is left unsettled and the page
          // closes instead of showing an empty bill.
          if (output == null || AmountUtils.parse(output.balance) <= 0) {
            finish();

            return;
          }

          // Clearing and re-adding gives a fixed section order: the header first, then either
          // items or the empty placeholder.
          adapterList.clear();

          headAdapter.unsettledAmount = output.balance;
          headAdapter.notifyDataSetChanged();
          adapterList.add(headAdapter);

          if (output.itemTotalCount > 0) {
            // 账单详情不为空
            if(!adapterList.contains(itemsAdapter)) {
              SingleLayoutHelper itemsLayoutHelper = new SingleLayoutHelper();
              itemsAdapter = new BillDetailListAdapter(LoanBillUnsettledActivity.this, itemsLayoutHelper);
              adapterList.add(itemsAdapter);
            }

            itemsAdapter.billDetail = output;
            itemsAdapter.hasData = true;
            itemsAdapter.notifyDataSetChanged();
            adapterList.remove(emptyAdapter);
          }
          else {
            // 账单详情为空
            adapterList.remove(itemsAdapter);

            if(!adapterList.contains(emptyAdapter)) {
              SingleLayoutHelper emptyHelper = new SingleLayoutHelper();
              emptyAdapter = new BillDetailEmptyAdapter(LoanBillUnsettledActivity.this, emptyHelper);
              adapterList.add(emptyAdapter);
            }
          }

          // Applies the rebuilt section list; the sections are not laid out again until this call.
          billAdapter.setAdapters(adapterList);
        }
      });
  }

  @Override
  protected void initView() {
    super.initView();
  }
}
