/*
 * Group header row for one bill month in an expandable list. It shows the month, year, formatted
 * balance and a status label with color chosen by repaymentFlag. Expanding it reveals a block with
 * the bill day and repayment day and flips the arrow. The first row drops its top spacer.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.viewholer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.BaseGroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillListResponseBean;

public class DnhMonthItemViewHolder extends BaseGroupViewHolder {

    private TextView nameView;
    private TextView timeView;
    private TextView amountView;
    private TextView statusView;
    private ImageView arrowView;
    private View marginView;
    private RelativeLayout dateLayout;
    private TextView billDayView;
    private TextView repaymentDayView;

    @Override
    public void setData(Object item, int position) {
        // The adapter must pass a BfBillListResponseBean.Model, otherwise the cast throws.
        BfBillListResponseBean.Model data = (BfBillListResponseBean.Model) item;
        bind(data, position);
    }

    public DnhMonthItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onCreateView() {
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        amountView = (TextView) findViewById(R.id.tv_amount);
        statusView = (TextView) findViewById(R.id.tv_status);
        arrowView = (ImageView) findViewById(R.id.iv_right);
        marginView = findViewById(R.id.view_margin);
        billDayView = (TextView) findViewById(R.id.tv_bill_day);
        repaymentDayView = (TextView) findViewById(R.id.tv_repayment_day);
        dateLayout = (RelativeLayout) findViewById(R.id.rl_date);
    }

    /**
     * Shows the date block and points the arrow up; collapse hides it and points the arrow down.
     * Unlike the installment row, the spacer is not touched here.
     */
    @Override
    public void expand() {
        arrowView.setImageResource(R.drawable.bm_icon_up);
        dateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void collapse() {
        arrowView.setImageResource(R.drawable.bm_icon_down);
        dateLayout.setVisibility(View.GONE);
    }

    public void bind(BfBillListResponseBean.Model item, int pos) {
        nameView.setText(StringUtils.nullToEmpty(item.billMonth));
        timeView.setText(StringUtils.nullToEmpty(item.billYear));
        // The balance goes through formatAmount, not the formatMoney used by the other rows.
        amountView.setText(MoneyFormatter.formatAmount(item.billBalance));
        // Maps 1 to "未出账" and 2 to "待还款" (both gray), 3 to "已还清" (green) and 4 to "已逾期" (orange).
        // The default clears the text but leaves the previous color.
        switch (item.repaymentFlag) {
            case 1://未出账
                statusView.setText("未出账");
                statusView.setTextColor(Color.parseColor("#999999"));
                break;
            case 2://待还款
                statusView.setText("待还款");
                statusView.setTextColor(Color.parseColor("#999999"));
                break;
            case 3://已还清
                statusView.setText("已还清");
                statusView.setTextColor(Color.parseColor("#9BDE18"));
                break;
            case 4://已逾期
                statusView.setText("已逾期");
                statusView.setTextColor(Color.parseColor("#FF8827"));
                break;
            default:
                statusView.setText("");
                break;
        }
        // Position 0 hides the spacer, so the list starts without a top gap; every later row keeps
        // it.
        if (pos == 0) {
            marginView.setVisibility(View.GONE);
        } else {
            marginView.setVisibility(View.VISIBLE);
        }
        // Both dates are filled on every bind even while collapsed, so expanding shows current
        // values without rebinding.
        billDayView.setText("账单日：" + StringUtils.nullToEmpty(item.billDay));
        repaymentDayView.setText("还款日：" + StringUtils.nullToEmpty(item.repaymentDay));
    }

    @Override
    public BaseViewHolder<BfBillListResponseBean.Model> getInstance() {
        // Returns a fresh holder on the same context.
        return new DnhMonthItemViewHolder(getContext());
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bm_item_dnh_month;
    }
}
