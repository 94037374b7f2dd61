/*
 * Renders one row of the grace-period bill list from a BillNoFeeResponseBean: bank icon, a title
 * built from bank, card and holder name, an approximate available limit and the grace-period days.
 * setData forwards to bindBill. getInstance supplies fresh holders of the same kind.
 */
package cn.prilafen.android.billmanager.view.graceperiod;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.model.bean.response.BillNoFeeResponseBean;

public class BillNoFeeItemViewHolder extends BaseViewHolder<BillNoFeeResponseBean> {
  private View lineView;
  private ImageView iconView;
  private TextView titleView;
  private TextView limitView;
  private TextView dayView;

  public BillNoFeeItemViewHolder(Context context) {
    super(context);
  }

  @Override protected int getRootViewId() {
    return AppResources.LayoutRes.bm_item_bill_no_fee;
  }

  @Override public void onCreateView() {
    iconView = (ImageView) findViewById(AppResources.IdRes.bm_img_icon);
    titleView = (TextView) findViewById(AppResources.IdRes.bm_tv_title);
    limitView = (TextView) findViewById(AppResources.IdRes.bm_tv_limit);
    dayView = (TextView) findViewById(AppResources.IdRes.bm_tv_day);
    lineView = findViewById(AppResources.IdRes.bm_view_line);
  }

  @Override
  public BaseViewHolder<BillNoFeeResponseBean> getInstance() {
    return new BillNoFeeItemViewHolder(getContext());
  }

  public void bindBill(BillNoFeeResponseBean bill, int position) {
    // The divider above the row is hidden for position 0, so the first row has no line on top and
    // every later row has one.
    lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    // An empty or null billIcon falls back to the bundled fish_logo drawable, addressed by
    // appending its resource id to RouteConstants.routePrefix.
    if(!TextUtils.isEmpty(bill.billIcon)){
      iconView.setImageURI(Uri.parse(bill.billIcon));
    }else {
      iconView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes.fish_logo));
    }
    titleView.setText(
            StringUtils.nullToEmpty(bill.bankName) + " " + bill.getCardNoStr() + " " + StringUtils.nullToEmpty(
            bill.name));
    // balance arrives as a string and must be numeric, because Double.parseDouble throws on null
    // or non-numeric text. The parsed value is then formatted by MoneyFormatter after the 约 label.
    limitView.setText(
        "可用额度约 " + MoneyFormatter.format(Double.parseDouble(bill.balance)));
    // Appending an empty string turns gracePeriod into text, so the number is shown rather than
    // passed to setText as a resource id.
    dayView.setText(bill.gracePeriod+"");

  }

  @Override
  public void setData(BillNoFeeResponseBean data, int pos) {
    bindBill(data,pos);

  }
}
