/*
 * Butter Knife binding for the bill detail header's ViewHolder. The constructor resolves ten views
 * of the header layout from source by id, checks each one's type, and writes them into the
 * holder's fields. unbind releases those fields. The holder's constructor reaches this class
 * through ButterKnife.bind, so these fields are set before the adapter first binds data to the
 * holder.
 */
package cn.prilafen.cloan.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class BillDetailHeadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillDetailHeadAdapter.ViewHolder target;

  @UiThread
  public BillDetailHeadAdapter$ViewHolder_ViewBinding(BillDetailHeadAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field named in the
    // message, so the inflated layout must contain every one of these ids.
    target.mTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_detail_title, "field 'mTitleTv'", TextView.class);
    target.mOverdueDescTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_overdue_desc, "field 'mOverdueDescTv'", TextView.class);
    target.mBillMonthTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_detail_month, "field 'mBillMonthTv'", TextView.class);
    target.mHistoryRl = Utils.findRequiredViewAsType(source, AppResources.Id.rl_month_head, "field 'mHistoryRl'", RelativeLayout.class);
    target.mBillNeedPayTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_status, "field 'mBillNeedPayTv'", TextView.class);
    target.mBillTotalTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_total_debt, "field 'mBillTotalTv'", TextView.class);
    target.mPayOffIv = Utils.findRequiredViewAsType(source, AppResources.Id.iv_pay_off, "field 'mPayOffIv'", ImageView.class);
    target.mPayBillTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_pay_bill, "field 'mPayBillTv'", TextView.class);
    target.mOverdueTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_overdue, "field 'mOverdueTv'", TextView.class);
    // mContentLl is the container whose background and visibility the adapter switches for each
    // bill status.
    target.mContentLl = Utils.findRequiredViewAsType(source, AppResources.Id.ll_bill_detail_head_content, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailHeadAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mOverdueDescTv = null;
    target.mBillMonthTv = null;
    target.mHistoryRl = null;
    target.mBillNeedPayTv = null;
    target.mBillTotalTv = null;
    target.mPayOffIv = null;
    target.mPayBillTv = null;
    target.mOverdueTv = null;
    target.mContentLl = null;
  }
}
