/*
 * Recycler list row for one installment of a loan. getRootViewId names the row layout,
 * onCreateView caches the child views, and setData forwards each list item to bindItem. bindItem
 * writes every visible field and then applies the expand state stored on the item, so a recycled
 * row shows the state of its new item rather than its old one. showExpanded and showCollapsed
 * switch the arrow icon, the spacer and the detail section together, and they can also be called
 * directly to toggle a row.
 */
package cn.prilafen.android.billmanager.view.bld.bizview;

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
import cn.prilafen.android.billmanager.model.bean.bld.BldDetailInfo;

public class BldBillDetailItemViewHolder extends BaseViewHolder {

    private TextView stageText;
    private AutoSplitView periodMsgView;
    private TextView balanceText;
    private TextView repaymentDayText;
    private TextView repaymentText;
    private TextView statusText;
    private View marginView;
    private ImageView expandIcon;
    private LinearLayout expandLayout;


    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_bld_installment;
    }

    @Override
    public void setData(Object data, int position) {
        // The cast expects BldDetailInfo.itemInfo; any other item type fails here with
        // ClassCastException.
        bindItem((BldDetailInfo.itemInfo) data, position);
    }

    @Override
    public void onCreateView() {
        stageText = (TextView) findViewById(AppResources.IdRes2.tv_stage);
        periodMsgView = (AutoSplitView) findViewById(AppResources.IdRes2.tv_msg);
        balanceText = (TextView) findViewById(AppResources.IdRes2.tv_balance);
        repaymentDayText = (TextView) findViewById(AppResources.IdRes2.tv_repayment_day);
        repaymentText = (TextView) findViewById(AppResources.IdRes2.tv_repayment);
        statusText = (TextView) findViewById(AppResources.IdRes2.tv_status);
        marginView = findViewById(AppResources.IdRes2.view_margin);
        expandIcon = (ImageView) findViewById(AppResources.IdRes2.iv_right);
        expandLayout = (LinearLayout) findViewById(AppResources.IdRes2.ll_expand);
    }

    public BldBillDetailItemViewHolder(Context context) {
        super(context);
    }

    public void showExpanded() {
        // Expanded means an up arrow, the spacer removed and the detail section shown.
        // showCollapsed reverses all three, so both methods must keep changing the same three
        // views.
        expandIcon.setImageResource(AppResources.DrawableRes2.bm_icon_up);
        marginView.setVisibility(View.GONE);
        expandLayout.setVisibility(View.VISIBLE);
    }

    public void showCollapsed() {
        expandIcon.setImageResource(AppResources.DrawableRes2.bm_icon_down);
        marginView.setVisibility(View.VISIBLE);
        expandLayout.setVisibility(View.GONE);
    }

    public void bindItem(BldDetailInfo.itemInfo item, int position) {

        // For installment 3 of 12, the label reads "3/12期".
        stageText.setText(item.installmentNumber+"/"+item.tenor+"期");
        periodMsgView.setRawText(StringUtils.nullToEmpty(item.periodLoanMsg));
        // The current-period message appears only on the row flagged isCurrentPeriod. Other rows
        // hide the view, which also clears it from rows recycled from the current period.
        if(item.isCurrentPeriod) {
            balanceText.setVisibility(View.VISIBLE);
            balanceText.setText(StringUtils.nullToEmpty(item.currentMsg));
        }else {
            balanceText.setVisibility(View.GONE);
        }
        repaymentDayText.setText("还款日："+StringUtils.nullToEmpty(item.repaymentDay));
        repaymentText.setText(MoneyFormatter.format(item.totalAmount));

        // Status codes 1, 2 and 3 each set a label and a color. Any other code leaves the text and
        // color from the previous bind of this view.
        if(item.repaymentStatus == 1) {
            statusText.setText("待还款");
            statusText.setTextColor(Color.parseColor("#999999"));
        }else if(item.repaymentStatus == 2) {
            statusText.setText("已还清");
            statusText.setTextColor(Color.parseColor("#9BDE18"));
        }else if(item.repaymentStatus == 3) {
            statusText.setText("已逾期");
            statusText.setTextColor(Color.parseColor("#FF8827"));
        }

        // Expansion is read from the item, not kept in the holder, so whatever toggles a row has
        // to update item.isExpand for the state to survive scrolling.
        if(item.isExpand) {
            showExpanded();
        }else {
            showCollapsed();
        }
    }

    @Override
    public BaseViewHolder<BldDetailInfo.itemInfo> getInstance() {
        // Returns a new, unbound holder on the same context.
        return new BldBillDetailItemViewHolder(getContext());
    }
}
