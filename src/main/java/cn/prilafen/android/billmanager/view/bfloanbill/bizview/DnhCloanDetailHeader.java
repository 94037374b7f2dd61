/*
 * Shows a header for one installment item: card name and images, current repayment, number of
 * periods, end date, paid amount and balance. The constructor inflates the layout and caches each
 * child view. bind copies one headerInfo into them and may be called again to refill the same
 * views.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.bizview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.model.bean.bfloan.DnhCloanDetailInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DnhCloanDetailHeader {
    private View rootView;

    private TextView cardNameText;
    private TextView repaymentText;
    private TextView tenorText;
    private TextView dateText;
    private TextView paidText;
    private TextView balanceText;

    private SimpleDraweeView cardIconView;
    private SimpleDraweeView cardBgView;

    public DnhCloanDetailHeader(Context context) {
        // The layout is inflated through the application context with no parent; the caller
        // attaches getRootView to its own layout.
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());

        View root = inflater.inflate(AppResources.LayoutRes2.bm_view_detail_header_dnh_next, null);

        cardNameText = (TextView) root.findViewById(AppResources.IdRes2.tv_0_0);
        repaymentText = (TextView) root.findViewById(AppResources.IdRes2.tv_1_0);
        // The amount view gets the shared typeface from DensityUtils, as the bill header's amount
        // view does.
        repaymentText.setTypeface(DensityUtils.getTypeface());
        tenorText = (TextView) root.findViewById(AppResources.IdRes2.tv_1_1);
        dateText = (TextView) root.findViewById(AppResources.IdRes2.tv_2_0);
        paidText = (TextView) root.findViewById(AppResources.IdRes2.tv_2_1);
        balanceText = (TextView) root.findViewById(AppResources.IdRes2.tv_2_2);

        cardIconView = (SimpleDraweeView) root.findViewById(AppResources.IdRes2.bm_img_icon);
        cardBgView = (SimpleDraweeView) root.findViewById(AppResources.IdRes2.bm_img_card_bg);

        rootView = root;
    }

    /**
     * item must not be null. Money values go through MoneyFormatter.formatAmount, and the tenor is
     * joined into the label as is, so a tenor of 12 gives 共12期.
     */
    public void bind(DnhCloanDetailInfo.headerInfo item) {
        cardNameText.setText(StringUtils.nullToEmpty(item.creditCardName));
        repaymentText.setText(MoneyFormatter.formatAmount(item.currentRepayment));
        tenorText.setText("共" + item.tenor + "期");
        // Only a string longer than 10 characters is cut, to its first 10. For example, a
        // 19-character timestamp keeps its first 10. A shorter value is shown whole, and null
        // shows as empty text.
        if (item.transactionEndTime != null && item.transactionEndTime.length() > 10) {
            dateText.setText(item.transactionEndTime.substring(0, 10));
        } else {
            dateText.setText(StringUtils.nullToEmpty(item.transactionEndTime));
        }
        paidText.setText(MoneyFormatter.formatAmount(item.paidAmount));
        balanceText.setText(MoneyFormatter.formatAmount(item.balance));

        // Fall back to bundled resources when the server sends no image
        if (!TextUtils.isEmpty(item.cardIcon)) {
            cardIconView.setImageURI(Uri.parse(item.cardIcon));
        } else {
            // The fallback URI is routePrefix followed by the decimal resource id of the bundled
            // logo.
            cardIconView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes2.fish_logo));
        }

        if (!TextUtils.isEmpty(item.cardBg)) {
            cardBgView.setImageURI(Uri.parse(item.cardBg));
        } else {
            // The background fallback uses the transparent color id in the same prefix form.
            cardBgView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.ColorIds.transparent));
        }
    }

    public View getRootView() {
        return rootView;
    }
}
