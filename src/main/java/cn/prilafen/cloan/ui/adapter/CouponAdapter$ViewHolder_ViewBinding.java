/*
 * Binds the ten view fields of CouponAdapter.ViewHolder to the views of one inflated coupon row,
 * and clears them again. ButterKnife.bind in the holder's constructor reaches this constructor. It
 * fetches each required view by id, casts it to the field's type, and stops with the quoted field
 * name at the first id that is missing or has the wrong class. unbind clears target before the
 * fields, so calling it twice throws.
 */
package cn.prilafen.cloan.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // couponLayout, the outer area that receives taps, comes first. ruleLayout and arrowIv, used
    // by the expand and collapse toggle, are bound further down.
    target.couponLayout = Utils.findRequiredViewAsType(source, AppResources.Id.ll_coupon, "field 'couponLayout'", LinearLayout.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, AppResources.Id.rl_amount, "field 'amountLayout'", RelativeLayout.class);
    target.amountTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_amount, "field 'amountTv'", TextView.class);
    target.unableTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_unable, "field 'unableTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_label, "field 'labelTv'", TextView.class);
    target.validPeriodTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_valid_period, "field 'validPeriodTv'", TextView.class);
    // applyCb mirrors a coupon's selection. The adapter shows it only for usable coupons.
    target.applyCb = Utils.findRequiredViewAsType(source, AppResources.Id.cb_apply, "field 'applyCb'", CheckBox.class);
    target.ruleLayout = Utils.findRequiredViewAsType(source, AppResources.Id.ll_rule, "field 'ruleLayout'", LinearLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, AppResources.Id.iv_arrow, "field 'arrowIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_desc, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a list that gains a field needs a
    // matching line in both places.
    target.couponLayout = null;
    target.amountLayout = null;
    target.amountTv = null;
    target.unableTv = null;
    target.labelTv = null;
    target.validPeriodTv = null;
    target.applyCb = null;
    target.ruleLayout = null;
    target.arrowIv = null;
    target.descTv = null;
  }
}
