/*
 * Shows the order to confirm (amount, business name, chosen payment) and reports submit, close and
 * payment-row clicks as LibPayEvents on the default EventBus. When the host is
 * PayPasswordVerifyActivity, it also makes tracking calls. setPayInfo only stores the info.
 * refreshView copies it into the views, and it needs initContentView to have run first, because it
 * uses those views without null checks. The submit button's enabled state can be set before or
 * after the view exists: the value is kept in fields and applied when the view is built.
 */
package cn.prilafen.android.lib.base.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.FormatUtils;
import cn.prilafen.android.lib.base.event.LibPayEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class LibPayOrderInfoFragment extends BaseFragment {

    private TextView titleView;
    private TextView moneyView;
    private TextView businessNameView;
    private TextView paymentNameView;
    private SimpleDraweeView paymentIcon;
    private Button submitButton;
    private LibPayInfo payInfo;
    /**
     * submitEnabledSet tells a stored false apart from "never set", so the layout's own enabled
     * state stays until setSubmitEnabled is called.
     */
    private boolean submitEnabled;
    private boolean submitEnabledSet;

    @Override
    protected int getContentLayout() {
        return GeneralResources.Layout.lib_fragment_pay_order_info;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        titleView = (TextView) mRootLayout.findViewById(GeneralResources.Id.tv_title);
        moneyView = (TextView) mRootLayout.findViewById(GeneralResources.Id.tv_order_money);
        businessNameView = (TextView) mRootLayout.findViewById(GeneralResources.Id.tv_name_right_text);
        paymentNameView = (TextView) mRootLayout.findViewById(GeneralResources.Id.tv_way_right_text);
        submitButton = (Button) mRootLayout.findViewById(GeneralResources.Id.btn_submit);
        // Applies a state that was set before the view was built.
        if (submitEnabledSet && submitButton != null) submitButton.setEnabled(submitEnabled);
        setOnClickListener(mRootLayout.findViewById(GeneralResources.Id.btn_submit),
                mRootLayout.findViewById(GeneralResources.Id.iv_dialog_close), mRootLayout.findViewById(GeneralResources.Id.rl_way));
        titleView.setText(getString(GeneralResources.Strings.lib_confirm_to_pay));
        paymentIcon = (SimpleDraweeView) mRootLayout.findViewById(GeneralResources.Id.sdv_payment_icon);
    }

    public void setPayInfo(LibPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == GeneralResources.Id.btn_submit) {
            // Tracking happens only when the host is that activity; the event below is posted in
            // every case.
            if (getActivity() instanceof PayPasswordVerifyActivity) {
                ((PayPasswordVerifyActivity) getActivity()).trackScpEvent("10118000250001", "输入金额后-确认支付");
            }
            // Submit, the payment row and the other screens' back all post events with first value
            // 2 and differ in the last value: 0 here, 2 for the payment row, 1 for back.
            EventBus.getDefault().post(new LibPayEvent(2, -1, 0));
        } else if (id == GeneralResources.Id.iv_dialog_close) {
            EventBus.getDefault().post(new LibPayEvent(1, 0, -1));
        } else if (id == GeneralResources.Id.rl_way) {
            if (getActivity() instanceof PayPasswordVerifyActivity) {
                PayPasswordVerifyActivity activity = (PayPasswordVerifyActivity) getActivity();
                // channelId is compared through the constant, so a null channelId sends neither
                // tracking call; each of the two channels uses its own tracking code.
                if ("SCP_SCAN".equals(activity.channelId)) ((PayPasswordVerifyActivity) getActivity()).trackScpEvent("10118000250002", "收银台展开支付方式列表");
                if ("SCP_PAY".equals(activity.channelId)) ((PayPasswordVerifyActivity) getActivity()).trackScpEvent("10118000260001", "收银台展开支付方式列表");
            }
            EventBus.getDefault().post(new LibPayEvent(2, -1, 2));
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Returns "0.00" for null or empty money and when formatAmount throws
     * IllegalArgumentException; any other exception propagates to the caller.
     */
    private String formatMoney(String money) {
        String result = "0.00";
        if (!TextUtils.isEmpty(money)) {
            try {
                result = FormatUtils.formatAmount(money);
            } catch (IllegalArgumentException e) {
            }
        }
        return result;
    }

    /**
     * Does nothing while payInfo is null. With an icon URL, the icon and paymentName are shown;
     * without one, the icon is hidden and an add-payment label replaces the name.
     */
    public void refreshView() {
        if (payInfo != null) {
            // The formatted amount is inserted into a string resource, and buildAmountText then
            // draws its first character at 14 dp.
            String moneyString = getString(GeneralResources.Strings.lib_money_symbol_no_space, formatMoney(payInfo.payMoney));
            moneyView.setText(buildAmountText(moneyString, 14));
            businessNameView.setText(payInfo.businessName);
            if (!TextUtils.isEmpty(payInfo.payIconUrl)) {
                paymentIcon.setImageURI(payInfo.payIconUrl);
                paymentIcon.setVisibility(View.VISIBLE);
                paymentNameView.setText(payInfo.paymentName);
            } else {
                paymentIcon.setVisibility(View.GONE);
                paymentNameView.setText(GeneralResources.Strings.lib_label_add_payment);
            }
        }
    }

    /**
     * Before the view exists, only the field is updated; it is applied when the view is built.
     */
    public void setSubmitEnabled(boolean submitEnabled) {
        this.submitEnabled = submitEnabled;
        this.submitEnabledSet = true;
        // Once the view exists, the button is updated at once as well.
        if (submitButton != null) submitButton.setEnabled(submitEnabled);
    }

    /**
     * Builds the amount text from the whole string and shrinks only its first character to
     * smallSize dp, converted to pixels; the rest keeps the view's own text size.
     */
    private SpannableStringBuilder buildAmountText(String text, int smallSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null or empty text yields an empty builder, so the view is cleared rather than showing
        // anything.
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
            // A one-character text is left at full size, since shrinking it would shrink
            // everything.
            if (text.length() > 1) {
                builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), smallSize)),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

}
