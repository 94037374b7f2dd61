package cn.prilafen.android.cash.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.base.CardViewHolder;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.util.CardNoMasker;

/**
 * The pay ways of the full-screen cashier. A click on a row goes to the item listener; the row's
 * change link goes to the pay way listener: another bank card (type 1), another quick-pay card
 * (type 7) or another instalment option (type 4).
 */
public class FullPayWayAdapter extends RecyclerView.Adapter<CardViewHolder> {

    public interface OnPayWayClickListener {
        void showBankChange();

        void showBankChangeForCard();

        void payAgain();
    }

    private final Context context;
    private List<PayWay> payWays;
    private OnItemClickListener onItemClickListener;
    private OnPayWayClickListener onPayWayClickListener;

    public FullPayWayAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnPayWayClickListener(OnPayWayClickListener listener) {
        this.onPayWayClickListener = listener;
    }

    public void setPayWays(List<PayWay> payWays) {
        this.payWays = payWays;
        notifyDataSetChanged();
    }

    public PayWay getItem(int position) {
        return payWays != null && position >= 0 && position < payWays.size() ? payWays.get(position) : null;
    }

    /**
     * Ticks the row at position only.
     */
    public void setSelected(int position) {
        if (payWays == null) {
            return;
        }
        for (int i = 0; i < payWays.size(); i++) {
            PayWay payWay = payWays.get(i);
            if (payWay != null) {
                payWay.isSelected = i == position;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Ticks the rows of the given way: the same card for cards, else the same type and channel.
     */
    public void selectPayWay(PayWay selected) {
        if (selected == null || payWays == null) {
            return;
        }
        for (PayWay payWay : payWays) {
            if (payWay != null) {
                payWay.isSelected = sameWay(payWay, selected);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the given way in place of the row of its type (e.g. a card or instalment chosen on
     * another page).
     */
    public void updatePayWay(PayWay updated) {
        if (updated == null || payWays == null) {
            return;
        }
        for (int i = 0; i < payWays.size(); i++) {
            PayWay payWay = payWays.get(i);
            if (payWay != null && payWay.payType == updated.payType) {
                payWays.set(i, updated);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cash_list_item_full_pay_way, parent, false);
        return new CardViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        final PayWay payWay = getItem(position);
        if (payWay == null) {
            return;
        }
        holder.setImageUrl(R.id.bank_icon, TextUtils.isEmpty(payWay.logoUrl) ? payWay.methodLogo : payWay.logoUrl);
        holder.setText(R.id.bank_info, title(payWay));
        String describe = payWay.isValid ? payWay.methodDesc : payWay.notValidDesc;
        holder.setVisible(R.id.tv_bank_describe, !TextUtils.isEmpty(describe));
        holder.setText(R.id.tv_bank_describe, describe);
        holder.setVisible(R.id.select_icon, payWay.isSelected);
        holder.setEnabled(R.id.ll_pay_way_root, payWay.isValid);
        holder.setAlpha(R.id.ll_pay_way_root, payWay.isValid ? 1f : 0.5f);

        final int changeKind = changeKind(payWay);
        holder.setVisible(R.id.tv_pay_way_change, changeKind != 0 && onPayWayClickListener != null);
        holder.setOnClickListener(R.id.tv_pay_way_change, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayWayClickListener == null) {
                    return;
                }
                if (changeKind == 1) {
                    onPayWayClickListener.showBankChange();
                } else if (changeKind == 7) {
                    onPayWayClickListener.showBankChangeForCard();
                } else if (changeKind == 4) {
                    onPayWayClickListener.payAgain();
                }
            }
        });
        holder.setOnClickListener(R.id.ll_pay_way_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    /**
     * 1 a bound bank card, 7 an opened quick-pay card, 4 a chosen instalment option, 0 nothing to
     * change.
     */
    private static int changeKind(PayWay payWay) {
        if (!payWay.isValid || TextUtils.isEmpty(payWay.bankName) && payWay.payType != 4) {
            return 0;
        }
        if (payWay.payType == 1) {
            return 1;
        }
        if (payWay.payType == 7 && payWay.openFlag) {
            return 7;
        }
        if (payWay.payType == 4 && payWay.isSelected && payWay.tenor > 0) {
            return 4;
        }
        return 0;
    }

    private String title(PayWay payWay) {
        if ((payWay.payType == 1 || payWay.payType == 7 && payWay.openFlag) && !TextUtils.isEmpty(payWay.bankName)) {
            int format = payWay.cardType == 2 ? R.string.cash_debit_card_info : R.string.cash_credit_card_info;
            return context.getString(format, payWay.bankName, CardNoMasker.mask(payWay.cardNoPostFix));
        }
        return TextUtils.isEmpty(payWay.methodName) ? (payWay.bankName == null ? "" : payWay.bankName) : payWay.methodName;
    }

    private static boolean sameWay(PayWay a, PayWay b) {
        if (b.payType == 1 || b.payType == 7) {
            return a.payType == b.payType && a.cardBinId == b.cardBinId;
        }
        return a.payType == b.payType && a.payChannel == b.payChannel;
    }
}
