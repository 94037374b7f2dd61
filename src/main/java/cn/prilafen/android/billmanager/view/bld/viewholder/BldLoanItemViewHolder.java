/*
 * List row for one loan record. bind writes the formatted amount, the application date and the
 * settled state, and installs a click handler that opens BldBillDetailActivity for that loan.
 */
package cn.prilafen.android.billmanager.view.bld.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.bld.BldLoanRecordListResponseBean;
import cn.prilafen.android.billmanager.view.bld.BldBillDetailActivity;

public class BldLoanItemViewHolder extends BaseViewHolder {

    private TextView amountText;
    private TextView dateText;
    private TextView statusText;

    @Override
    public void setData(Object o, int position) {
        // The cast expects a MonthBillList; other item types throw ClassCastException.
        bind((BldLoanRecordListResponseBean.MonthBillList)o, position);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_bld_loan_record;
    }

    @Override
    public void onCreateView() {
        // The view ids do not follow the content: the amount goes into bm_tv_name and the status
        // into bm_tv_value.
        amountText = (TextView)findViewById(AppResources.IdRes2.bm_tv_name);
        dateText = (TextView)findViewById(AppResources.IdRes2.bm_tv_date);
        statusText = (TextView)findViewById(AppResources.IdRes2.bm_tv_value);
    }

    public BldLoanItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<BldLoanRecordListResponseBean.MonthBillList> getInstance() {
        return new BldLoanItemViewHolder(getContext());
    }

    public void bind(final BldLoanRecordListResponseBean.MonthBillList bean, int position) {
        amountText.setText(MoneyFormatter.format(bean.amount));
        dateText.setText("申请时间 " + StringUtils.nullToEmpty(bean.loanDate));
        // Only status 0 shows the settled label; every other value, including unknown ones, shows
        // the unsettled label.
        statusText.setText(bean.status == 0 ? "已结清" : "未结清");
        // The listener is replaced on each bind and captures the bean, so after recycling a tap
        // opens the loan currently shown. The detail screen receives the loan's id under the
        // "loanId" extra.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BldBillDetailActivity.class);
                intent.putExtra("loanId", bean.loanId);
                getContext().startActivity(intent);
            }
        });
    }
}
