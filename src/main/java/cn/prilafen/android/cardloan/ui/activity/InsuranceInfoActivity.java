package cn.prilafen.android.cardloan.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.prilafen.android.cardloan.R;
import cn.prilafen.android.cardloan.api.ApiUrls;
import cn.prilafen.android.cardloan.model.response.InsuranceInfoOutput;
import cn.prilafen.android.common.finance.ui.commonview.SimpleItemView;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 保险详情：the loan's insurance order, one row per item. Started from the loan detail with the
 * insurance order id and the business type.
 */
public class InsuranceInfoActivity extends BaseActivity {

    private final List<InsuranceInfoOutput.Item> items = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.cdl_activity_insurance_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cdl_title_insurance_info;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_insurance);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                SimpleItemView row = new SimpleItemView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                SimpleItemView row = (SimpleItemView) holder.itemView;
                row.setLeftTextContent(items.get(position).label);
                row.setRightTextContent(items.get(position).value);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        load();
    }

    @Override
    protected void onErrorRefresh() {
        load();
    }

    private void load() {
        hideAll();
        showProgressDialog();
        Map<String, Object> request = new HashMap<>();
        request.put("orderId", getIntent().getStringExtra("cdl_insuranceid"));
        request.put("bizType", getIntent().getIntExtra("bizType", 0));
        NetClient.request(this, ApiUrls.INSURANCE_INFO, request, new NetCallback<InsuranceInfoOutput>() {
            @Override
            public void onSuccess(InsuranceInfoOutput output, boolean fromCache) {
                dismissProgressDialog();
                showContent();
                items.clear();
                if (output != null && output.details != null) {
                    items.addAll(output.details);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showErrorPage(error.getErrorCode());
                ToastUtils.showText(error.getErrorMsg());
            }
        });
    }
}
