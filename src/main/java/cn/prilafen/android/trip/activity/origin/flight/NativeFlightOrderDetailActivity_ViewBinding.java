package cn.prilafen.android.trip.activity.origin.flight;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.prilafen.app.ui.R;

/**
 * Binds NativeFlightOrderDetailActivity's views and click targets, in the form of the other bindings of this part;
 * unbind undoes both.
 */
public class NativeFlightOrderDetailActivity_ViewBinding implements Unbinder {
    private NativeFlightOrderDetailActivity target;


    @UiThread
    public NativeFlightOrderDetailActivity_ViewBinding(NativeFlightOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeFlightOrderDetailActivity_ViewBinding(final NativeFlightOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mPullRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvOrderReRefundTip = Utils.findRequiredViewAsType(source, R.id.debugRectangle, "field 'mTvOrderReRefundTip'", TextView.class);
        target.mRlExpressPrice = Utils.findRequiredViewAsType(source, R.id.ll_add_bank, "field 'mRlExpressPrice'", RelativeLayout.class);
        target.mRlRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'mRlRefundAmount'", RelativeLayout.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mTvPrice'", TextView.class);
        target.mTvPriceType = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mTvPriceType'", TextView.class);
        target.mTvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvRefundAmount'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.idcardscan_layout_newIndicator, "field 'mTvStatus'", TextView.class);
        target.mLlFlightChangeInfo = Utils.findRequiredViewAsType(source, R.id.cv_bank, "field 'mLlFlightChangeInfo'", LinearLayout.class);
        target.mTvFlightChangeInfo = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mTvFlightChangeInfo'", TextView.class);
        target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.idcardscan_layout_idCardImageRel, "field 'mTvOrderPrice'", TextView.class);
        target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.idcardscan_layout_idCardImage, "field 'mTvOrderId'", TextView.class);
        target.mTvContactNumber = Utils.findRequiredViewAsType(source, R.id.idcardscan_layout_idCardText, "field 'mTvContactNumber'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvFlightDate = Utils.findRequiredViewAsType(source, R.id.tv_bankcity, "field 'mTvFlightDate'", TextView.class);
        target.mTvFlightInfo = Utils.findRequiredViewAsType(source, R.id.iv_bankcity, "field 'mTvFlightInfo'", TextView.class);
        target.mTvFlightDetail = Utils.findRequiredViewAsType(source, R.id.label_phone, "field 'mTvFlightDetail'", TextView.class);
        target.mTvFlightTour = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mTvFlightTour'", TextView.class);
        target.mTvDepartTime = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mTvDepartTime'", TextView.class);
        target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mTvArriveTime'", TextView.class);
        target.mTvDepartAirport = Utils.findRequiredViewAsType(source, R.id.label_id_number, "field 'mTvDepartAirport'", TextView.class);
        target.mTvArriveAirport = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'mTvArriveAirport'", TextView.class);
        target.mTvPlusDay = Utils.findRequiredViewAsType(source, R.id.tv_support_bank, "field 'mTvPlusDay'", TextView.class);
        target.mLlOrderRefundTip = Utils.findRequiredViewAsType(source, R.id.idcardscan_layout_horizontalTitle, "field 'mLlOrderRefundTip'", LinearLayout.class);
        target.mLlOrderWaitToPayButtons = Utils.findRequiredViewAsType(source, R.id.text_debug_info, "field 'mLlOrderWaitToPayButtons'", LinearLayout.class);
        target.mLlOrderPurchaseSuccessButtons = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlOrderPurchaseSuccessButtons'", LinearLayout.class);
        target.mLlOrderHint = Utils.findRequiredViewAsType(source, R.id.idcardscan_layout_fps, "field 'mLlOrderHint'", LinearLayout.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.cv_education, "field 'mTvOrder'", TextView.class);
        target.mTvOrderHint = Utils.findRequiredViewAsType(source, R.id.idcardscan_layout_topTitle, "field 'mTvOrderHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeFlightOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullRefreshLayout = null;
        target.mTvOrderReRefundTip = null;
        target.mRlExpressPrice = null;
        target.mRlRefundAmount = null;
        target.mTvPrice = null;
        target.mTvPriceType = null;
        target.mTvRefundAmount = null;
        target.mTvStatus = null;
        target.mLlFlightChangeInfo = null;
        target.mTvFlightChangeInfo = null;
        target.mTvOrderPrice = null;
        target.mTvOrderId = null;
        target.mTvContactNumber = null;
        target.mRecyclerView = null;
        target.mTvFlightDate = null;
        target.mTvFlightInfo = null;
        target.mTvFlightDetail = null;
        target.mTvFlightTour = null;
        target.mTvDepartTime = null;
        target.mTvArriveTime = null;
        target.mTvDepartAirport = null;
        target.mTvArriveAirport = null;
        target.mTvPlusDay = null;
        target.mLlOrderRefundTip = null;
        target.mLlOrderWaitToPayButtons = null;
        target.mLlOrderPurchaseSuccessButtons = null;
        target.mLlOrderHint = null;
        target.mTvOrder = null;
        target.mTvOrderHint = null;

    }
}
