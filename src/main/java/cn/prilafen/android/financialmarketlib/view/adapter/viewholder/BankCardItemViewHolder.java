/*
 * Binds one bank card entry into a row: an icon loaded from a URI, a label made of the bank name
 * plus the last four digits of the card number, and a check box that follows the item's checked
 * flag. initViews caches the three child views from the layout given by getLayoutId, and bindData
 * writes into them, so initViews must run before bindData. createViewHolder returns a fresh holder
 * on the same context.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCardItem;

public class BankCardItemViewHolder extends BaseViewHolder<ApiBankCardItem> {

    private ImageView iconView;
    private TextView  labelView;
    private CheckBox  checkBox;

    public BankCardItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_item_api_bankcard;
    }

    @Override
    public void initViews() {
        iconView = (ImageView) findView(AppResources.Id.iv_bank_icon);
        labelView = (TextView) findView(AppResources.Id.tv_bank_label);
        checkBox = (CheckBox) findView(AppResources.Id.checkbox);
    }

    @Override
    public void bindData(ApiBankCardItem itemBean, int position) {
        iconView.setImageURI(Uri.parse(PhoneUtils.safeText(itemBean.icon)));
        // Show the bank name followed by the last four digits of the card number
        if (itemBean.cardNo != null && itemBean.cardNo.length() > 4) {
            int length = itemBean.cardNo.length();
            // Example: cardNo "6222021234" (length 10) gives substring(6, 10) = "1234", so the
            // label reads bankName + "(1234)". A card number of four characters or fewer takes the
            // else branch and shows only the name.
            labelView.setText(PhoneUtils.safeText(itemBean.bankName) + "(" + itemBean.cardNo.substring(length - 4, length) + ")");
        } else {
            labelView.setText(PhoneUtils.safeText(itemBean.bankName));
        }
        // The box is set in both branches, so it always shows this item's flag rather than
        // whatever it showed before.
        if (itemBean.checked) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

    }

    @Override
    public BaseViewHolder<ApiBankCardItem> createViewHolder() {
        return new BankCardItemViewHolder(getContext());
    }
}
