/*
 * Bottom-sheet dialog that lets the user pick one of their bank cards. show() packs the
 * preselected card and a credit-card flag into the arguments, and onCreate reads them back.
 * setupViews builds a list of the card adapter followed by an add-card row, then requests the
 * user's cards and preselects the one matching the passed card. Submitting posts the selected card
 * on the default EventBus. Closing the dialog or tapping the add-card row only records a tracking
 * event and dismisses. cardAdapter is the state shared by the request callback and the click
 * handler.
 */
package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.common.config.ApiUrls;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.request.QueryBankCardInput;
import cn.prilafen.dnh.model.response.BankCard;
import cn.prilafen.dnh.model.response.QueryBankCardOutput;
import cn.prilafen.dnh.ui.adapter.AddCardItemAdapter;
import cn.prilafen.dnh.ui.adapter.BankCardAdapter;
import cn.prilafen.dnh.ui.view.LinearDividerDecoration;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * 选择可用的借贷银行卡
 *
 */

public class ChooseBankCardDialog extends BaseDialogFragment implements AddCardItemAdapter.OnCardSelectListener {
    /**
     * Also used as the fragment tag when the dialog is added.
     */
    private static final String TAG = ChooseBankCardDialog.class.getSimpleName();
    private BankCard bankCard;
    private boolean isCreditCard;

    /**
     * Created in setupViews; the request callback fills it and onClick reads its selection.
     */
    BankCardAdapter cardAdapter;

    @Override
    protected final int getLayoutRes() {
        return R2.layout.dnh_dialog_fragment_choose_loan_credit_card;
    }

    /**
     * show() always stores true for the credit-card flag. commitAllowingStateLoss lets it be
     * called even after the host has saved its state.
     */
    public static void show(@NonNull FragmentManager fragmentManager, @NonNull BankCard bankCard) {
        ChooseBankCardDialog chooseBankCardDialog = new ChooseBankCardDialog();
        Bundle args = new Bundle();
        args.putParcelable("param_bank_card_info", bankCard);
        args.putBoolean("param_is_credit_card", true);
        chooseBankCardDialog.setArguments(args);
        fragmentManager.beginTransaction().add(chooseBankCardDialog, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            bankCard = args.getParcelable("param_bank_card_info");
            // A missing flag defaults to true, matching what show() stores.
            isCreditCard = args.getBoolean("param_is_credit_card", true);
        }
    }

    @Override
    protected final CharSequence getTitle() {
        // Read by the base bindViews to fill the shared title view.
        return isCreditCard ? getString(R2.string.choose_loan_credit_card)
                : getString(R2.string.change_default_pay_way);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();

        // Sets the same title again here, by resource id.
        TextView titleView = (TextView) contentView.findViewById(R2.id.tv_dialog_title);
        titleView.setText(isCreditCard ? R2.string.choose_loan_credit_card : R2.string.change_default_pay_way);

        View submitButton = contentView.findViewById(R2.id.btn_submit);
        setClickListeners(submitButton);

        View closeButton = contentView.findViewById(R2.id.iv_dialog_close);
        setClickListeners(closeButton);

        RecyclerView rvBankCardList = (RecyclerView) contentView.findViewById(R2.id.rv_credit_card_list);

        // DelegateAdapter lays out its child adapters through this VirtualLayoutManager, so the
        // two must be paired.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        rvBankCardList.setLayoutManager(layoutManager);
        rvBankCardList.addItemDecoration(new LinearDividerDecoration(getContext(), R2.drawable.dnh_linear_divider));

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // Adapter order fixes display order: card rows first, then a single add-card row. The
        // add-card row receives the negated flag.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        cardAdapter = new BankCardAdapter(getContext(), bankCard, isCreditCard);
        adapters.add(cardAdapter);
        AddCardItemAdapter addCardItemAdapter = new AddCardItemAdapter(getContext(), new SingleLayoutHelper(), !isCreditCard);
        // Lets the add-card row call back into onCardSelect, which dismisses this dialog.
        addCardItemAdapter.onCardSelectListener = this;
        adapters.add(addCardItemAdapter);
        delegateAdapter.addAdapters(adapters);
        rvBankCardList.setAdapter(delegateAdapter);

        // 获取所拥有的借贷银行卡
        QueryBankCardInput input = new QueryBankCardInput( !isCreditCard ? 1 : 0);
        // The request flag is 0 for the credit-card list and 1 otherwise. The callback rebuilds
        // the adapter's data from the response.
        ApiClient.request(getActivity(), ApiUrls.QUERY_BANK_CARD, input, new ApiCallback<List<QueryBankCardOutput>>() {
            @Override
            public void onSuccess(List<QueryBankCardOutput> list, boolean fromCache) {
                BankCardAdapter adapter = cardAdapter;
                // Selection and cards are cleared first, so a null or empty response leaves an
                // empty list rather than stale rows.
                adapter.selectedPositions.clear();
                adapter.cards.clear();
                if (list != null && !list.isEmpty()) {
                    adapter.cards.addAll(list);
                    // pre-select the card that was passed in, if it is in the list
                    if (adapter.defaultCard != null) {
                        for (int i = 0; i < adapter.cards.size(); i++) {
                            // The first entry whose bankCardId equals the passed card's cardId is
                            // marked selected; later matches are ignored.
                            if (adapter.defaultCard.cardId == adapter.cards.get(i).bankCardId) {
                                adapter.selectedPositions.put(i, true);
                                break;
                            }
                        }
                    }
                }
                // Notifies even when the list is empty, so the cleared rows disappear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiError error) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        // Submit picks the lowest selected position. selectedCard stays null when nothing is
        // selected, and the dialog closes either way.
        if (id == R2.id.btn_submit) {
            BiTracker.track(new BiEvent("009", "0003", "003").toString(), "");
            if (cardAdapter != null) {
                EventBus eventBus = EventBus.getDefault();
                BankCardAdapter adapter = cardAdapter;
                QueryBankCardOutput selectedCard = null;
                for (int i = 0; i < adapter.cards.size(); i++) {
                    // Positions that were never stored read as false.
                    if (adapter.selectedPositions.get(i, false)) {
                        selectedCard = adapter.cards.get(i);
                        break;
                    }
                }
                eventBus.post(selectedCard);
            }
            dismiss();
        } else if (id == R2.id.iv_dialog_close) {
            BiTracker.track(new BiEvent("009", "0003", "001").toString(), "");
            dismiss();
        }
    }

    @Override
    protected final float getWindowAlpha() {
        // Window is almost opaque.
        return 0.98f;
    }

    @Override
    protected final boolean isBottomSheet() {
        // Anchored to the bottom and stretched to full width, sliding in with the bottom animation
        // style.
        return true;
    }

    @Override
    protected final boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected final int getWindowAnimationRes() {
        return R2.style.DialogBottomAnimStyle;
    }

    @Override
    protected final boolean isFullWidth() {
        return true;
    }

    @Override
    public final void onCardSelect() {
        // Fired from the add-card row; this dialog only records the event and closes.
        BiTracker.track(new BiEvent("009", "0003", "002").toString(), "");
        dismiss();
    }
}
