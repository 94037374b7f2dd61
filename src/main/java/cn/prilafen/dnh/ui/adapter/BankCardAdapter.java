package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.dnh.model.response.BankCard;
import cn.prilafen.dnh.model.response.QueryBankCardOutput;
import cn.prilafen.dnh.util.AppUtils;

/**
 * 可选的银行卡列表，单选
 */
public class BankCardAdapter extends DelegateAdapter.Adapter<BankCardAdapter.CardHolder> {
    private final Context context;
    public final BankCard defaultCard;
    private final boolean isCreditCard;
    public final List<QueryBankCardOutput> cards = new ArrayList<>();
    public final SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public BankCardAdapter(Context context, BankCard defaultCard, boolean isCreditCard) {
        this.context = context;
        this.defaultCard = defaultCard;
        this.isCreditCard = isCreditCard;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(context);
        int padding = AppUtils.dpToPx(context, 16);
        view.setPadding(padding, padding, padding, padding);
        view.setCheckMarkDrawable(android.R.drawable.btn_radio);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        QueryBankCardOutput card = cards.get(position);
        holder.text.setText(card.bankName + "(" + AppUtils.maskCardNumber(card.bankCardNumber) + ")");
        holder.text.setChecked(selectedPositions.get(position, false));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPositions.clear();
                selectedPositions.put(position, true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        CardHolder(CheckedTextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
