/*
 * Renders one repayment record in the main page's repayment-record module and opens the result
 * screen for that record on tap. onCreateView caches five views from bm_item_repayrecord_child.
 * bindRecord sets the bank logo or a placeholder, the formatted amount, bank name, time and a
 * status label, then attaches a click listener to the whole row.
 */
package cn.prilafen.android.billmanager.view.creditrepay.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.AppResources.DrawableRes;
import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.creditrepay.RepaymentRecordInfo;
import cn.prilafen.android.billmanager.view.creditrepay.RepaymentResultActivity;
import cn.prilafen.android.common.finance.ui.commonview.BFImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 主页面，还款记录模块，还款记录ViewHolder
 */
public class RepayRecordItemHomePageViewHolder extends BaseViewHolder<RepaymentRecordInfo> {

    private TextView amountText;// 还款金额
    private TextView timeText;// 还款时间
    private TextView statusText;// 还款状态
    private TextView payWayText;// 还款方式
    private BFImageView iconView;// 图标

    public RepayRecordItemHomePageViewHolder(Context context) {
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
    }

    public void bindRecord(final RepaymentRecordInfo info, int position) {
        // An empty or null logo URL falls back to the placeholder drawable, so a reused row
        // doesn't keep the previous record's logo.
        if (!TextUtils.isEmpty(info.bankLogo)) {
            iconView.setImageURL(info.bankLogo);
        } else {
            iconView.setImageResId(DrawableRes.lib_black_fish_img_place_holder);
        }

        amountText.setText(MoneyFormatter.format(info.repaymentAmount));
        payWayText.setText(StringUtils.nullToEmpty(info.bankName));
        timeText.setText(StringUtils.nullToEmpty(info.repaymentTime));
        // Status codes map to labels: 1 is handling (from a string resource), 2 is success, 3 is
        // failure and 4 is refunded. Any other code shows "-", so stale text is always replaced.
        switch (info.repaymentStatus) {
            case 1:
                statusText.setText(AppResources.StringRes2.bm_repayment_handling);
                break;
            case 2:
                statusText.setText("还款成功");
                break;
            case 3:
                statusText.setText("还款失败");
                break;
            case 4:
                statusText.setText("已退款");
                break;
            default:
                statusText.setText("-");
                break;
        }

        // The listener is set on the row root on every bind and captures this record.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), RepaymentResultActivity.class);
                // orderId is a string parsed into a long extra under order_id. A value that is not
                // a decimal long throws NumberFormatException when the row is tapped.
                intent.putExtra("order_id", Long.parseLong(info.orderId));
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void setData(RepaymentRecordInfo data, int position) {
        bindRecord(data, position);
    }

    /**
     * A new holder per call gives each row its own cached views.
     */
    @Override
    public BaseViewHolder<RepaymentRecordInfo> getInstance() {
        return new RepayRecordItemHomePageViewHolder(getContext());
    }
}
