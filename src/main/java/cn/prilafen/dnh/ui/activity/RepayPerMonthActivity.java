/*
 * Shows a per-period repayment plan in an expandable list and opens the first group on entry. Each
 * serializable entry passed under "repay_per_month" becomes one group holding its date, amount and
 * the source bean, plus a single child holding its remark. The extra must be present and hold at
 * least one entry, because the loop reads its size and expandGroup(0) targets the first group.
 */
package cn.prilafen.dnh.ui.activity;

import android.widget.ExpandableListView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.AppResourceIds;
import cn.prilafen.dnh.model.beans.RepayPerMonthChildInfo;
import cn.prilafen.dnh.model.beans.RepayPerMonthInfo;
import cn.prilafen.dnh.model.response.PreOrderInfoOutput;
import cn.prilafen.dnh.ui.adapter.RepayPerMonthAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 每期账单
 */

public class RepayPerMonthActivity extends BaseActivity {
    private ExpandableListView listView;
    private RepayPerMonthAdapter adapter;
    private List<PreOrderInfoOutput.RepaiesListBean> repayList;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.Layout.dnh_activity_repay_per_month;
    }

    @Override
    protected int getTitleResId() {
        return AppResourceIds.StringIds.repay_per_month;
    }

    @Override
    protected void initView() {
        super.initView();

        // The cast is unchecked, so the caller must put a List of RepaiesListBean under this key.
        repayList = (List<PreOrderInfoOutput.RepaiesListBean>) getIntent().getSerializableExtra("repay_per_month");
        List<RepayPerMonthInfo> infolist = new ArrayList<>();

        for (int i = 0; i < repayList.size(); i++) {
            // Each group gets exactly one child, so expanding a period shows only its remark.
            List<RepayPerMonthChildInfo> chlidList = new ArrayList<>();
            PreOrderInfoOutput.RepaiesListBean bean = repayList.get(i);
            RepayPerMonthChildInfo chlidInfo = new RepayPerMonthChildInfo();
            chlidInfo.setRemark(bean.remark);
            chlidList.add(chlidInfo);
            RepayPerMonthInfo info = new RepayPerMonthInfo(bean.repayDate, bean.repayAmount, chlidList, bean);
            infolist.add(info);
        }
        listView = (ExpandableListView) findView(AppResourceIds.Id.rv_container);

        adapter = new RepayPerMonthAdapter(this, infolist);
        // A null group indicator hides the default expand arrow on each group row.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        listView.expandGroup(0);

    }
}
