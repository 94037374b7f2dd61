/*
 * A list row for one bank card, or for the entry that adds a new card. The constructor inflates
 * the row layout into this view and binds its fields. bind then casts the item to BankCardInfo and
 * sets the name, logo, check mark and arrow from the card's flags.
 */
package cn.prilafen.cloan.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.model.beans.BankCardInfo;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.cloan.ui.commonview.IAdapterView;

public class BankCardItemView extends LinearLayout implements IAdapterView {
    Context context;

    public BankCardItemView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.cloan_item_bank_card, this);
        ButterKnife.bind(this);
    }

    @BindView(R.id.rl_icon)
    RelativeLayout iconLayout;
    @BindView(R.id.bank_icon)
    BFImageView bankIcon;
    @BindView(R.id.bank_name)
    TextView bankNameTv;
    @BindView(R.id.select_icon)
    ImageView selectIcon;

    @Override
    public void bind(Object item, int position) {
        // Throws ClassCastException if the item is not a BankCardInfo.
        BankCardInfo obj = (BankCardInfo) item;
        bankNameTv.setText(obj.bankName);
        // A resource id of 0 means no drawable, so only the add-new-card row gets the right arrow.
        bankNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, obj.isAddNewCard ? R.drawable.cloan_icon_arrow_gray_right : 0, 0);
        // Both branches set every visibility, since bind may run again on this view for a
        // different item.
        if(obj.isAddNewCard) {
            iconLayout.setVisibility(GONE);
            selectIcon.setVisibility(GONE);
        } else {
            iconLayout.setVisibility(VISIBLE);
            bankIcon.setImageURI(obj.bankLogo);
            // The check mark shows only when isBase is exactly 1; any other value hides it.
            selectIcon.setVisibility(obj.isBase == 1 ? VISIBLE : GONE);
        }
    }
}
