/*
 * Builds the header for a stage bill page and fills it from one of three data sources. The
 * constructor inflates the layout and looks up its child views once. A later call to
 * bindMonthBill, bindOrderDetail or bindUnsplittableFee writes into the same label, value and info
 * views, and the caller adds getRootView to its own hierarchy. A month bill's status decides
 * whether the main block or the settled block shows. The hint and subtitle rows hide themselves
 * when given empty text.
 */
package cn.prilafen.android.billmanager.view.stage.header;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.BillDateFormatter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.model.bean.stage.StageMonthBill;
import cn.prilafen.android.billmanager.model.bean.stage.StageOrderDetailResponse;

public class StageBillHeaderView {

    private LinearLayout subTitleLayout;
    private TextView labelView;
    private TextView valueView;
    private TextView hintView;
    private TextView infoView;
    private TextView subTitleView;
    private View rootView;
    private LinearLayout completeLayout;
    private LinearLayout mainLayout;

    public StageBillHeaderView(Activity activity) {
        // With a null parent, the root's layout params are not applied here; they take effect only
        // once the caller adds the view to a parent.
        rootView = LayoutInflater.from(activity).inflate(R.layout.bm_view_detail_header_stage_bill, null);
        bindViews();
    }


    private void bindViews() {
        labelView = rootView.findViewById(R.id.bm_tv_label_0);
        valueView = rootView.findViewById(R.id.bm_tv_value_0);
        hintView = rootView.findViewById(R.id.bm_tv_hint);
        infoView = rootView.findViewById(R.id.bm_tv_info);
        subTitleLayout = rootView.findViewById(R.id.bm_ll_sub_title);
        subTitleView = rootView.findViewById(R.id.bm_tv_sub_title);
        mainLayout = rootView.findViewById(R.id.bm_ll_main);
        completeLayout = rootView.findViewById(R.id.bm_ll_complete);
    }

    public void bindMonthBill(StageMonthBill bill) {
        // The balance is shown as given, while bindOrderDetail formats its balance first.
        valueView.setText(bill.balance);
        // Status 1 shows the main block with a label built from the due date, for example the
        // formatted date followed by 前应还(元). Status 2 only recolors and relabels and does not
        // change which block is visible. Status 3 shows only the settled block. Any other value
        // changes nothing here.
        switch (bill.status) {
            case 1:
                completeLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                labelView.setText(BillDateFormatter.formatDueDate(bill.paymentDueDate, true) + "前应还(元)");
                break;
            case 2:
                //逾期
                valueView.setTextColor(Color.parseColor("#FF8828"));
                labelView.setTextColor(Color.parseColor("#FF8828"));
                labelView.setText("逾期金额");
                break;
            case 3:
                //全部结清
                completeLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The hint is applied for every status, including unknown ones.
        setHint(bill.getHint());
    }

    public void bindOrderDetail(StageOrderDetailResponse orderDetail) {
        valueView.setText(MoneyFormatter.formatMoney(orderDetail.balance));
        labelView.setText(R.string.bm_bill_repayment_left);
        infoView.setText(orderDetail.getHint());
        infoView.setVisibility(View.VISIBLE);
        // The sku name is passed through safeString before setSubTitle, which hides the subtitle
        // row when the result is empty.
        setSubTitle(StringUtils.safeString(orderDetail.skuName));
    }

    public void setSubTitle(String subTitle) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the row.
        if (TextUtils.isEmpty(subTitle)) {
            subTitleLayout.setVisibility(View.GONE);
        } else {
            subTitleLayout.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }
    }

    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The amounts use formatAmount rather than formatMoney. The label is left as it was, and the
     * fee is appended to a fixed prefix in the info row, which is then shown.
     */
    public void bindUnsplittableFee(double unsplittablePamount,double unsplittableFee) {
        valueView.setText(MoneyFormatter.formatAmount(unsplittablePamount));
        infoView.setText("产生不可分期息费"+ MoneyFormatter.formatAmount(unsplittableFee));
        infoView.setVisibility(View.VISIBLE);
    }
}
