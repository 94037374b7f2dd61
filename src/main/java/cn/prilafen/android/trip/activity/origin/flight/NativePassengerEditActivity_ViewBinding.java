package cn.prilafen.android.trip.activity.origin.flight;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.prilafen.app.ui.R;

/**
 * Binds NativePassengerEditActivity's views and click targets, in the form of the other bindings of this part;
 * unbind undoes both.
 */
public class NativePassengerEditActivity_ViewBinding implements Unbinder {
    private NativePassengerEditActivity target;

    private View view_passenger_iv_name_rule;
    private View view_passenger_iv_xing_rule;
    private View view_passenger_ll_passportType;
    private View view_passengr_ll_birthday;
    private View view_flight_passengerlist_tv_confirm;
    private View view_flight_passengerlist_tv_cancle;

    @UiThread
    public NativePassengerEditActivity_ViewBinding(NativePassengerEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativePassengerEditActivity_ViewBinding(final NativePassengerEditActivity target, View source) {
        this.target = target;

        View view;
        target.mPassengerIvNameRule = Utils.findRequiredViewAsType(source, R.id.tv_amount_min, "field 'mPassengerIvNameRule'", ImageView.class);
        target.mPassengerLlXing = Utils.findRequiredViewAsType(source, R.id.cv_month, "field 'mPassengerLlXing'", LinearLayout.class);
        target.mPassengerIvXingRule = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'mPassengerIvXingRule'", ImageView.class);
        target.mPassengerEtXing = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mPassengerEtXing'", EditText.class);
        target.mPassengerLlMing = Utils.findRequiredViewAsType(source, R.id.ll_amount_all, "field 'mPassengerLlMing'", LinearLayout.class);
        target.mPassengerEtMing = Utils.findRequiredViewAsType(source, R.id.tv_amount_all, "field 'mPassengerEtMing'", EditText.class);
        target.mPassengerLlName = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mPassengerLlName'", LinearLayout.class);
        target.mPassengerEtName = Utils.findRequiredViewAsType(source, R.id.tv_amount_max, "field 'mPassengerEtName'", EditText.class);
        target.mPassengerEtPhone = Utils.findRequiredViewAsType(source, R.id.tv_amount_month, "field 'mPassengerEtPhone'", EditText.class);
        target.mPassengerEtPassportNumber = Utils.findRequiredViewAsType(source, R.id.tv_amount_period, "field 'mPassengerEtPassportNumber'", EditText.class);
        target.mPassengrLlBirthday = Utils.findRequiredViewAsType(source, R.id.margin_view_1, "field 'mPassengrLlBirthday'", LinearLayout.class);
        target.mPassengerTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_amount_month_label, "field 'mPassengerTvBirthday'", TextView.class);
        target.mFlightPassengerlistTvConfirm = Utils.findRequiredViewAsType(source, R.id.margin_view_2, "field 'mFlightPassengerlistTvConfirm'", TextView.class);
        target.mFlightPassengerlistTvCancle = Utils.findRequiredViewAsType(source, R.id.ll_repay_ment, "field 'mFlightPassengerlistTvCancle'", TextView.class);
        target.mPassengerTvPassportType = Utils.findRequiredViewAsType(source, R.id.ll_amount_period, "field 'mPassengerTvPassportType'", TextView.class);
        target.mPassengerLlPassportType = Utils.findRequiredViewAsType(source, R.id.margin_view_0, "field 'mPassengerLlPassportType'", LinearLayout.class);
        target.mPassengerTvBirthdayTitle = Utils.findRequiredViewAsType(source, R.id.ll_amount_month, "field 'mPassengerTvBirthdayTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.passenger_iv_name_rule, "method 'onViewClicked'");
        view_passenger_iv_name_rule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.passenger_iv_xing_rule, "method 'onViewClicked'");
        view_passenger_iv_xing_rule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.passenger_ll_passportType, "method 'onViewClicked'");
        view_passenger_ll_passportType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.passengr_ll_birthday, "method 'onViewClicked'");
        view_passengr_ll_birthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.flight_passengerlist_tv_confirm, "method 'onViewClicked'");
        view_flight_passengerlist_tv_confirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.flight_passengerlist_tv_cancle, "method 'onViewClicked'");
        view_flight_passengerlist_tv_cancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NativePassengerEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPassengerIvNameRule = null;
        target.mPassengerLlXing = null;
        target.mPassengerIvXingRule = null;
        target.mPassengerEtXing = null;
        target.mPassengerLlMing = null;
        target.mPassengerEtMing = null;
        target.mPassengerLlName = null;
        target.mPassengerEtName = null;
        target.mPassengerEtPhone = null;
        target.mPassengerEtPassportNumber = null;
        target.mPassengrLlBirthday = null;
        target.mPassengerTvBirthday = null;
        target.mFlightPassengerlistTvConfirm = null;
        target.mFlightPassengerlistTvCancle = null;
        target.mPassengerTvPassportType = null;
        target.mPassengerLlPassportType = null;
        target.mPassengerTvBirthdayTitle = null;

        view_passenger_iv_name_rule.setOnClickListener(null);
        view_passenger_iv_name_rule = null;
        view_passenger_iv_xing_rule.setOnClickListener(null);
        view_passenger_iv_xing_rule = null;
        view_passenger_ll_passportType.setOnClickListener(null);
        view_passenger_ll_passportType = null;
        view_passengr_ll_birthday.setOnClickListener(null);
        view_passengr_ll_birthday = null;
        view_flight_passengerlist_tv_confirm.setOnClickListener(null);
        view_flight_passengerlist_tv_confirm = null;
        view_flight_passengerlist_tv_cancle.setOnClickListener(null);
        view_flight_passengerlist_tv_cancle = null;
    }
}
