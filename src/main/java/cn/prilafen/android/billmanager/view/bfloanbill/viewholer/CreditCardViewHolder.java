/*
 * Renders one bank card row: the logo, "name(number)", and a checked or unchecked mark chosen by
 * comparing the row position with the index given at construction.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.viewholer;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;

public class CreditCardViewHolder extends BaseViewHolder {

    private ImageView bankLogoView;
    private TextView cardInfoView;
    private ImageView checkView;
    /**
     * -1 means no row is checked, since list positions start at 0.
     */
    private int selectedIndex = -1;

    @Override
    public void setData(Object item, int pos) {
        bind((CreditCardInfo) item, pos);
    }

    public CreditCardViewHolder(Context context, int selectedIndex) {
        super(context);
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bf_item_credit_card;
    }

    @Override
    public void onCreateView() {
        bankLogoView = (ImageView) findViewById(R.id.bm_img_icon);
        cardInfoView = (TextView) findViewById(R.id.bm_tv_cardinfo);
        checkView = (ImageView) findViewById(R.id.cb_choose_bankcard);
    }

    public void bind(CreditCardInfo item, int pos) {
        // Only the single row whose position equals selectedIndex gets the checked icon; every
        // other row gets the unchecked one.
        if (pos == selectedIndex) {
            checkView.setImageResource(R.drawable.bm_icon_checked);
        } else {
            checkView.setImageResource(R.drawable.bm_icon_unchecked);
        }

        bankLogoView.setImageURI(Uri.parse(StringUtils.nullToEmpty(item.bankLogo)));
        // Null parts become empty, e.g. a card with no number shows as "Name()".
        cardInfoView.setText(StringUtils.nullToEmpty(item.bankName) + "(" + StringUtils.nullToEmpty(item.bankCardNumber) + ")");

    }

    @Override
    public BaseViewHolder<CreditCardInfo> getInstance() {
        // Passes selectedIndex on, so every copy checks the same position as this holder.
        return new CreditCardViewHolder(getContext(), selectedIndex);
    }
}
