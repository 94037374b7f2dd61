/*
 * Binds one month row of a bill history list and opens the history bill screen when the row is
 * tapped. The dataType given at construction goes into every click's intent and into copies made
 * by getInstance, so all rows built from one holder share it. billDate comes from the row's own
 * item.
 */
package cn.prilafen.android.billmanager.view.scpbill.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHistoryBillListResponseBean;
import cn.prilafen.android.billmanager.view.scpbill.entrance.BmScpHistoryBillEntrance;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ScpBillHistoryMonthItemViewHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView dateView;
    private TextView amountView;

    /**
     * Passed unchanged to the next screen as the "dataType" extra; this holder does not otherwise
     * read it.
     */
    private int dataType;

    @Override
    public void setData(Object o, int position) {
        // Casts to MonthBillList; items of any other type throw ClassCastException.
        bindItem((ScpHistoryBillListResponseBean.MonthBillList) o, position);
    }

    public ScpBillHistoryMonthItemViewHolder(Context context, int dataType) {
        super(context);
        this.dataType = dataType;
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bf_item_scp_month;
    }

    @Override
    public void onCreateView() {
        this.titleView = (TextView) findViewById(AppResources.IdRes2.bm_tv_name);
        this.dateView = (TextView) findViewById(AppResources.IdRes2.bm_tv_date);
        this.amountView = (TextView) findViewById(AppResources.IdRes2.bm_tv_value);
    }

    /**
     * The click listener is replaced on each bind and captures this item, so a recycled row opens
     * the month it currently shows.
     */
    public void bindItem(final ScpHistoryBillListResponseBean.MonthBillList item, int position) {
        this.titleView.setText(StringUtils.orEmpty(item.month));
        this.dateView.setText(StringUtils.orEmpty(item.billPeriod));
        this.amountView.setText(StringUtils.orEmpty(item.amount));

        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), BmScpHistoryBillEntrance.class);
                intent.putExtra("dataType", dataType);
                intent.putExtra("billDate", item.billDate);
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public BaseViewHolder<ScpHistoryBillListResponseBean.MonthBillList> getInstance() {
        // Copies dataType so new holders open the same kind of history as this one.
        return new ScpBillHistoryMonthItemViewHolder(getContext(), this.dataType);
    }
}
