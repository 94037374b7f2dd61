/*
 * Renders the Alipay summary item in the bm_item_alipay_indialog layout. recycle looks up the
 * TextViews, and bind writes the month's income, month's outcome and balance through
 * MoneyFormatter, plus the user name as given. createHolder builds a new holder with the same
 * context.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;

/**
 * Description: 支付宝数据项
 */
public class AlipayMainItemViewHolder extends BaseViewHolder<AlipayBillMainInfo> {

    private TextView incomeText; //收入
    private TextView  outcomeText; //支出
    private TextView usernameText;
    private TextView billNameText;
    private TextView balanceText;

    @Override
    public final void bind(AlipayBillMainInfo data ,int position) {
        // Each amount is formatted by MoneyFormatter, while the name is written unchanged.
        this.incomeText.setText(MoneyFormatter.format(data.monthIncome));
        this.outcomeText.setText(MoneyFormatter.format(data.monthOutcome));
        this.usernameText.setText(data.name);
        this.balanceText.setText(MoneyFormatter.format(data.balance));
    }

    public AlipayMainItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_item_alipay_indialog;
    }

    @Override
    public final void recycle() {
        this.incomeText = (TextView) findView(R.id.bm_tv_in);
        this.outcomeText = (TextView) findView(R.id.bm_tv_out);
        this.usernameText = (TextView) findView(R.id.bm_tv_alipay_username);
        this.billNameText = (TextView) findView(R.id.bm_tv_alipay_billname);
        this.balanceText = (TextView) findView(R.id.bm_tv_alipay_balance);
    }

    @Override
    public final BaseViewHolder<AlipayBillMainInfo> createHolder() {
        return new AlipayMainItemViewHolder(getContext());
    }
}
