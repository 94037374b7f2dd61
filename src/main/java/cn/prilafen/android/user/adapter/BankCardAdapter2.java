/*
 * Renders a vertical list of bank cards as a vlayout section, one row per BankCardItem. Items
 * arrive only through addCards, which appends them to the internal list and refreshes the whole
 * section. bindCard maps each item's fields onto its row's views. It takes the card-type label
 * from the item itself and shows the quick-pass icon and autoCard tag only when cardBizCode
 * contains the matching text. It also installs a click handler that reports the row position to
 * the CardClickListener.
 */
package cn.prilafen.android.user.adapter;

import android.graphics.drawable.LevelListDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.user.bankcard.CardResIds;
import cn.prilafen.android.user.imageengine.BankCardBFImageView;
import cn.prilafen.android.user.model.BankCardItem;
import cn.prilafen.android.user.url.listener.CardClickListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter2 extends DelegateAdapter.Adapter {

    /**
     * Only grows: nothing in this adapter removes or replaces entries.
     */
    private List<BankCardItem> cards = new ArrayList<>();
    private CardClickListener listener;

    public void setListener(CardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((BankCardViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public BankCardViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(CardResIds.Layout.user_item_layout_bank_card, parent, false);
        return new BankCardViewHolder(view);
    }

    public void bindCard(BankCardViewHolder holder, final int position) {
        final BankCardItem item = cards.get(position);
        ((LevelListDrawable) holder.container.getBackground()).setLevel(item.colorType);
        // Card types other than 1 and 2 clear the label.
        if (item.cardType == 1 || item.cardType == 2) {
            if (item.cardType == 1) {
                holder.carType.setText(CardResIds.StringRes.user_label_deposit_card);
            } else {
                holder.carType.setText(CardResIds.StringRes.user_label_credit_card);
            }
        } else {
            holder.carType.setText("");
        }
        // Images load only for non-empty URLs. Otherwise the image view is hidden, so a recycled
        // holder does not show the previous card's image.
        if (!TextUtils.isEmpty(item.backgroudPicture)) {
            holder.background.setVisibility(View.VISIBLE);
            holder.background.setImageURL(item.backgroudPicture);
        } else {
            holder.background.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.bankLogo)) {
            holder.bankIcon.setVisibility(View.VISIBLE);
            holder.bankIcon.setImageURL(item.bankLogo);
        } else {
            holder.bankIcon.setVisibility(View.INVISIBLE);
        }
        // 8 is the value of View.GONE, so the quick-pass icon is taken out of layout unless
        // cardBizCode contains "QUICKPASS" anywhere. A code containing both QUICKPASS and
        // WITHHOLDING shows both this icon and the autoCard tag.
        int quickPassVisibility = 8;
        if (item.cardBizCode.toString().indexOf("QUICKPASS") != -1) {
            quickPassVisibility = View.VISIBLE;
        }
        holder.quickPassIcon.setVisibility(quickPassVisibility);
        holder.bankName.setText(item.bankName);
        holder.cardNumber.setText(item.bankCardNumber);
        holder.cardNumber.setTypeface(DensityUtils.getDigitTypeface());
        // This is a substring match, so any code that includes WITHHOLDING shows the tag. GONE
        // rather than INVISIBLE lets the surrounding layout close the gap.
        holder.autoCard.setVisibility(item.cardBizCode.toString().indexOf("WITHHOLDING") == -1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (listener != null) {
                    // position is the adapter position captured at bind time. addCards refreshes
                    // every row, so these handlers are rebuilt whenever the list changes and stay
                    // in step with it.
                    listener.onCardClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * A null or empty list is ignored without a refresh. Otherwise cards are appended after the
     * existing ones, so passing the same list twice shows each card twice. notifyDataSetChanged
     * then rebinds every row, not only the new ones.
     */
    public void addCards(List<BankCardItem> source) {
        if (source != null && !source.isEmpty()) {
            cards.addAll(source);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so bindCard can reuse them
     * without repeated findViewById calls.
     */
    static class BankCardViewHolder extends RecyclerView.ViewHolder {

        final RelativeLayout container;
        final BankCardBFImageView background;
        final BankCardBFImageView bankIcon;
        final TextView bankName;
        final TextView carType;
        final TextView autoCard;
        final TextView cardNumber;
        final ImageView quickPassIcon;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(CardResIds.Id.rl_container);
            background = (BankCardBFImageView) itemView.findViewById(CardResIds.Id.iv_background);
            bankIcon = (BankCardBFImageView) itemView.findViewById(CardResIds.Id.iv_bank_icon);
            bankName = (TextView) itemView.findViewById(CardResIds.Id.tv_bank_name);
            carType = (TextView) itemView.findViewById(CardResIds.Id.tv_car_type);
            autoCard = (TextView) itemView.findViewById(CardResIds.Id.tv_auto_card);
            cardNumber = (TextView) itemView.findViewById(CardResIds.Id.id_bank_card_number);
            quickPassIcon = (ImageView) itemView.findViewById(CardResIds.Id.tv_bank_quickpass);
        }
    }
}
