/*
 * Builds the header view for a petty-loan bill detail screen. The constructor inflates the layout
 * once and caches its text and image views. bind copies one HeaderInfo into those views, and
 * getRootView hands the inflated view to the caller to place on screen. bind can be called again
 * on the same instance, because each call overwrites all seven texts and both images.
 */
package cn.prilafen.android.billmanager.view.pettyloan.bizview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanDetailInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class PettyLoanBillDetailHeader {
    private View rootView;
    private TextView creditCardNameView;
    private TextView cardNumberView;
    private TextView repaymentView;
    private TextView tenorView;
    private TextView endTimeView;
    private TextView paidView;
    private TextView balanceView;
    private SimpleDraweeView cardImageView;
    private SimpleDraweeView cardBgView;

    public PettyLoanBillDetailHeader(Context context) {
        // The layout is inflated with the application context and a null parent, so it is not
        // attached anywhere here; the caller must add getRootView() to a container itself.
        rootView = LayoutInflater.from(context.getApplicationContext()).inflate(AppResources.LayoutRes2.bm_view_detail_header_petty_loan, null);

        creditCardNameView = (TextView) rootView.findViewById(AppResources.IdRes2.tv_0_0);
        cardNumberView = (TextView) rootView.findViewById(AppResources.IdRes2.tv_0_1);
        repaymentView = (TextView) rootView.findViewById(AppResources.IdRes2.tv_1_0);
        // Only the current repayment amount gets the DensityUtils typeface; the other texts keep
        // the layout's font.
        repaymentView.setTypeface(DensityUtils.getTypeface());
        tenorView = (TextView) rootView.findViewById(AppResources.IdRes2.tv_1_1);
        endTimeView = (TextView) rootView.findViewById(AppResources.IdRes2.tv_2_0);
        paidView = (TextView) rootView.findViewById(AppResources.IdRes2.tv_2_1);
        balanceView = (TextView) rootView.findViewById(AppResources.IdRes2.tv_2_2);

        cardImageView = (SimpleDraweeView) rootView.findViewById(AppResources.IdRes2.bm_img_icon);
        cardBgView = (SimpleDraweeView) rootView.findViewById(AppResources.IdRes2.bm_img_card_bg);
    }

    /**
     * headerInfo must be non-null. Text fields pass through nullToEmpty so a missing value shows
     * blank, and amounts pass through MoneyFormatter.
     */
    public void bind(PettyLoanDetailInfo.HeaderInfo headerInfo){
        creditCardNameView.setText(StringUtils.nullToEmpty(headerInfo.creditCardName));
        cardNumberView.setText(StringUtils.nullToEmpty(headerInfo.cardNumber));
        repaymentView.setText(MoneyFormatter.formatAmount(headerInfo.currentRepayment));
        // The tenor count is wrapped in 共…期, so a tenor of 12 shows 共12期.
        tenorView.setText(String.valueOf("共"+headerInfo.tenor)+"期");
        endTimeView.setText(StringUtils.nullToEmpty(headerInfo.transactionEndTime));
        paidView.setText(MoneyFormatter.formatAmount(headerInfo.paidAmount));
        balanceView.setText(MoneyFormatter.formatAmount(headerInfo.balance));

        // A null or empty card image URL falls back to a bundled logo drawable, addressed as
        // RouteConstants.routePrefix plus its resource id. Both branches set an image, so a rebind
        // never keeps the previous card's picture.
        if (!TextUtils.isEmpty(headerInfo.cardImgUrl)) {
            cardImageView.setImageURI(Uri.parse(headerInfo.cardImgUrl));
        } else {
            cardImageView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes2.fish_logo));
        }

        // A missing background is likewise replaced with the transparent color resource instead of
        // being left as it was.
        if (!TextUtils.isEmpty(headerInfo.cardBg)) {
            cardBgView.setImageURI(Uri.parse(headerInfo.cardBg));
        } else {
            cardBgView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.ColorIds.transparent));
        }
    }

    public View getRootView(){
        return rootView;
    }
}
