/*
 * Renders the header of one month in the Alipay bill detail, as a group row that can expand and
 * collapse. bind shows the month, year and the three formatted totals, and hides the top margin
 * for the first row. expand and collapse, the BaseGroupViewHolder hooks, toggle detailLayout and
 * swap the arrow icon. recycle must assign the views before bind, expand or collapse use them.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillDetailReponseBean;

/**
 * Description: 支付宝数据项
 */
public class AlipayDetailItemViewHolder extends BaseGroupViewHolder<AlipayBillDetailReponseBean.AlipayBillDetailMonthItem> {

    private TextView monthText;
    private TextView yearText;
    private TextView incomeText; //收入
    private TextView  outcomeText; //支出
    private TextView  balanceText; //余额
    private ImageView arrowImage; //月份箭头
    /**
     * Shown by expand and hidden by collapse, together with the arrow icon change.
     */
    private LinearLayout detailLayout; //详情
    /**
     * A spacer above the row that bind hides on the first position.
     */
    private View marginView;

    @Override
    public final void bind(AlipayBillDetailReponseBean.AlipayBillDetailMonthItem data ,int position) {
        this.monthText.setText(data.getMonth());
        this.yearText.setText(data.getYear());
        this.incomeText.setText(MoneyFormatter.format(data.monthTotalIncome));
        this.outcomeText.setText(MoneyFormatter.format(data.monthTotalOutcome));
        this.balanceText.setText(MoneyFormatter.format(data.monthBalance));
        // Position 0 gets no top gap, so the list starts flush. Any later position, for example 3,
        // shows the spacer.
        if (position == 0) {
            this.marginView.setVisibility(View.GONE);
        } else {
            this.marginView.setVisibility(View.VISIBLE);
        }
    }

    public AlipayDetailItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_item_alipay_month;
    }

    @Override
    public final void expand() {
        // Expanded shows the details with an up arrow. Collapsed hides them and shows a down
        // arrow.
        this.detailLayout.setVisibility(View.VISIBLE);
        this.arrowImage.setImageResource(R.drawable.bm_icon_up);
    }

    @Override
    public final void collapse() {
        this.detailLayout.setVisibility(View.GONE);
        this.arrowImage.setImageResource(R.drawable.bm_icon_down);
    }

    @Override
    public final void recycle() {
        this.monthText = (TextView) findView(R.id.bm_tv_month);
        this.yearText = (TextView) findView(R.id.bm_tv_year);
        this.balanceText = (TextView) findView(R.id.bm_tv_balance);
        this.incomeText = (TextView) findView(R.id.bm_tv_in);
        this.outcomeText = (TextView) findView(R.id.bm_tv_out);
        this.arrowImage = (ImageView) findView(R.id.bm_img_right);
        this.detailLayout = (LinearLayout) findView(R.id.bm_ll_info);
        this.marginView = findView(R.id.view_margin);
    }

    @Override
    public final BaseViewHolder<AlipayBillDetailReponseBean.AlipayBillDetailMonthItem> createHolder() {
        return new AlipayDetailItemViewHolder(getContext());
    }
}
