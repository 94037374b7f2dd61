/*
 * Renders one repayment order under a month group in the expandable repayment record list.
 * onCreateView caches six views from bm_item_repayrecord_child. bindOrder attaches a row click
 * listener and sets status and time from status. It then overrides parts of the row for tag 1 (a
 * manually marked order), or fills the pay method, mark and icon for a real order, and finally
 * sets the amount. Order matters, because the tag 1 branch rewrites the status text that the
 * status switch set.
 */
package cn.prilafen.android.billmanager.view.creditrepay.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.DrawableRes;
import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;
import cn.prilafen.android.billmanager.view.creditrepay.RepaymentResultActivity;
import cn.prilafen.android.common.finance.ui.commonview.BFImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 还款记录ExpandableList子项的ViewHolder
 */
public class RepayRecordItemViewHolder extends BaseViewHolder<RepaymentOrderMonthInfo.OrderInfo> {

    private TextView amountText;// 还款金额
    private TextView timeText;// 还款时间
    private TextView statusText;// 还款状态
    private TextView payWayText;// 还款方式(储蓄卡、支付宝、微信)
    private BFImageView iconView;// 图标
    private ImageView markView;// 角标

    public RepayRecordItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_repayrecord_child;
    }

    @Override
    public void onCreateView() {
        amountText = (TextView) findViewById(IdRes.bm_tv_paid_amount);
        statusText = (TextView) findViewById(IdRes.bm_tv_repay_status);
        payWayText = (TextView) findViewById(IdRes.bm_tv_pay_way);
        timeText = (TextView) findViewById(IdRes.bm_tv_repay_time);
        iconView = (BFImageView) findViewById(IdRes.bm_img_icon);
        markView = (ImageView) findViewById(IdRes.bm_img);
    }

    public void bindOrder(final RepaymentOrderMonthInfo.OrderInfo info, int position) {
        // Uses the rootView field directly. The listener captures this order, so a recycled row
        // opens the order it now shows.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exit is still called before returning, so every enter stays paired with an exit.
                if (info.tag == 1) {// 虚拟订单不触发跳转
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(getContext(),RepaymentResultActivity.class);
                intent.putExtra("order_id", info.orderId);
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Each status shows its own timestamp: 1 uses submitTime, 2 uses successPaidTime and 3
        // uses paySuccessTime. Any other value clears both texts, so a reused row does not keep
        // the previous row's status and time.
        switch (info.status) {
            case 1:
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
            default:
                statusText.setText("");
                timeText.setText("");
                break;
        }
        // For tag 1, the status text is replaced by the submit time and the separate time text is
        // hidden. The row then shows 手动标记 and one timestamp, whatever status held.
        if (info.tag == 1) {// 虚拟子订单
            payWayText.setText("手动标记");
            markView.setVisibility(View.INVISIBLE);
            statusText.setText(info.getTime(info.submitTime));
            timeText.setVisibility(View.GONE);
            // The icon is a URI built from RouteConstants.routePrefix followed by the drawable
            // resource id.
            iconView.setImageURI(Uri.parse(RouteConstants.routePrefix + DrawableRes.bm_icon_repaytype_handmark));
        } else {// 真实还款子订单
            // Unknown payMethod values fall back to 储蓄卡, the same label as method 1.
            switch (info.payMethod) {
                case 1:
                    payWayText.setText("储蓄卡");
                    break;
                case 2:
                    payWayText.setText("支付宝");
                    break;
                case 3:
                    payWayText.setText("微信");
                    break;
                default:
                    payWayText.setText("储蓄卡");
                    break;
            }
            // Visibility is restored here because the tag 1 branch may have hidden views on a
            // reused row. The icon is the debit-card drawable for every pay method.
            markView.setVisibility(View.VISIBLE);
            iconView.setImageURI(Uri.parse(RouteConstants.routePrefix + DrawableRes.bm_icon_repaytype_debitcard));
            timeText.setVisibility(View.VISIBLE);
        }
        // Set after both branches, so every order shows its amount.
        amountText.setText(MoneyFormatter.format(info.repaymentAmount));
    }

    @Override
    public void setData(RepaymentOrderMonthInfo.OrderInfo data, int position) {
        bindOrder(data, position);
    }

    @Override
    public BaseViewHolder<RepaymentOrderMonthInfo.OrderInfo> getInstance() {
        return new RepayRecordItemViewHolder(getContext());
    }
}
