/*
 * Shows a repayment schedule as a five-column list whose first row is a header built from string
 * resources, and hides itself when its title or background is tapped. setData puts the header at
 * index 0 of the given list and binds one adapter. That adapter draws row 0 as plain labels in a
 * lighter gray and every other row as formatted money amounts. Clicks arrive through the bound
 * onViewClicked.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.CommonAdapter2;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.model.RepaymentDetail;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.MoneyFormatUtil;

import com.prilafen.app.ui.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * description: 还款明细
 */

public class StagesRepaymentDetailView extends RelativeLayout {

  @BindView(R.id.et_query_pwd) ListView mRepaymentLv;

  public StagesRepaymentDetailView(Context context) {
    this(context, null);
  }

  public StagesRepaymentDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }


  /**
   * 设置数据
   */
  public void setData(List<RepaymentDetail> list) {
    // A null or empty list returns early and leaves any adapter already set in place.
    if (CollectionUtils.isEmpty(list)) {
      return;
    }
    // The header goes into the caller's list, so that list must be mutable. Passing the same list
    // again adds a second header row.
    list.add(0, getTitleRepayment());
    CommonAdapter2<RepaymentDetail> adapter =
        new CommonAdapter2<RepaymentDetail>(getContext(), StagesResources.layout.stages_list_item_repayment,
            list) {
          @Override
          protected void convert(ViewHolder2 viewHolder, RepaymentDetail item, int position) {
            if (item == null) {
              return;
            }
            boolean isTitle;
            // Only position 0 is the header, which holds because setData inserts it there.
            if (position == 0) {
              isTitle = true;
            } else {
              isTitle = false;
            }
            // All five columns are recolored on every bind because list rows are recycled. A view
            // that last showed the header must get the data color back.
            StagesRepaymentDetailView.this.setTextColor(viewHolder, isTitle, StagesResources.id.tv_first, StagesResources.id.tv_second, StagesResources.id.tv_third,
                StagesResources.id.tv_forth, StagesResources.id.tv_fifth);
            viewHolder.setText(StagesResources.id.tv_first, item.num);
            if (isTitle) {
              viewHolder.setText(StagesResources.id.tv_second, item.monthReturn);
              viewHolder.setText(StagesResources.id.tv_third, item.baseAmount);
              viewHolder.setText(StagesResources.id.tv_forth, item.installmentHandlingFee);
              viewHolder.setText(StagesResources.id.tv_fifth, item.interest);
            } else {
              // Each amount string is parsed as a BigDecimal, so a null or non-numeric value
              // throws. For example, "1200.5" is parsed and then formatted by
              // MoneyFormatUtil.DECIMAL_FORMAT.
              viewHolder.setText(StagesResources.id.tv_second, MoneyFormatUtil.DECIMAL_FORMAT.format(new BigDecimal(item.monthReturn)));
              viewHolder.setText(StagesResources.id.tv_third, MoneyFormatUtil.DECIMAL_FORMAT.format(new BigDecimal(item.baseAmount)));
              viewHolder.setText(StagesResources.id.tv_forth, MoneyFormatUtil.DECIMAL_FORMAT.format(new BigDecimal(item.installmentHandlingFee)));
              viewHolder.setText(StagesResources.id.tv_fifth, MoneyFormatUtil.DECIMAL_FORMAT.format(new BigDecimal(item.interest)));
            }
          }
        };
    mRepaymentLv.setAdapter(adapter);
  }

  private void initView() {

    LayoutInflater.from(getContext()).inflate(StagesResources.layout.stages_view_repayment_detail, this);
    ButterKnife.bind(this);

  }

  @OnClick({2131757288, 2131757287, 2131757286})
  public void onViewClicked(View view) {
    // Only the title and the root hide the view. A tap on ll_repayment also arrives here and is
    // ignored. Because that view has its own listener it takes the tap, so taps on it never reach
    // the root and never close the view.
    int id = view.getId();
    if (id == StagesResources.id.tv_detail_title || id == StagesResources.id.rl_repayment_root) {
      this.setVisibility(GONE);
    }
  }

  /**
   * Header rows use gray_666666 and data rows use gray_333333. A null holder or a null id array
   * does nothing.
   */
  private void setTextColor(ViewHolder2 viewHolder, boolean isTitile, int... viewids) {
    if (viewHolder == null || viewids == null) {
      return;
    }
    for (int viewid : viewids) {
      viewHolder.setTextColor(viewid, ContextCompat.getColor(getContext(),
          isTitile ? StagesResources.color.gray_666666 : StagesResources.color.gray_333333));
    }
  }

  /**
   * 标题repayment
   */
  private RepaymentDetail getTitleRepayment() {
    // The header carries column labels in the same fields where data rows carry amounts.
    RepaymentDetail titleRepayment = new RepaymentDetail();
    titleRepayment.num = getContext().getString(StagesResources.string.stages_period_number);
    titleRepayment.monthReturn = getContext().getString(StagesResources.string.stages_month_payback);
    titleRepayment.baseAmount = getContext().getString(StagesResources.string.stages_capital);
    titleRepayment.fee = getContext().getString(StagesResources.string.stages_service_money);
    titleRepayment.installmentHandlingFee = getContext().getString(StagesResources.string.stages_service_charge);
    titleRepayment.interest = getContext().getString(StagesResources.string.stages_service_interest);

    return titleRepayment;
  }
}
