/*
 * Renders one monthly bill as a row in the mall stage bill list: month, year, balance, and a
 * status message whose color follows the repayment flag. onCreateView saves the status view's
 * layout color so bindData can restore it for flags it does not know. Tapping a row opens the
 * month detail screen for that row's month. setData hands off to bindData, and getInstance gives
 * each row a fresh holder.
 */
package cn.prilafen.android.billmanager.view.stage.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.stage.StageMallBillItem;
import cn.prilafen.android.billmanager.view.stage.BmStageMonthBillDetailActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StageMallBillItemViewHolder extends BaseViewHolder<StageMallBillItem> {

    private View lineView;
    private TextView yearView;
    private TextView monthView;
    private TextView repaymentView;
    private TextView statusView;
    private ColorStateList statusDefaultColors;

    public StageMallBillItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bm_item_stage_mall_bill;
    }

    @Override
    public void onCreateView() {
        lineView = findViewById(R.id.bm_view_line);
        monthView = (TextView) findViewById(R.id.bm_tv_month);
        yearView = (TextView) findViewById(R.id.bm_tv_year);
        repaymentView = (TextView) findViewById(R.id.bm_tv_repayment);
        statusView = (TextView) findViewById(R.id.bm_tv_status);
        // Taken before any bind, so it holds the color from the layout and not one set for an
        // earlier item.
        statusDefaultColors = statusView.getTextColors();
    }

    @Override
    public void setData(StageMallBillItem data, int pos) {
        bindData(data, pos);
    }

    @Override
    public BaseViewHolder<StageMallBillItem> getInstance() {
        return newInstance();
    }

    public void bindData(final StageMallBillItem item, int pos) {
        // The first row has no divider above it.
        lineView.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        monthView.setText(item.billMonth);
        yearView.setText(item.billYear);
        repaymentView.setText(MoneyFormatter.formatMoney(item.billBalance));
        // The text comes from the item, and the flag below only picks its color. Flags 1 and 2 are
        // gray, 3 is green and 4 is orange; any other value uses the layout's color.
        statusView.setText(item.getStatusMsg());
        switch (item.repaymentFlag) {
            case 1:
                statusView.setTextColor(mContext.getResources()
                        .getColor(R.color.bm_txt_color_gray_9));
                break;
            case 2:
                statusView.setTextColor(mContext.getResources()
                        .getColor(R.color.bm_txt_color_gray_9));
                break;
            case 3:
                statusView.setTextColor(mContext.getResources()
                        .getColor(R.color.bm_green_98de18));
                break;
            case 4:
                statusView.setTextColor(mContext.getResources()
                        .getColor(R.color.bm_color_orange));
                break;
            default:
                // Restoring the saved color stops a reused holder from keeping the color set for
                // its previous item.
                statusView.setTextColor(statusDefaultColors);
                break;
        }

        // The handler is replaced on every bind and captures the current item, so a reused row
        // opens the month it now shows.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The intent is built and started from the holder's own context.
                Intent intent = new Intent(getContext(), BmStageMonthBillDetailActivity.class);
                intent.putExtra("month", item.month);
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Only the context is passed to the new holder.
     */
    public StageMallBillItemViewHolder newInstance() {
        return new StageMallBillItemViewHolder(getContext());
    }
}
