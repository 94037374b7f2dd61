package cn.prilafen.tqh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.common.finance.ui.commonview.BFImageView;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.ui.commonview.ErrorPageView;
import cn.prilafen.tqh.ui.view.AnimDecimalTextView;
import cn.prilafen.tqh.ui.view.AnimTextView;
import cn.prilafen.tqh.ui.view.MagicProgressCircle;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the home screen's views, and the debt and repay areas to debt() and repay().
 */
public class TqhHomeActivity_ViewBinding implements Unbinder {
    private TqhHomeActivity target;

    private View debtView;
    private View repayView;

    @UiThread
    public TqhHomeActivity_ViewBinding(final TqhHomeActivity target, View source) {
        this.target = target;
        target.announceTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_announce, "field 'announceTv'", TextView.class);
        target.auditLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_audit, "field 'auditLayout'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_home_content, "field 'contentLayout'", LinearLayout.class);
        target.errorPageView = Utils.findRequiredViewAsType(source, TqhResources.Ids.layout_network_error, "field 'errorPageView'", ErrorPageView.class);
        target.propagandaLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.rl_propaganda, "field 'propagandaLayout'", RelativeLayout.class);
        target.propagandaIv = Utils.findRequiredViewAsType(source, TqhResources.Ids.iv_propaganda, "field 'propagandaIv'", BFImageView.class);
        target.adIv = Utils.findRequiredViewAsType(source, TqhResources.Ids.iv_ad, "field 'adIv'", BFImageView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, TqhResources.Ids.iv_status, "field 'statusIv'", ImageView.class);
        target.statusText = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_status, "field 'statusText'", TextView.class);
        target.explainText = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_explain, "field 'explainText'", TextView.class);
        target.leftBtn = Utils.findRequiredViewAsType(source, TqhResources.Ids.btn_left, "field 'leftBtn'", Button.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, TqhResources.Ids.btn_right, "field 'rightBtn'", Button.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.rl_top, "field 'topLayout'", RelativeLayout.class);
        target.quotaLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_quota, "field 'quotaLayout'", LinearLayout.class);
        target.quotaMpc = Utils.findRequiredViewAsType(source, TqhResources.Ids.mpc_quota, "field 'quotaMpc'", MagicProgressCircle.class);
        target.amountLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_amount, "field 'amountLayout'", LinearLayout.class);
        target.decimalAmountAtv = Utils.findRequiredViewAsType(source, TqhResources.Ids.atv_decimal_amount, "field 'decimalAmountAtv'", AnimDecimalTextView.class);
        target.integerAmountAtv = Utils.findRequiredViewAsType(source, TqhResources.Ids.atv_integer_amount, "field 'integerAmountAtv'", AnimTextView.class);
        target.quotaTitleTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_quota_title, "field 'quotaTitleTv'", TextView.class);
        target.quotaValidityTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_quota_validity, "field 'quotaValidityTv'", TextView.class);
        target.billLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.rl_bill, "field 'billLayout'", RelativeLayout.class);
        target.debtAmountTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_debt_amount, "field 'debtAmountTv'", TextView.class);
        target.debtTitleTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_debt_title, "field 'debtTitleTv'", TextView.class);
        target.repayAmountTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_repay_amount, "field 'repayAmountTv'", TextView.class);
        target.repayTitleTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_repay_title, "field 'repayTitleTv'", TextView.class);
        target.overdueTv = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_overdue, "field 'overdueTv'", TextView.class);
        target.tqhRequestBtn = Utils.findRequiredViewAsType(source, TqhResources.Ids.btn_tqh_request, "field 'tqhRequestBtn'", Button.class);
        View view = Utils.findRequiredView(source, TqhResources.Ids.ll_qq_mail, "method 'debt'");
        debtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.debt();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, TqhResources.Ids.bm_gv_netbank_item, "method 'repay'");
        repayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.repay();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TqhHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.announceTv = null;
        target.auditLayout = null;
        target.contentLayout = null;
        target.errorPageView = null;
        target.propagandaLayout = null;
        target.propagandaIv = null;
        target.adIv = null;
        target.statusIv = null;
        target.statusText = null;
        target.explainText = null;
        target.leftBtn = null;
        target.rightBtn = null;
        target.swipeRefreshLayout = null;
        target.topLayout = null;
        target.quotaLayout = null;
        target.quotaMpc = null;
        target.amountLayout = null;
        target.decimalAmountAtv = null;
        target.integerAmountAtv = null;
        target.quotaTitleTv = null;
        target.quotaValidityTv = null;
        target.billLayout = null;
        target.debtAmountTv = null;
        target.debtTitleTv = null;
        target.repayAmountTv = null;
        target.repayTitleTv = null;
        target.overdueTv = null;
        target.tqhRequestBtn = null;

        debtView.setOnClickListener(null);
        debtView = null;
        repayView.setOnClickListener(null);
        repayView = null;
    }
}
