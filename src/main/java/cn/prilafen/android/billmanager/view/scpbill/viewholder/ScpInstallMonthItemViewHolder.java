/*
 * Binds one installment record row showing the amount, the application date and a settled or
 * unsettled label. Tapping the row opens the installment detail screen with the record's
 * dealRefNo. The row reuses the month row layout of the bill history list, putting the amount into
 * the name slot and the status into the value slot.
 */
package cn.prilafen.android.billmanager.view.scpbill.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentRecord;
import cn.prilafen.android.billmanager.view.scpbill.ScpInstallmentDetailActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ScpInstallMonthItemViewHolder extends BaseViewHolder {
    private TextView amountView;
    private TextView dateView;
    private TextView statusView;

    @Override
    public void setData(Object o, int position) {
        bindItem((ScpInstallmentRecord.InstallmentItem) o, position);
    }

    public ScpInstallMonthItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bf_item_scp_month;
    }

    @Override
    public void onCreateView() {
        this.amountView = (TextView) findViewById(AppResources.IdRes2.bm_tv_name);
        this.dateView = (TextView) findViewById(AppResources.IdRes2.bm_tv_date);
        this.statusView = (TextView) findViewById(AppResources.IdRes2.bm_tv_value);
    }

    public void bindItem(final ScpInstallmentRecord.InstallmentItem item, int position) {
        this.amountView.setText(StringUtils.orEmpty(item.amount));
        this.dateView.setText("申请时间 " + StringUtils.orEmpty(item.applyDate));
        // A status of 0 is shown as settled; any other value, including unknown codes, is shown as
        // unsettled.
        this.statusView.setText(item.status == 0 ? "已结清" : "未结清");

        // Replaced on every bind and bound to this item, so a recycled row always opens the record
        // it displays.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), ScpInstallmentDetailActivity.class);
                // dataType is fixed at 3 for these rows, unlike the history month holder, which
                // passes its constructor value.
                intent.putExtra("dataType", 3);
                intent.putExtra("dealRefNo", item.dealRefNo);
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public BaseViewHolder<ScpInstallmentRecord.InstallmentItem> getInstance() {
        return new ScpInstallMonthItemViewHolder(getContext());
    }
}
