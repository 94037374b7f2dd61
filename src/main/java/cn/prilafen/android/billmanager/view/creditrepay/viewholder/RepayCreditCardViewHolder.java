/*
 * Shows one credit card in the user's card list in one of two looks, chosen by isAuthenticated.
 * onCreateView caches the arrow, bank icon and info text from bm_item_credit_card. bindCard loads
 * the logo from bankLogo, then sets the arrow visibility, text colour and text for the chosen
 * state.
 */
package cn.prilafen.android.billmanager.view.creditrepay.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.ColorIds;
import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;

/**
 * 我的信用卡单张信用卡的ViewHolder
 */
public class RepayCreditCardViewHolder extends BaseViewHolder<CreditCardInfo> {

    private ImageView arrowView;// 右箭头
    private ImageView iconView;// 银行Icon
    private TextView infoText;// 银行名称、卡号、用户名

    public RepayCreditCardViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_credit_card;
    }

    @Override
    public void onCreateView() {
        arrowView = (ImageView) findViewById(IdRes.bm_img_right);
        iconView = (ImageView) findViewById(IdRes.bm_img_icon);
        infoText = (TextView) findViewById(IdRes.bm_tv_cardinfo);
    }

    @Override
    public void setData(CreditCardInfo data, int position) {
        bindCard(data, position);
    }

    public void bindCard(final CreditCardInfo card, int position) {
        iconView.setImageURI(Uri.parse(card.bankLogo));
        // Both branches set visibility, colour and text, so a reused row switches state
        // completely.
        if (card.isAuthenticated) {
            arrowView.setVisibility(View.GONE);
            infoText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_black));
            // Authenticated text is the bank name, then the card number in parentheses, then the
            // holder name.
            infoText.setText(StringUtils.nullToEmpty(card.bankName) + "(" + card.getCardNo() + ")" + StringUtils.nullToEmpty(card.name));
        } else {
            arrowView.setVisibility(View.VISIBLE);
            // Unauthenticated text reads 请认证, then the card number, the bank name and 卡, and the
            // arrow is shown beside it.
            infoText.setText("请认证" + card.getCardNo() + StringUtils.nullToEmpty(card.bankName) + "卡");
            infoText.setTextColor(getContext().getResources().getColor(ColorIds.bm_txt_color_gray_9));
        }
    }

    @Override
    public BaseViewHolder<CreditCardInfo> getInstance() {
        return new RepayCreditCardViewHolder(getContext());
    }
}
