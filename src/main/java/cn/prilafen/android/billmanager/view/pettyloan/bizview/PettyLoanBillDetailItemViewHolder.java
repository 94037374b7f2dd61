/*
 * Renders one installment row of a petty-loan bill list through the BaseViewHolder template.
 * getRootViewId names the row layout, onCreateView caches its child views, and setData forwards
 * each item to bind. A row is shown expanded or collapsed according to the item's isExpand flag;
 * the holder keeps no expand state of its own. A row switched with showExpanded or showCollapsed
 * therefore reverts on the next bind unless isExpand is changed as well. getInstance lets the base
 * class create further holders of this type.
 */
package cn.prilafen.android.billmanager.view.pettyloan.bizview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.AutoSplitView;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanDetailInfo;

public class PettyLoanBillDetailItemViewHolder extends BaseViewHolder<PettyLoanDetailInfo.itemInfo> {
    private AutoSplitView splitView;
    private TextView balanceView;
    private TextView repaymentDayView;
    private TextView repaymentView;
    private TextView statusView;
    private View marginView;
    private ImageView expandIconView;
    private LinearLayout expandLayout;

    @Override
    public void setData(PettyLoanDetailInfo.itemInfo data, int position) {
        // Delegates to bind; the position is passed on, but bind does not read it.
        bind(data, position);
    }

    public PettyLoanBillDetailItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onCreateView() {
        // Every cached view is dereferenced in bind and the show methods, so these lookups must
        // have run before either is used.
        splitView = (AutoSplitView) findViewById(AppResources.IdRes2.tv_msg);
        balanceView = (TextView) findViewById(AppResources.IdRes2.tv_balance);
        repaymentDayView = (TextView) findViewById(AppResources.IdRes2.tv_repayment_day);
        repaymentView = (TextView) findViewById(AppResources.IdRes2.tv_repayment);
        statusView = (TextView) findViewById(AppResources.IdRes2.tv_status);
        marginView = findViewById(AppResources.IdRes2.view_margin);
        expandIconView = (ImageView) findViewById(AppResources.IdRes2.iv_right);
        expandLayout = (LinearLayout) findViewById(AppResources.IdRes2.ll_expand);
    }

    /**
     * The expanded state hides the margin spacer and shows the detail layout with an up arrow;
     * showCollapsed is the exact inverse.
     */
    public void showExpanded() {
        expandIconView.setImageResource(AppResources.DrawableRes2.bm_icon_up);
        marginView.setVisibility(View.GONE);
        expandLayout.setVisibility(View.VISIBLE);
    }

    public void showCollapsed() {
        expandIconView.setImageResource(AppResources.DrawableRes2.bm_icon_down);
        marginView.setVisibility(View.VISIBLE);
        expandLayout.setVisibility(View.GONE);
    }

    public void bind(PettyLoanDetailInfo.itemInfo info, int pos){
        splitView.setRawText(StringUtils.nullToEmpty(info.periodLoanMsg));
        // The current-period message appears only on the current period's row. Other rows hide the
        // view explicitly, so a reused row does not keep an older message.
        if (info.isCurrentPeriod){
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setText(StringUtils.nullToEmpty(info.currentMsg));
        }else {
            balanceView.setVisibility(View.GONE);
        }
        // The day is prefixed with 还款日：, so a day of 15 shows 还款日：15.
        repaymentDayView.setText("还款日："+StringUtils.nullToEmpty(info.repaymentDay));
        repaymentView.setText(MoneyFormatter.formatAmount(info.totalAmount));
        // Status codes 1, 2 and 3 map to pending, paid off and overdue, shown in grey, green and
        // orange. Any other value sets nothing, so the text and color from an earlier bind remain.
        if (info.repaymentStatus==1){
            // 待还款
            statusView.setText("待还款");
            statusView.setTextColor(Color.parseColor("#999999"));
        }else if (info.repaymentStatus==2){
            // 已还清
            statusView.setText("已还清");
            statusView.setTextColor(Color.parseColor("#9BDE18"));
        }else if (info.repaymentStatus==3){
            // 逾期
            statusView.setText("已逾期");
            statusView.setTextColor(Color.parseColor("#FF8827"));
        }

        // This runs on every bind, so a reused holder always reflects the current item's isExpand.
        if (info.isExpand) {
            showExpanded();
        } else {
            showCollapsed();
        }
    }

    @Override
    public BaseViewHolder<PettyLoanDetailInfo.itemInfo> getInstance() {
        return new PettyLoanBillDetailItemViewHolder(getContext());
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_petty_loan_installment;
    }
}
