/*
 * Shows one installment order inside a month group: bank icon, card name, period progress and
 * current repayment. A tap on the whole row opens DnhDetailActivity with the order's loanId as an
 * extra. recycle resolves the four views before bind fills them.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.StringChecker;
import cn.prilafen.android.billmanager.model.bean.response.DnhDetailInfo;
import cn.prilafen.android.billmanager.view.activity.DnhDetailActivity;

public class DnhMonthItemRecordViewHolder extends BaseViewHolder {

    private ImageView bankIconView;
    private TextView creditNameView;
    private TextView periodView;
    private TextView repaymentView;

    public DnhMonthItemRecordViewHolder(Context context) {
        super(context);
    }

    @Override
    public void recycle() {
        bankIconView = (ImageView) findView(BillManagerResources.IdRes.iv_bank_icon);
        creditNameView = (TextView) findView(BillManagerResources.IdRes.tv_credit_name);
        periodView = (TextView) findView(BillManagerResources.IdRes.tv_dnh_period);
        repaymentView = (TextView) findView(BillManagerResources.IdRes.tv_repayment);
    }

    @Override
    public void bind(Object data, int position) {
        final DnhDetailInfo.OrderItem item = (DnhDetailInfo.OrderItem) data;

        // The listener is reset on each bind so the intent carries the loanId of the item bound
        // now.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //到达某笔订单的分期详情页
                Intent intent = new Intent(getContext(), DnhDetailActivity.class);
                // The receiving activity needs this exact "loanId" key to read the extra.
                intent.putExtra("loanId", item.loanId);
                getContext().startActivity(intent);
            }
        });

        // An empty cardImgUrl skips the call, so the icon keeps what the layout or an earlier bind
        // set.
        if (!StringChecker.isEmpty(item.cardImgUrl)){
            bankIconView.setImageURI(Uri.parse(item.cardImgUrl));
        }
        creditNameView.setText(item.creditCardName);
        // For example, installmentNumber 2 and tenor 6 give "2/6期".
        periodView.setText(item.installmentNumber + "/" + item.tenor + "期");
        // String.valueOf shows currentRepayment without money formatting.
        repaymentView.setText(String.valueOf(item.currentRepayment));

    }

    @Override
    public BaseViewHolder<DnhDetailInfo.OrderItem> createHolder() {
        return new DnhMonthItemRecordViewHolder(getContext());
    }

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_dnh_credit;
    }
}
