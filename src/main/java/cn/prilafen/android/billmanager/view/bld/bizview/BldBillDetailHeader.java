/*
 * Builds the header view for a loan's bill detail screen. The constructor inflates one layout and
 * caches its text and image views, bind fills them from a HeaderInfo, and getRootView hands the
 * inflated view to whoever places it. bind can be called again with new data, because each call
 * overwrites every field, including both images.
 */
package cn.prilafen.android.billmanager.view.bld.bizview;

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
import cn.prilafen.android.billmanager.model.bean.bld.BldDetailInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class BldBillDetailHeader {

    private View rootView;
    private TextView creditCardName;
    private TextView cardNumber;
    private TextView currentRepayment;
    private TextView tenorText;
    private TextView transactionEndTime;
    private TextView paidAmount;
    private TextView balance;
    private SimpleDraweeView cardIconView;
    private SimpleDraweeView cardBackgroundView;


    public BldBillDetailHeader(Context context) {
        // Inflation uses the application context, so the views do not keep the caller's context.
        // Inflating with a null parent means the layout root's layout_* attributes are not
        // applied, so the container that adds getRootView must supply its own layout parameters.
        LayoutInflater layoutInflater = LayoutInflater.from(context.getApplicationContext());
        View view = layoutInflater.inflate(AppResources.LayoutRes2.bm_view_detail_header_bld, null);

        creditCardName = (TextView) view.findViewById(AppResources.IdRes2.tv_0_0);
        cardNumber = (TextView) view.findViewById(AppResources.IdRes2.tv_0_1);
        currentRepayment = (TextView) view.findViewById(AppResources.IdRes2.tv_1_0);
        // Only the repayment amount gets the numeric typeface. It is set once here, so bind does
        // not need to repeat it.
        currentRepayment.setTypeface(DensityUtils.getNumberTypeface());
        tenorText = (TextView) view.findViewById(AppResources.IdRes2.tv_1_1);
        transactionEndTime = (TextView) view.findViewById(AppResources.IdRes2.tv_2_0);
        paidAmount = (TextView) view.findViewById(AppResources.IdRes2.tv_2_1);
        balance = (TextView) view.findViewById(AppResources.IdRes2.tv_2_2);
        cardIconView = (SimpleDraweeView) view.findViewById(AppResources.IdRes2.bm_img_icon);
        cardBackgroundView = (SimpleDraweeView) view.findViewById(AppResources.IdRes2.bm_img_card_bg);

        rootView = view;
    }

    public void bind(BldDetailInfo.HeaderInfo headerInfo) {
        creditCardName.setText(StringUtils.nullToEmpty(headerInfo.creditCardName));
        cardNumber.setText(StringUtils.nullToEmpty(headerInfo.cardNumber));
        // All three money fields go through MoneyFormatter, which produces the displayed amount
        // text.
        currentRepayment.setText(MoneyFormatter.format(headerInfo.currentRepayment));
        // The label is built by concatenation, so a tenor of 12 shows "共12期".
        tenorText.setText("共" + headerInfo.tenor + "期");
        transactionEndTime.setText(StringUtils.nullToEmpty(headerInfo.transactionEndTime));
        paidAmount.setText(MoneyFormatter.format(headerInfo.paidAmount));
        balance.setText(MoneyFormatter.format(headerInfo.balance));

        // Without a remote image, fall back to a bundled resource addressed by URI
        if(!TextUtils.isEmpty(headerInfo.cardImgUrl)) {
            cardIconView.setImageURI(Uri.parse(headerInfo.cardImgUrl));
        }else{
            cardIconView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes2.fish_logo));
        }

        // The background always gets an image: a remote one when cardBg is non-empty, otherwise a
        // URI built from routePrefix and a transparent color resource id. Because of this, a
        // background from an earlier bind never stays on screen.
        if(!TextUtils.isEmpty(headerInfo.cardBg)) {
            cardBackgroundView.setImageURI(Uri.parse(headerInfo.cardBg));
        }else{
            cardBackgroundView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.ColorIds.transparent));
        }
    }

    public View getRootView() {
        return rootView;
    }
}
