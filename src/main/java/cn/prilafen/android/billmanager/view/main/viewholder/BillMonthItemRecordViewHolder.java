/*
 * Binds one credit-card transaction row under a month. It sets the signed, colored amount, the
 * description and a month-day date, and hides the top margin on the first row.
 */
package cn.prilafen.android.billmanager.view.main.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;

/**
 * 信用卡账单
 */

public class BillMonthItemRecordViewHolder extends BaseViewHolder {

    /**
     * Looked up once in onCreateView; bindRecord uses them on every bind.
     */
    private TextView descText;
    private TextView dateText;
    private TextView amountText;
    private View marginView;

    public BillMonthItemRecordViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.layout.bm_item_bill_month_detail;
    }

    @Override
    public void setData(Object data, int position) {
        bindRecord((QueryBillDetailListReponseBean.BillRecordInfo) data, position);
    }

    @Override
    public void onCreateView() {
        descText = (TextView) findViewById(AppResources.id.tv_name);
        dateText = (TextView) findViewById(AppResources.id.tv_date);
        amountText = (TextView) findViewById(AppResources.id.tv_amount);
        marginView = findViewById(AppResources.id.view_margin);
    }

    /**
     * Colors the amount by sign. An amount of exactly 0 is shown like a negative amount, without
     * a sign.
     */
    public void bindRecord(QueryBillDetailListReponseBean.BillRecordInfo record, int position) {
        // 按照正负显示不同颜色 金额大于0标绿色，小于0标橙色
        if (!TextUtils.isEmpty(record.amountMoney)) {
            // The value is parsed twice with Double.valueOf. A non-empty value that is not a
            // number throws NumberFormatException. For example, "12.5" gives a green "+" prefix,
            // and "-3" or "0" goes to the orange branch with no added sign.
            if (Double.valueOf(record.amountMoney) > 0) {
                amountText.setTextColor(Color.parseColor("#9BDE18"));
                amountText.setText("+" + MoneyFormatter.formatMoney(record.amountMoney));
            } else if (Double.valueOf(record.amountMoney) <= 0) {
                amountText.setTextColor(Color.parseColor("#FF8827"));
                amountText.setText(MoneyFormatter.formatMoney(record.amountMoney));
            }
        } else {
            // A null or empty amount shows a gray "- -" placeholder instead of a number.
            amountText.setTextColor(Color.parseColor("#999999"));
            amountText.setText("- -");
        }

        descText.setText(StringUtils.safeText(record.desc));

        // 账单信息包含日期，只取月份和天
        if (record.transDate != null && record.transDate.length() >= 10) {
            // Takes characters 5 to 9, turning "yyyy-MM-dd HH:mm" into "MM-dd". A value of fewer
            // than 10 characters is skipped, and the previous row's date stays.
            dateText.setText(record.transDate.substring(5, 10));
        }
        // 第一条记录隐藏间隔
        if (position == 0) {
            // The margin is hidden for position 0 and shown for every later position, because a
            // recycled row may carry the previous setting.
            marginView.setVisibility(View.GONE);
        } else {
            marginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder<QueryBillDetailListReponseBean.BillRecordInfo> getInstance() {
        // Returns a new, separate holder on the same context, with no views bound yet.
        return new BillMonthItemRecordViewHolder(getContext());
    }
}
