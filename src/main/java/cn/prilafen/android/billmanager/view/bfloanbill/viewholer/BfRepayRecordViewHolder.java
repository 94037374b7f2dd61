/*
 * Binds one repayment record to a list row: the card icon from its URL, the formatted paid amount,
 * a status string taken from the bean, the card name and the repayment time.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.viewholer;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean;

public class BfRepayRecordViewHolder extends BaseViewHolder {

    private ImageView iconView;
    private TextView paidAmountView;
    private TextView repayStatusView;
    private TextView payWayView;
    private TextView repayTimeView;

    @Override
    public void setData(Object item, int pos) {
        // The adapter must pass a BfRepaymentResponseBean here, otherwise the cast throws
        // ClassCastException.
        BfRepaymentResponseBean data = (BfRepaymentResponseBean) item;
        bind(data, pos);
    }

    public BfRepayRecordViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bm_item_repayrecord_bf_child;
    }

    @Override
    public void onCreateView() {
        iconView = (ImageView) findViewById(R.id.bm_img_icon);
        paidAmountView = (TextView) findViewById(R.id.bm_tv_paid_amount);
        payWayView = (TextView) findViewById(R.id.bm_tv_pay_way);
        repayStatusView = (TextView) findViewById(R.id.bm_tv_repay_status);
        repayTimeView = (TextView) findViewById(R.id.bm_tv_repay_time);
    }

    public void bind(BfRepaymentResponseBean data, int pos) {
        // The URL is parsed as given, while the name and time fields below are wrapped with
        // nullToEmpty.
        iconView.setImageURI(Uri.parse(data.cardImgUrl));
        paidAmountView.setText(MoneyFormatter.formatMoney(data.repaymentAmount));
        // The status text comes from the bean's getStatus, not from a raw field.
        repayStatusView.setText(data.getStatus());
        payWayView.setText(StringUtils.nullToEmpty(data.creditCardName));
        repayTimeView.setText(StringUtils.nullToEmpty(data.repaymentTime));
    }

    @Override
    public BaseViewHolder<BfRepaymentResponseBean> getInstance() {
        // Returns a fresh holder built on the same context; the copy has no bound data or views of
        // its own yet.
        return new BfRepayRecordViewHolder(getContext());
    }
}
