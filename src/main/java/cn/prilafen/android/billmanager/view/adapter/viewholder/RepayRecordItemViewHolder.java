/*
 * Shows one repayment record. bindData maps the numeric status to a label and its matching
 * timestamp, then maps payMethod to a payment-method name. For a manually marked record (tag 1) it
 * then overrides several of those views with the manual-mark look. Tapping any other record opens
 * RepaymentRecordInfoActivity with the order ID in the "order_id" extra.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderInfo;
import cn.prilafen.android.billmanager.view.activity.RepaymentRecordInfoActivity;

public class RepayRecordItemViewHolder extends BaseViewHolder<RepaymentOrderInfo> {

    private TextView paidAmountText;
    private TextView statusText;
    private TextView payWayText;
    private TextView timeText;
    private ImageView iconView;
    private ImageView tagIcon;

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_repayrecord_child;
    }

    @Override
    public void recycle() {
        paidAmountText = (TextView) findView(BillManagerResources.IdRes.bm_tv_paid_amount);
        statusText = (TextView) findView(BillManagerResources.IdRes.bm_tv_repay_status);
        payWayText = (TextView) findView(BillManagerResources.IdRes.bm_tv_pay_way);
        timeText = (TextView) findView(BillManagerResources.IdRes.bm_tv_repay_time);
        iconView = (ImageView) findView(BillManagerResources.IdRes.bm_img_icon);
        tagIcon = (ImageView) findView(BillManagerResources.IdRes.bm_img);
    }

    @Override
    public void bindData(final RepaymentOrderInfo info, int i) {

        // The tag is tested inside the click, so a manually marked row still receives taps but
        // starts nothing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.tag != 1) {
                    Intent intent = new Intent(getContext(), RepaymentRecordInfoActivity.class);
                    intent.putExtra("order_id",info.orderId);
                    getContext().startActivity(intent);
                }
            }
        });

        //状态
        switch (info.status) {
            //提交还款订单后的状态
            case 1:
                // Status 1 pairs with submitTime, 2 with successPaidTime and 3 with
                // paySuccessTime. Any other status leaves statusText and timeText holding whatever
                // was set before.
                statusText.setText("提交成功");
                timeText.setText(info.getTime(info.submitTime));
                break;
            case 2:
                statusText.setText("银行处理中");
                timeText.setText(info.getTime(info.successPaidTime));
                break;
            case 3:
                statusText.setText("还款成功");
                timeText.setText(info.getTime(info.paySuccessTime));
                break;
        }
        //还款方式
        switch (info.payMethod) {
            // payMethod 1, 2 and 3 map to debit card, Alipay and WeChat. Other values leave
            // payWayText unchanged.
            case 1:
                payWayText.setText("储蓄卡");
                break;
            case 2:
                payWayText.setText("支付宝");
                break;
            case 3:
                payWayText.setText("微信");
                break;
        }
        //手动标记
        if (info.tag == 1) {
            // This block has to come after both switches because it overwrites their output.
            // payWayText becomes the manual-mark label, statusText shows the submit time instead
            // of a status, and timeText is hidden. For example, status 3 with tag 1 shows the
            // submit time where "还款成功" would have appeared.
            payWayText.setText("手动标记");
            // INVISIBLE keeps the tag icon's space, so the row layout does not shift.
            tagIcon.setVisibility(View.INVISIBLE);
            statusText.setText(info.getTime(info.submitTime));
            timeText.setVisibility(View.GONE);
            iconView.setImageURI(Uri.parse(ApiConfig.baseUrl + BillManagerResources
                    .DrawableRes2.bm_icon_repaytype_handmark));
        } else {
            tagIcon.setVisibility(View.VISIBLE);
            iconView.setImageURI(Uri.parse(ApiConfig.baseUrl + BillManagerResources
                    .DrawableRes2.bm_icon_repaytype_debitcard));
            // timeText is made visible again because the manual-mark branch hides it, so its
            // visibility always follows the current record.
            timeText.setVisibility(View.VISIBLE);
        }

        // Rounds to two decimals, for example "1234.5" becomes "1234.50". Double.parseDouble throws
        // on null or non-numeric text.
        paidAmountText.setText(String.format("%.2f",Double.parseDouble(info.repaymentAmount)));

    }

    @Override
    public BaseViewHolder<RepaymentOrderInfo> createHolder() {
        return new RepayRecordItemViewHolder(getContext());
    }

    public RepayRecordItemViewHolder(Context context) {
        super(context);
    }
}
