/*
 * Binds the five views of LoanRecordActivity. The constructor finds each view by id in the source,
 * casts it to the field's type and assigns it to the activity, and unbind() sets them all back to
 * null. No click listeners are wired here, so unbinding only clears fields.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.cloan.AppResources;

public class LoanRecordActivity_ViewBinding implements Unbinder {
  private LoanRecordActivity target;

  @UiThread
  public LoanRecordActivity_ViewBinding(LoanRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in the message.
    target.mEmptyIv = Utils.findRequiredViewAsType(source, AppResources.Id.iv_empty_bg, "field 'mEmptyIv'", ImageView.class);
    target.mEmptyRecordTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_empty_record, "field 'mEmptyRecordTv'", TextView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, AppResources.Id.ll_empty, "field 'mEmptyLl'", LinearLayout.class);
    target.mRecordRv = Utils.findRequiredViewAsType(source, AppResources.Id.rv_record, "field 'mRecordRv'", RecyclerView.class);
    target.mTrLayout = Utils.findRequiredViewAsType(source, AppResources.Id.tr_layout, "field 'mTrLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanRecordActivity target = this.target;
    // unbind() is one-shot: target is cleared before the fields, so a repeated call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyIv = null;
    target.mEmptyRecordTv = null;
    target.mEmptyLl = null;
    target.mRecordRv = null;
    target.mTrLayout = null;
  }
}
