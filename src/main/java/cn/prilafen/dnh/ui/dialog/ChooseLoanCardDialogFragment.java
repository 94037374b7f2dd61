package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.model.response.MyBankCardsOutput;
import cn.prilafen.dnh.util.CardNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择借款卡（信用卡）或还款卡（借记卡）：信用卡在前，点一张回调并关闭
 */
public class ChooseLoanCardDialogFragment extends BaseDialogFragment {

    public interface OnLoanCardSelectedListener {
        void onCreditCardSelected(MyBankCardsOutput.CreditListBean creditCard);

        void onDebitCardSelected(MyBankCardsOutput.DebitListBean debitCard);
    }

    private MyBankCardsOutput cards;
    private OnLoanCardSelectedListener listener;

    public static ChooseLoanCardDialogFragment newInstance(MyBankCardsOutput cards) {
        ChooseLoanCardDialogFragment fragment = new ChooseLoanCardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_cards", cards);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnLoanCardSelectedListener(OnLoanCardSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cards = (MyBankCardsOutput) getArguments().getSerializable("param_cards");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R2.layout.dnh_dialog_fragment_choose_loan_credit_card;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R2.string.choose_loan_credit_card);
    }

    @Override
    protected boolean isBottomSheet() {
        return true;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        final List<Object> items = new ArrayList<>();
        if (cards != null && cards.creditList != null) {
            items.addAll(cards.creditList);
        }
        if (cards != null && cards.debitList != null) {
            items.addAll(cards.debitList);
        }
        RecyclerView list = (RecyclerView) contentView.findViewById(R2.id.rv_credit_card_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(48, 36, 48, 36);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Object item = items.get(position);
                TextView row = (TextView) holder.itemView;
                if (item instanceof MyBankCardsOutput.CreditListBean) {
                    MyBankCardsOutput.CreditListBean card = (MyBankCardsOutput.CreditListBean) item;
                    row.setText(card.bankName + "(" + CardNumberFormat.lastDigits(card.bankCardNumber, 4) + ")");
                } else {
                    MyBankCardsOutput.DebitListBean card = (MyBankCardsOutput.DebitListBean) item;
                    row.setText(card.bankName + "(" + CardNumberFormat.lastDigits(card.bankCardNumber, 4) + ")");
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (item instanceof MyBankCardsOutput.CreditListBean) {
                                listener.onCreditCardSelected((MyBankCardsOutput.CreditListBean) item);
                            } else {
                                listener.onDebitCardSelected((MyBankCardsOutput.DebitListBean) item);
                            }
                        }
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}
