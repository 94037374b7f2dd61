/*
 * Shows one credit card in a repayment card list, with one of two looks chosen by isAuthenticated.
 * Authenticated cards show bank, card number and holder name in black with the right arrow hidden.
 * Other cards show a prompt to authenticate in gray with the arrow visible. recycle caches the
 * three views and must run before bindData.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;

public class RepayCreditCardViewHolder extends BaseViewHolder<CreditCardInfo> {

    private ImageView rightIcon;
    private ImageView logoView;
    private TextView cardInfoText;

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_credit_card;
    }

    @Override
    public void recycle() {
        rightIcon = (ImageView) findView(BillManagerResources.IdRes.bm_img_right);
        logoView = (ImageView) findView(BillManagerResources.IdRes.bm_img_icon);
        cardInfoText = (TextView) findView(BillManagerResources.IdRes.bm_tv_cardinfo);
    }

    @Override
    public void bindData(CreditCardInfo info, int i) {
        logoView.setImageURI(Uri.parse(info.bankLogo));
        if (info.isAuthenticated) {
            rightIcon.setVisibility(View.GONE);
            cardInfoText.setTextColor(getContext().getResources().getColor(BillManagerResources
                    .ColorRes.bm_text_color_black));
            // For example, bankName "B", getCardNo() "C" and name "N" give "B(C)N".
            cardInfoText.setText(info.bankName + "("+ info.getCardNo() + ")" + info.name);
        }else {
            rightIcon.setVisibility(View.VISIBLE);
            // With the same values this gives "请认证CB卡". Both branches set the text color and the
            // arrow visibility, so neither look carries over into the other when the view is bound
            // again.
            cardInfoText.setText("请认证" + info.getCardNo() + info.bankName + "卡");
            cardInfoText.setTextColor(getContext().getResources().getColor(BillManagerResources
                    .ColorRes.bm_txt_color_gray_9));

        }
    }

    @Override
    public BaseViewHolder<CreditCardInfo> createHolder() {
        return new RepayCreditCardViewHolder(getContext());
    }

    public RepayCreditCardViewHolder(Context context) {
        super(context);
    }
}
