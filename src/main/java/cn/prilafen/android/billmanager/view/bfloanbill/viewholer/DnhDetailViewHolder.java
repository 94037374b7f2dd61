/*
 * Binds one installment of a loan schedule to an expandable row. It fills the stage "n/total期", a
 * message, the remaining balance (current period only), the repayment day, the amount and the
 * status. It tints the status by repaymentFlag and shows or hides the detail block from the item's
 * isExpand flag. expand and collapse are public, so callers can toggle a row directly as well as
 * through bind.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.viewholer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.AutoSplitView;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.bfloan.DnhCloanDetailInfo;

public class DnhDetailViewHolder extends BaseViewHolder {

    private TextView stageView;
    private AutoSplitView messageView;
    private TextView balanceView;
    private TextView repaymentDayView;
    private TextView repaymentView;
    private TextView statusView;

    private View marginView;
    private ImageView arrowView;

    private LinearLayout expandLayout;

    @Override
    public void setData(Object item, int position) {
        // The adapter must pass a DnhCloanDetailInfo.itemInfo, otherwise the cast throws.
        DnhCloanDetailInfo.itemInfo item1 = (DnhCloanDetailInfo.itemInfo) item;
        bind(item1, position);
    }

    public DnhDetailViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onCreateView() {
        stageView = (TextView) findViewById(R.id.tv_stage);
        messageView = (AutoSplitView) findViewById(R.id.tv_msg);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        repaymentDayView = (TextView) findViewById(R.id.tv_repayment_day);
        repaymentView = (TextView) findViewById(R.id.tv_repayment);
        statusView = (TextView) findViewById(R.id.tv_status);
        marginView = findViewById(R.id.view_margin);
        arrowView = (ImageView) findViewById(R.id.iv_right);
        expandLayout = (LinearLayout) findViewById(R.id.ll_expand);
    }

    /**
     * Opening the details hides the spacer view and points the arrow up; collapse does the exact
     * opposite, so only one of spacer and detail block is visible at a time.
     */
    public void expand() {
        arrowView.setImageResource(R.drawable.bm_icon_up);
        marginView.setVisibility(View.GONE);
        expandLayout.setVisibility(View.VISIBLE);
    }

    public void collapse() {
        arrowView.setImageResource(R.drawable.bm_icon_down);
        marginView.setVisibility(View.VISIBLE);
        expandLayout.setVisibility(View.GONE);
    }

    public void bind(DnhCloanDetailInfo.itemInfo item, int position) {
        // Example: installmentNumber 3 and tenor 12 give "3/12期".
        stageView.setText(item.installmentNumber + "/" + item.tenor + "期");
        messageView.setRawText(StringUtils.nullToEmpty(item.periodLoanMsg));
        // The balance line ("本期剩余应还" plus the formatted amount) appears only for the current
        // period; other periods hide it.
        if (item.isCurrentPeriod) {
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setText("本期剩余应还：" + MoneyFormatter.formatMoney(item.balance));
        } else {
            balanceView.setVisibility(View.GONE);
        }
        repaymentDayView.setText("还款日：" + StringUtils.nullToEmpty(item.repaymentDay));
        repaymentView.setText(StringUtils.nullToEmpty(item.currentRepayment));
        statusView.setText(StringUtils.nullToEmpty(item.statusMsg));
        // Flags 1 and 2 are gray, 3 is green and 4 is orange. Any other value sets no color, so
        // the view keeps whatever color it already had.
        if (item.repaymentFlag == 1) {//未出账
            statusView.setTextColor(Color.parseColor("#999999"));
        } else if (item.repaymentFlag == 2) {//待还款
            statusView.setTextColor(Color.parseColor("#999999"));
        } else if (item.repaymentFlag == 3) {//已还清
            statusView.setTextColor(Color.parseColor("#9BDE18"));
        } else if (item.repaymentFlag == 4) {//已逾期
            statusView.setTextColor(Color.parseColor("#FF8827"));
        }
        // Expansion is restored from the item on every bind, so a row always reflects its own
        // item's isExpand value.
        if (item.isExpand) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    public BaseViewHolder<DnhCloanDetailInfo.itemInfo> getInstance() {
        // Returns a fresh holder on the same context; it carries no per-row state.
        return new DnhDetailViewHolder(getContext());
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bm_item_dnh_installment;
    }
}
