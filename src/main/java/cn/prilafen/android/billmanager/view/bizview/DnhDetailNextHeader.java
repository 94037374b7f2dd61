/*
 * Builds the header view for a bill detail screen by inflating one layout and exposing its text
 * views as public fields, which the owner fills in and attaches through rootView; no data is bound
 * here.
 */
package cn.prilafen.android.billmanager.view.bizview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.widget.CountUpTextView;

/**
 * 账单详情页头部视图（下期账单）
 */
public class DnhDetailNextHeader {

    public View rootView;
    public TextView nameView;
    public TextView tenorView;//还款期数
    public CountUpTextView amountView;
    public TextView paidAmountView;//已还款金额
    public TextView balanceView;//剩余应还款
    public TextView timeView;

    public DnhDetailNextHeader(Context context) {
        // Inflated with a null parent, so the layout's root parameters only take effect once the
        // owner adds rootView to a container.
        View view = LayoutInflater.from(context).inflate(BillManagerResources.LayoutRes.bm_view_detail_header_dnh_next, null);
        nameView = (TextView) view.findViewById(BillManagerResources.IdRes.tv_name);
        tenorView = (TextView) view.findViewById(BillManagerResources.IdRes.tv_tenor);
        amountView = (CountUpTextView) view.findViewById(BillManagerResources.IdRes.tv_amount);
        paidAmountView = (TextView) view.findViewById(BillManagerResources.IdRes.tv_paid_amount);
        balanceView = (TextView) view.findViewById(BillManagerResources.IdRes.tv_balance);
        timeView = (TextView) view.findViewById(BillManagerResources.IdRes.tv_time);
        rootView = view;

        // Animation is switched on at construction, before any amount is set.
        amountView.setEnableAnim(true);
    }
}
