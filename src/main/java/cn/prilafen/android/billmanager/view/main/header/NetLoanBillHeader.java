/*
 * Builds a second kind of bill detail header, showing installment progress and a limit, and fills
 * it from a BillInfo. The constructor inflates the layout without a parent and caches the text and
 * image views; getRootView returns that view for the caller to attach. bind writes the names, the
 * formatted payment, a month value from getMonth, the current/total progress, the limit, the
 * repayment day, the icon and the card background.
 */
package cn.prilafen.android.billmanager.view.main.header;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.model.bean.BillInfo;

import com.facebook.drawee.view.SimpleDraweeView;

public class NetLoanBillHeader {
    private View rootView;
    private TextView billNameText;
    private TextView userNameText;
    private TextView paymentText;
    private TextView monthText;
    private TextView periodText;
    private TextView limitText;
    private TextView repaymentDayText;
    private SimpleDraweeView iconView;
    private SimpleDraweeView cardBgView;

    public NetLoanBillHeader(final Activity activity) {
        View v = LayoutInflater.from(activity.getApplicationContext()).inflate(AppResources.LayoutRes2.bm_view_detail_header_net_loan, null);
        billNameText = (TextView) v.findViewById(AppResources.IdRes2.tv_0_0);
        userNameText = (TextView) v.findViewById(AppResources.IdRes2.tv_0_1);

        paymentText = (TextView) v.findViewById(AppResources.IdRes2.tv_1_0);
        monthText = (TextView) v.findViewById(AppResources.IdRes2.tv_1_1);

        periodText = (TextView) v.findViewById(AppResources.IdRes2.tv_2_0);
        limitText = (TextView) v.findViewById(AppResources.IdRes2.tv_2_1);
        repaymentDayText = (TextView) v.findViewById(AppResources.IdRes2.tv_2_2);
        iconView = (SimpleDraweeView) v.findViewById(AppResources.IdRes2.bm_img_icon);
        cardBgView = (SimpleDraweeView) v.findViewById(AppResources.IdRes2.bm_img_card_bg);
        rootView = v;
    }

    public void bind(BillInfo billInfo) {
        // Names pass through StringUtils.toDisplayText, and amounts pass through MoneyFormatter.
        billNameText.setText(StringUtils.toDisplayText(billInfo.billName));
        userNameText.setText(StringUtils.toDisplayText(billInfo.userName));
        paymentText.setText(MoneyFormatter.format(billInfo.getShoulPayment()));
        // The month comes from BillInfo.getMonth applied to repaymentDay; results below 1 clear
        // the text, e.g. 0 shows nothing while 15 shows 15.
        int repaymentDayValue = billInfo.getMonth(billInfo.repaymentDay);
        if (repaymentDayValue < 1) {
            monthText.setText("");
        } else {
            monthText.setText(repaymentDayValue + "");
        }
        if (TextUtils.isEmpty(billInfo.billIcon)) {
            Uri uri = Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes2.fish_logo);
            iconView.setImageURI(uri);
        } else {
            iconView.setImageURI(Uri.parse(billInfo.billIcon));
        }
        if (!TextUtils.isEmpty(billInfo.cardBg)) {
            Uri uri = Uri.parse(billInfo.cardBg);
            cardBgView.setImageURI(uri);
        }
        // Shows progress as current over total, e.g. 3 and 12 give 3/12.
        periodText.setText(billInfo.currentMonth + "/" + billInfo.totalMonth);
        limitText.setText(MoneyFormatter.formatAmount(billInfo.limitAmount));
        repaymentDayText.setText(StringUtils.toDisplayText(billInfo.repaymentDay));
        // These checks run last, so they decide the final images: a missing icon URL gives the
        // local logo, and a missing background resets to transparent so an earlier image does not
        // remain.
        if (!TextUtils.isEmpty(billInfo.billIcon)) {
            iconView.setImageURI(Uri.parse(billInfo.billIcon));
        } else {
            Uri uri = Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes2.fish_logo);
            iconView.setImageURI(uri);
        }

        if (!TextUtils.isEmpty(billInfo.cardBg)) {
            cardBgView.setImageURI(Uri.parse(billInfo.cardBg));
        } else {
            cardBgView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.ColorIds.transparent));
        }

    }

    public View getRootView() {
        return rootView;
    }

}
