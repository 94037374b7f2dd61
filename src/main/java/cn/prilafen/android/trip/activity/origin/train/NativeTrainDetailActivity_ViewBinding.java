/*
 * Binds the views and click handlers of NativeTrainDetailActivity onto its fields and releases
 * them again. The constructor looks up each view by id under a root view and casts the typed
 * fields. It attaches a debouncing click listener to seven views, each forwarding to
 * target.handleClick inside click-tracing enter and exit calls. Clickable views are also kept in
 * this object's own fields so that unbind can remove their listeners. unbind then clears every
 * target field and listener and may run only once, since a second call finds target null and
 * throws.
 */
package cn.prilafen.android.trip.activity.origin.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.trip.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NativeTrainDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private NativeTrainDetailActivity target;

    /**
     * These fields are kept only so unbind can detach the listeners. Four of these views (share,
     * calendar icon, previous day, next day) have no matching field on the target.
     */
    private View viewStopInfo;
    private View viewOpenVip;
    private View viewCalendarText;
    private View viewShare;
    private View viewCalendarIcon;
    private View viewPreDay;
    private View viewNextDay;

    @UiThread
    public NativeTrainDetailActivity_ViewBinding(NativeTrainDetailActivity target) {
        // Uses the window's decor view as the search root, so every id must be present somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeTrainDetailActivity_ViewBinding(final NativeTrainDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view has another type. Layout changes must therefore keep each id and
        // its type.
        target.mTrainDetailTvDepartDate = Utils.findRequiredViewAsType(source, R.id.trainDetail_tv_departDate, "field 'mTrainDetailTvDepartDate'", TextView.class);
        target.mRvTraindetail = Utils.findRequiredViewAsType(source, R.id.rv_traindetail, "field 'mRvTraindetail'", RecyclerView.class);
        target.mTrainDetailTvDepartTime = Utils.findRequiredViewAsType(source, R.id.trainDetail_tv_departTime, "field 'mTrainDetailTvDepartTime'", TextView.class);
        target.mTrainDetailTvDepartSta = Utils.findRequiredViewAsType(source, R.id.trainDetail_tv_departSta, "field 'mTrainDetailTvDepartSta'", TextView.class);
        target.mTrainDetailTvDuration = Utils.findRequiredViewAsType(source, R.id.trainDetail_tv_duration, "field 'mTrainDetailTvDuration'", TextView.class);
        // Found untyped first because the same view feeds both the field and the click listener.
        // The description names both, so a lookup failure reports each.
        view = Utils.findRequiredView(source, R.id.trainDetail_tv_stopInfo, "field 'mTrainDetailTvStopInfo' and method 'handleClick'");
        target.mTrainDetailTvStopInfo = Utils.castView(view, R.id.trainDetail_tv_stopInfo, "field 'mTrainDetailTvStopInfo'", TextView.class);
        viewStopInfo = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
        // listener is still pending, so a quick double tap reaches handleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit calls bracket handleClick so the tracing agent attributes the
                // work to this click. All seven views share handleClick, so it can tell them apart
                // only from the view passed in.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.handleClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTrainDetailTvTrainNum = Utils.findRequiredViewAsType(source, R.id.trainDetail_tv_trainNum, "field 'mTrainDetailTvTrainNum'", TextView.class);
        target.mTrainDetailIvCard = Utils.findRequiredViewAsType(source, R.id.trainDetail_iv_card, "field 'mTrainDetailIvCard'", ImageView.class);
        target.mTrainDetailTvArriveDate = Utils.findRequiredViewAsType(source, R.id.trainDetail_tv_arriveDate, "field 'mTrainDetailTvArriveDate'", TextView.class);
        target.mTrainDetailTvArriveTime = Utils.findRequiredViewAsType(source, R.id.trainDetail_tv_arriveTime, "field 'mTrainDetailTvArriveTime'", TextView.class);
        target.mTrainDetailTvArriveSta = Utils.findRequiredViewAsType(source, R.id.trainDetail_tv_arriveSta, "field 'mTrainDetailTvArriveSta'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flightBook_vipBanner_tv_open_vip, "field 'mVipBannerTvOpen' and method 'handleClick'");
        target.mVipBannerTvOpen = Utils.castView(view, R.id.flightBook_vipBanner_tv_open_vip, "field 'mVipBannerTvOpen'", TextView.class);
        viewOpenVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.handleClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mVipBannerTvDesc = Utils.findRequiredViewAsType(source, R.id.flightBook_vipBanner_tv_desc, "field 'mVipBannerTvDesc'", TextView.class);
        // Stored as a plain View with no type check, unlike the fields around it.
        target.mIvBannerArrow = Utils.findRequiredView(source, R.id.flightBook_vipBanner_iv_arrow_right, "field 'mIvBannerArrow'");
        target.mVipBannerLlRoot = Utils.findRequiredViewAsType(source, R.id.member_ad_view, "field 'mVipBannerLlRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.trainDetail_tv_calendar, "field 'mTrainDetailTvCalendar' and method 'handleClick'");
        target.mTrainDetailTvCalendar = Utils.castView(view, R.id.trainDetail_tv_calendar, "field 'mTrainDetailTvCalendar'", TextView.class);
        viewCalendarText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.handleClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The share view has no target field and is bound only for its click; the same holds for
        // the next three views.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'handleClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.handleClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.trainDetail_iv_calendar, "method 'handleClick'");
        viewCalendarIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.handleClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.trainDetail_tv_preDay, "method 'handleClick'");
        viewPreDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.handleClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.trainDetail_tv_nextDay, "method 'handleClick'");
        viewNextDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.handleClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeTrainDetailActivity target = this.target;
        // A second unbind fails fast here instead of acting on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so this object counts as unbound even if a later step
        // throws.
        this.target = null;

        // From here on the target's view fields are null, so any activity code that runs after
        // unbind must not use them.
        target.mTrainDetailTvDepartDate = null;
        target.mRvTraindetail = null;
        target.mTrainDetailTvDepartTime = null;
        target.mTrainDetailTvDepartSta = null;
        target.mTrainDetailTvDuration = null;
        target.mTrainDetailTvStopInfo = null;
        target.mTrainDetailTvTrainNum = null;
        target.mTrainDetailIvCard = null;
        target.mTrainDetailTvArriveDate = null;
        target.mTrainDetailTvArriveTime = null;
        target.mTrainDetailTvArriveSta = null;
        target.mVipBannerTvOpen = null;
        target.mVipBannerTvDesc = null;
        target.mIvBannerArrow = null;
        target.mVipBannerLlRoot = null;
        target.mTrainDetailTvCalendar = null;

        // Each listener is removed before its reference is dropped. The listeners capture target,
        // so detaching them stops the views from reaching the activity after unbind.
        viewStopInfo.setOnClickListener(null);
        viewStopInfo = null;
        viewOpenVip.setOnClickListener(null);
        viewOpenVip = null;
        viewCalendarText.setOnClickListener(null);
        viewCalendarText = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewCalendarIcon.setOnClickListener(null);
        viewCalendarIcon = null;
        viewPreDay.setOnClickListener(null);
        viewPreDay = null;
        viewNextDay.setOnClickListener(null);
        viewNextDay = null;
    }
}
