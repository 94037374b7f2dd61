/*
 * Renders one petty-loan record as a list row showing the loan amount, the loan date and whether
 * the loan is settled, and opens the loan's detail screen when the row is tapped. onCreateView
 * looks up the three text views and stores them in fields. bind later fills those fields, so it
 * depends on onCreateView having run first; otherwise the fields are still null. getInstance
 * builds fresh holders of the same type from this holder's context.
 */
package cn.prilafen.android.billmanager.view.pettyloan.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRecordListResponseBean;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanBillDetailActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 类描述：小微账单holder
 */
public class PettyLoanItemViewHolder extends BaseViewHolder<PettyLoanRecordListResponseBean> {

    /**
     * Despite its name, this view shows the formatted loan amount, not a name.
     */
    private TextView nameView;
    private TextView dateView;
    private TextView valueView;

    public PettyLoanItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes2.bm_item_petty_loan_record;
    }

    @Override
    public void onCreateView() {
        this.nameView = (TextView) findViewById(IdRes2.bm_tv_name);
        this.dateView = (TextView) findViewById(IdRes2.bm_tv_date);
        this.valueView = (TextView) findViewById(IdRes2.bm_tv_value);
    }

    @Override
    public BaseViewHolder<PettyLoanRecordListResponseBean> getInstance() {
        // Returns a new holder rather than this one, so a single instance can act as a template
        // that produces a separate holder for each row.
        return new PettyLoanItemViewHolder(getContext());
    }

    @Override
    public void setData(PettyLoanRecordListResponseBean bean, int position) {
        bind(bean, position);
    }

    public void bind(final PettyLoanRecordListResponseBean bean, final int position) {
        // Status 0 shows as settled; every other value, for example 1 or -1, shows as unsettled.
        this.nameView.setText(MoneyFormatter.formatAmount(bean.amount));
        this.dateView.setText("借款日期 " + StringUtils.safeString(bean.loanDate));
        // 0 表示已结清
        this.valueView.setText(bean.status == 0 ? "已结清" : "未结清");

        // Each bind replaces the previous listener, so a recycled row always opens the loan it
        // currently shows. The bean is final so the anonymous listener can capture it.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the whole click handling,
                // including the activity launch.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), PettyLoanBillDetailActivity.class);
                // The loan's id travels to the detail activity under the extra key "loanId".
                intent.putExtra("loanId", bean.loanId);
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
