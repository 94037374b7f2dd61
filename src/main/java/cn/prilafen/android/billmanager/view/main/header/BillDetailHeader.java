/*
 * Builds the header view for a bill detail page and fills it from a BillInfo. The constructor
 * inflates the layout without a parent, caches every child view, and makes the overdue icon open
 * an alert whose message comes from string resources; getRootView hands the inflated view to the
 * caller. bind sets the images with local fallbacks and the text fields. It also fills a
 * repayment-status area whose content depends on whether the bill is for the current month, its
 * repaymentFlag, the remaining day count and whether the card is new.
 */
package cn.prilafen.android.billmanager.view.main.header;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BillDetailHeader {
    private View rootView;
    private TextView bankNameText;
    private TextView userNameText;
    private TextView cardNoText;
    private TextView restDayText;
    private TextView paymentText;
    private TextView minPaymentText;
    private TextView balanceText;
    private TextView graceText;
    private TextView impartMsgText;
    private SimpleDraweeView iconView;
    private SimpleDraweeView cardBgView;
    private ImageView overdueIcon;

    public BillDetailHeader(final Activity activity) {
        // With a null parent the root's layout params are not applied here; the caller attaches
        // the view returned by getRootView.
        View v = LayoutInflater.from(activity.getApplicationContext()).inflate(AppResources.LayoutRes2.bm_view_detail_header, null);
        bankNameText   = (TextView) v.findViewById(AppResources.IdRes2.tv_0_0);
        userNameText   = (TextView) v.findViewById(AppResources.IdRes2.tv_0_1);
        cardNoText     = (TextView) v.findViewById(AppResources.IdRes2.tv_0_2);
        impartMsgText  = (TextView) v.findViewById(AppResources.IdRes2.tv_0_3);

        paymentText  = (TextView)   v.findViewById(AppResources.IdRes2.tv_1_0);
        // Only the payment amount gets the typeface from DensityUtils.
        paymentText.setTypeface(DensityUtils.getTypeface());
        restDayText  = (TextView)   v.findViewById(AppResources.IdRes2.tv_1_1);
        overdueIcon  = (ImageView)  v.findViewById(AppResources.IdRes2.tv_1_2);

        minPaymentText  = (TextView) v.findViewById(AppResources.IdRes2.tv_2_0);
        balanceText   = (TextView)   v.findViewById(AppResources.IdRes2.tv_2_1);
        graceText = (TextView)       v.findViewById(AppResources.IdRes2.tv_2_2);
        iconView = (SimpleDraweeView) v.findViewById(AppResources.IdRes2.bm_img_icon);
        cardBgView = (SimpleDraweeView) v.findViewById(AppResources.IdRes2.bm_img_card_bg);
        rootView = v;

        overdueIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String message = activity.getString(AppResources.StringRes2.bm_hint_overduemsg);
                DialogUtils.showAlertDialog(activity, "", message);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Later steps overwrite earlier ones. paymentText is first set to the formatted amount, then
     * may be cleared by the month and flag branches or by the new-card check, so moving these
     * steps changes what is shown.
     */
    public void bind(BillInfo billDetailMsg) {
        if (!TextUtils.isEmpty(billDetailMsg.billIcon)) {
            iconView.setImageURI(Uri.parse(billDetailMsg.billIcon));
        } else {
            // With no icon URL, falls back to a local drawable addressed by routePrefix followed
            // by its resource id.
            Uri uri = Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes2.fish_logo);
            iconView.setImageURI(uri);
        }

        if (!TextUtils.isEmpty(billDetailMsg.cardBg)) {
            cardBgView.setImageURI(Uri.parse(billDetailMsg.cardBg));
        } else {
            // The transparent fallback replaces any background image left from an earlier bind.
            cardBgView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.ColorIds.transparent));
        }

        bankNameText.setText(StringUtils.toDisplayText(billDetailMsg.bankName));
        userNameText.setText(StringUtils.toDisplayText(billDetailMsg.userName));
        cardNoText.setText(billDetailMsg.getCardNoStr());
        impartMsgText.setVisibility(View.VISIBLE);
        impartMsgText.setText(StringUtils.toDisplayText(billDetailMsg.imptMsg));
        paymentText.setText(MoneyFormatter.format(billDetailMsg.getShoulPayment()));
        // Current-month bills branch on repaymentFlag, while any other bill clears the payment and
        // shows the day count without its sign.
        if (billDetailMsg.isCurrentMonth()) {
            if (billDetailMsg.repaymentFlag == 2) {
                paymentText.setText(""); // 不显示
                // Fewer than 3 days shows only the description; otherwise the count goes in front,
                // e.g. restDay 5 gives 5 followed by getRestDesc().
                if (billDetailMsg.getRestDay() < 3) {
                    restDayText.setText(billDetailMsg.getRestDesc());
                } else { //间隔3（含）天以上
                    restDayText.setText(billDetailMsg.getRestDay() + billDetailMsg.getRestDesc());
                }
            } else if (billDetailMsg.repaymentFlag == 3) {
                // This branch hides both views. bind never sets restDayText visible again, and the
                // overdue icon is shown again only by the overdue branch below.
                restDayText.setVisibility(View.GONE);
                overdueIcon.setVisibility(View.GONE);
            } else {
                if (billDetailMsg.getRestDay() < 0) { //逾期
                    // A negative count is shown without its sign, e.g. restDay -4 shows 4 and
                    // makes the icon visible, whose tap opens the overdue alert.
                    restDayText.setText("" + java.lang.Math.abs(billDetailMsg.getRestDay()) + "");
                    overdueIcon.setVisibility(View.VISIBLE);
                } else {
                    if (billDetailMsg.getRestDay() < 3) {
                        restDayText.setText(billDetailMsg.getRestDesc());
                    } else { //间隔3（含）天以上
                        restDayText.setText(billDetailMsg.getRestDay() + billDetailMsg.getRestDesc());
                    }
                }
            }
        } else {
            paymentText.setText("");
            // Zero shows only the description; any other count, past or future, is shown without
            // its sign, e.g. -2 and 2 both give 2 followed by the description.
            if (billDetailMsg.getRestDay() == 0) {
                restDayText.setText(billDetailMsg.getRestDesc());
            } else {
                restDayText.setText(java.lang.Math.abs(billDetailMsg.getRestDay()) + billDetailMsg.getRestDesc());
            }
        }

        // Runs after the branches, so a new card always ends with both texts cleared whatever its
        // flag or day count.
        if (billDetailMsg.isNewCard) {
            paymentText.setText("");
            restDayText.setText("");
        }
        // billTypeId 2 or a missing minPayment clears the minimum payment field.
        if (billDetailMsg.billTypeId == 2 || TextUtils.isEmpty(billDetailMsg.minPayment)) {
            minPaymentText.setText("");
        } else {
            minPaymentText.setText(MoneyFormatter.formatAmount(billDetailMsg.minPayment));
        }
        if (TextUtils.isEmpty(billDetailMsg.balance)) {
            balanceText.setText("");
        } else {
            balanceText.setText(MoneyFormatter.formatAmount(billDetailMsg.balance));
        }
        // A null gracePeriod clears the field; otherwise string concatenation turns the value into
        // text.
        if (billDetailMsg.gracePeriod == null) {
            graceText.setText("");
        } else {
            graceText.setText(billDetailMsg.gracePeriod + "");
        }
    }

    public View getRootView() {
        return rootView;
    }
}
