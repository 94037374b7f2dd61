/*
 * Renders a collapsible year header in the housing-fund detail list. recycle caches the views, and
 * bind shows the year label and the year's totals for outcome, income and balance. expand and
 * collapse, from the group-holder base, swap the arrow icon and show or hide the info layout. The
 * shown code keeps no expanded flag of its own, so the visible state is whatever expand or
 * collapse last set.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.GjjDetailYear;

import java.util.ArrayList;
import java.util.List;

public class GjjYearViewHolder extends BaseGroupViewHolder<GjjDetailYear> {


    private TextView yearText;
    private TextView balanceText;
    private TextView inText;
    private TextView outText;
    private ImageView arrowIcon;
    LinearLayout infoLayout;
    private View marginView;
    private List<GjjDetailYear.RecordsBean> records = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_gjj_year;
    }

    @Override
    public void expand() {
        arrowIcon.setImageResource(BillManagerResources.DrawableRes2.bm_icon_up);
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void collapse() {
        arrowIcon.setImageResource(BillManagerResources.DrawableRes2.bm_icon_down);
        // GONE rather than INVISIBLE, so a collapsed header takes no space for the hidden section.
        infoLayout.setVisibility(View.GONE);
    }


    @Override
    public void recycle() {
        yearText = (TextView) findView(BillManagerResources.IdRes.bm_tv_year);
        balanceText = (TextView) findView(BillManagerResources.IdRes.bm_tv_balance);
        inText = (TextView) findView(BillManagerResources.IdRes.bm_tv_in);
        outText = (TextView) findView(BillManagerResources.IdRes.bm_tv_out);
        arrowIcon = (ImageView) findView(BillManagerResources.IdRes.bm_img_right);
        infoLayout = (LinearLayout) findView(BillManagerResources.IdRes.bm_ll_info);
        marginView = findView(BillManagerResources.IdRes.view_margin);
    }

    @Override
    public void bind(GjjDetailYear gjjDetailYear, int position) {
        if (gjjDetailYear != null) {
            yearText.setText(gjjDetailYear.year + "年");
            outText.setText(MoneyFormatter.format(gjjDetailYear.yearTotalOutcome));
            inText.setText(MoneyFormatter.format(gjjDetailYear.yearTotalIncome));
            balanceText.setText(MoneyFormatter.format(gjjDetailYear.yearBalance));
            // Only the first group, at position 0, hides its top margin, so the list starts
            // without a gap. Both branches set the visibility, so the result never depends on what
            // an earlier bind left on the view.
            if (position == 0) {
                marginView.setVisibility(View.GONE);
            }else {
                marginView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BaseViewHolder<GjjDetailYear> createHolder() {
        return new GjjYearViewHolder(context);
    }

    public GjjYearViewHolder(Context context) {
        super(context);
    }
}
