/*
 * Renders one installment of a stage order in a list row, with a message area that can be
 * expanded. The base class inflates the layout named by getRootViewId, and onCreateView looks up
 * the row's views. setData is the entry point and hands off to bindData. The bill's checked flag
 * decides whether the row is expanded: up arrow and message shown, or down arrow and message
 * hidden. getInstance supplies a fresh holder on the same context.
 */
package cn.prilafen.android.billmanager.view.stage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.BillDateFormatter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.AutoSplitView;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.stage.StageOrderDetailResponse;

public class StageBillDetailItemViewHolder extends BaseViewHolder<StageOrderDetailResponse.StageBill> {

    private TextView stageInfoView;
    private TextView repaymentDayView;
    private TextView repaymentView;
    private TextView statusView;
    private ImageView iconView;
    private LinearLayout msgLayout;
    private AutoSplitView msgView;

    public StageBillDetailItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bm_item_stage_bill_detail;
    }

    @Override
    public void onCreateView() {
        stageInfoView = (TextView) findViewById(R.id.bm_tv_stage_info);
        repaymentDayView = (TextView) findViewById(R.id.bm_tv_repayment_day);
        repaymentView = (TextView) findViewById(R.id.bm_tv_repayment);
        statusView = (TextView) findViewById(R.id.bm_tv_status);
        iconView = (ImageView) findViewById(R.id.bm_img);
        msgLayout = (LinearLayout) findViewById(R.id.bm_ll_msg);
        msgView = (AutoSplitView) findViewById(R.id.bm_tv_msg);
    }

    @Override
    public BaseViewHolder<StageOrderDetailResponse.StageBill> getInstance() {
        // Returns a new holder rather than this one, so each row gets its own views.
        return newInstance();
    }

    @Override
    public void setData(StageOrderDetailResponse.StageBill data, int pos) {
        bindData(data, pos);
    }

    public void bindData(final StageOrderDetailResponse.StageBill bill, int pos) {
        // The flag is read only while binding, so changing isChecked elsewhere shows only after
        // the row is bound again.
        if (bill.isChecked()) {
            iconView.setImageResource(R.drawable.bm_icon_up);
            msgLayout.setVisibility(View.VISIBLE);
        } else {
            iconView.setImageResource(R.drawable.bm_icon_down);
            msgLayout.setVisibility(View.GONE);
        }
        // For example, installment 3 of tenor 12 gives 第3/12期.
        stageInfoView.setText(String.format("第%d/%d期", bill.installmentNumber, bill.tenor));
        msgView.setRawText(StringUtils.safeString(bill.desc));
        repaymentView.setText(MoneyFormatter.formatMoney(bill.total));
        // Unlike the repayment-plan row, the due date goes through BillDateFormatter here.
        repaymentDayView.setText("还款日 " + BillDateFormatter.formatDate(bill.paymentDueDate));
        // Status 1 shows fully paid in green and status 2 shows the remaining balance in gray.
        // Other values clear the status text.
        switch (bill.status) {
            case 1:
                statusView.setText("已还清");
                statusView.setTextColor(mContext.getResources()
                        .getColor(R.color.bm_green_98de18));
                break;
            case 2:
                statusView.setText("剩余应还" + MoneyFormatter.formatMoney(bill.installmentBalance));
                statusView.setTextColor(mContext.getResources()
                        .getColor(R.color.bm_txt_color_gray_9));
                break;
            default:
                statusView.setText("");
                break;
        }
    }


    /**
     * Nothing is carried over from this holder except its context.
     */
    public StageBillDetailItemViewHolder newInstance() {
        return new StageBillDetailItemViewHolder(getContext());
    }
}
