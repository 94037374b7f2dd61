/*
 * Bottom sheet–style dialog that lists monthly payment items from a PayValidateBean, built through
 * the nested Builder. setData stores the info and wraps its returnList in a MonthPayAdapter.
 * create inflates the layout and shows the interest and fee discount lines only when positive. It
 * then attaches the adapter and pins the window to the bottom at full width and a fixed height.
 * setData must run before create, because create reads payInfo fields directly.
 */
package cn.prilafen.android.stages.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.stages.StageResources;
import cn.prilafen.android.stages.commonview.ViewGroupListView;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.model.PayValidateBean;

public class MonthPayDetailDialog extends Dialog {

  public MonthPayDetailDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private final Context context;
    private MonthPayAdapter adapter;
    private PayValidateBean payInfo;
    private ViewGroupListView listView;

    public Builder(Context context) {
      this.context = context;
    }


    public Builder setData(PayValidateBean info) {
      payInfo = info;
      // info must be non-null, since its returnList is read at once. Each call builds a fresh
      // adapter rather than updating the old one.
      adapter = new MonthPayAdapter(context, StageResources.layout.stages_list_item_month_pay, payInfo.returnList);
      // listView is null until create has run. After that, setData swaps the new adapter into the
      // list of the most recently created dialog.
      if (listView != null) {
        listView.setAdapter(adapter);
      }
      adapter.notifyDataSetChanged();
      return this;
    }

    public MonthPayDetailDialog create() {

      final MonthPayDetailDialog dialog = new MonthPayDetailDialog(context,
              StageResources.style.Theme_Light_NoTitle_Dialog);
      View layout = LayoutInflater.from(context).inflate(StageResources.layout.stages_dialog_month_pay_detail, null);

      layout.findViewById(StageResources.id.iv_close).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });

      // 设置减免
      if (payInfo.interestDiscount > 0) {
        ((TextView) layout.findViewById(StageResources.id.interest_minus)).setText(
            context.getString(StageResources.string.stages_pay_interest_minus, PriceFormatter.format(payInfo.interestDiscount)));
        layout.findViewById(StageResources.id.interest_minus).setVisibility(View.VISIBLE);
      } else {
        // GONE rather than INVISIBLE, so a zero or negative discount leaves no blank line. For
        // example, interestDiscount 0 hides the line.
        layout.findViewById(StageResources.id.interest_minus).setVisibility(View.GONE);
      }
      // Same rule for the fee discount: a positive value fills the formatted text and shows the
      // line, otherwise it is hidden.
      if (payInfo.feeDiscount > 0) {
        ((TextView) layout.findViewById(StageResources.id.fee_minus)).setText(
          context.getString(StageResources.string.stages_pay_fee_minus, PriceFormatter.format(payInfo.feeDiscount)));
        layout.findViewById(StageResources.id.fee_minus).setVisibility(View.VISIBLE);
      } else {
        layout.findViewById(StageResources.id.fee_minus).setVisibility(View.GONE);
      }

      // 设置期项List
      listView = (ViewGroupListView) layout.findViewById(StageResources.id.vglv_month_pay_detail);
      // The adapter is whatever setData built last, and it is null if setData was never called.
      listView.setAdapter(adapter);

      Window window = dialog.getWindow();
      // Clears the decor view's padding so the MATCH_PARENT width below reaches the screen edges.
      window.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      // The height is fixed at 350dp in pixels, whatever the number of payment items.
      lp.height = DensityUtil.dp2px(context, 350.0F);
      window.setAttributes(lp);
      window.setGravity(Gravity.BOTTOM);
      window.setWindowAnimations(StageResources.style.Animation_Bottom_Rising);
      dialog.setContentView(layout);
      dialog.setCanceledOnTouchOutside(true);   // 点击空白处取消Dialog
      dialog.setCancelable(true);               // 允许Back取消Dialog

      // Each create call inflates a new layout and dialog, and repoints the Builder's listView at
      // it.
      return dialog;
    }
  }
}
