/*
 * Binds one row of an installment repayment plan: period number, repayment date, per-period
 * repayment and per-period fee, each taken as text from a plan Item.
 */
package cn.prilafen.android.billmanager.view.scpbill.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayPlanResponseBean;

public class ScpInstallmentPlanViewHolder extends BaseViewHolder {
    private TextView termView;
    private TextView dateView;
    private TextView amountView;
    private TextView hintView;

    @Override
    public void setData(Object o, int position) {
        // Expects a ScpRepayPlanResponseBean.Item; any other type fails the cast.
        bindItem((ScpRepayPlanResponseBean.Item) o, position);
    }

    public ScpInstallmentPlanViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bf_item_scp_plan_item;
    }

    @Override
    public void onCreateView() {
        // Looks up all four views once so bindItem can set them without further lookups.
        this.termView = (TextView) findViewById(AppResources.IdRes2.bm_tv_term);
        this.dateView = (TextView) findViewById(AppResources.IdRes2.bm_tv_date);
        this.amountView = (TextView) findViewById(AppResources.IdRes2.bm_tv_amount);
        this.hintView = (TextView) findViewById(AppResources.IdRes2.bm_tv_hint);
    }

    /**
     * No formatting or calculation is done here; the fee goes into the hint view rather than a
     * view of its own.
     */
    public void bindItem(ScpRepayPlanResponseBean.Item item, int position) {
        this.termView.setText(StringUtils.orEmpty(item.loanPeriod));
        this.dateView.setText(StringUtils.orEmpty(item.repaymentDate));
        this.amountView.setText(StringUtils.orEmpty(item.perRepayment));
        this.hintView.setText(StringUtils.orEmpty(item.perFeeAmt));
    }

    @Override
    public BaseViewHolder<ScpRepayPlanResponseBean.Item> getInstance() {
        return new ScpInstallmentPlanViewHolder(getContext());
    }
}
