/*
 * Shows the banks supported for one card type as a vertical list with an alphabet side bar.
 * initView reads the deposit-card flag from the arguments and wires up the RecyclerView, its
 * LinearLayoutManager and the LettersBar. initData then requests the bank list with that flag. A
 * non-empty reply builds a BankListAdapter whose letter index fills the bar, and touching a letter
 * scrolls the list through the shared layoutManager.
 */
package cn.prilafen.android.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.res.CardResIds;
import cn.prilafen.android.user.adapter.BankListAdapter;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.model.BankInfo;
import cn.prilafen.android.user.model.SupportBankOutput;
import cn.prilafen.android.user.model.request.QuerySupportBankInput;
import cn.prilafen.android.user.view.LettersBar;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 支持的银行列表
 */
@NBSInstrumented
public class SupportedBankListFragment extends BaseFragment implements LettersBar.OnLetterChangeListener {
    private final String tag = "SupportedBankListFragment";

    private Context context;
    /**
     * Stays null until initView finds the argument; true selects card type 1 in the request, and
     * the value is also passed to the adapter.
     */
    private Boolean isDepositCard;
    private RecyclerView recyclerView;
    private BankListAdapter adapter;
    private LettersBar lettersBar;
    private TextView letterDialogText;
    private LinearLayoutManager layoutManager;

    public SupportedBankListFragment() {
    }

    /**
     * Stores the flag under the same key that initView reads back, so the two strings must stay
     * identical.
     */
    public static SupportedBankListFragment newInstance(Boolean isDepositCard) {
        SupportedBankListFragment f = new SupportedBankListFragment();
        Bundle b = new Bundle();
        b.putBoolean("param_is_deposit_card",isDepositCard);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return CardResIds.Layout.user_fragment_supported_bank;
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the flag that initView read from the arguments, so the request depends on initView
        // having filled isDepositCard first.
        requestSupportBanks(isDepositCard);

    }


    @Override
    protected void initView() {
        super.initView();
        //获取参数
        if(getArguments() != null && getArguments().containsKey("param_is_deposit_card")){
            isDepositCard = getArguments().getBoolean("param_is_deposit_card");
        }

        recyclerView = (RecyclerView) rootView.findViewById(CardResIds.Id.rv_container);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        letterDialogText = (TextView)rootView.findViewById(CardResIds.Id.tv_letter_dialog);
        lettersBar = (LettersBar) rootView.findViewById(CardResIds.Id.letter_bar);

        lettersBar.setLetterColor(getResources().getColor(CardResIds.Color.user_bank_letter_color));
        // The bar shows the letter being touched in this text view.
        lettersBar.setTextDialog(letterDialogText);
        // The fragment itself receives letter changes, which onTouchingLetterChanged turns into
        // scrolling.
        lettersBar.setOnLetterChangeListener(this);
    }


    //显示字母列表，更新适配器中的数据
    public void showBankList(List<BankInfo> banks) {
        // A new adapter is built for each reply, so a repeated request replaces the list and its
        // letters instead of adding to them.
        adapter = new BankListAdapter(getActivity(), banks, isDepositCard);
        List<String> _letters = adapter.getLetterIndex();
        // LettersBar takes an array, so the adapter's index list is copied into an array of
        // matching size.
        String[] letters = _letters.toArray(new String[_letters.size()]);
        lettersBar.setLetters(letters);
        // requestLayout and invalidate make the bar measure and draw the new letters.
        lettersBar.requestLayout();
        lettersBar.invalidate();
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onTouchingLetterChanged(String word) {
        // The position comes from the adapter built in showBankList, so letter touches rely on a
        // list having been loaded.
        int position  = adapter.getLetterPosition(word);
        // An offset of 0 puts that row at the very top of the list, not just somewhere in view.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * @param flag
     * 此参数，用来区分是储蓄卡还是信用卡，
     * 1,储蓄卡
     * 2,信用卡
     */
    public void requestSupportBanks(boolean flag) {
        showProgress();
        QuerySupportBankInput input = new QuerySupportBankInput();
        // true maps to type 1 and false to type 2, as the javadoc lists.
        if(flag == true){
            input.bankCardType = 1;
        }else{
            input.bankCardType = 2;
        }
        NetClient.request(getActivity(), BankCardApi.QUERY_SUPPORT_BANK, input, new NetCallback<SupportBankOutput>() {
            @Override
            public void onSuccess(SupportBankOutput result, boolean fromCache) {
                dismissProgress();
                // Only a reply with at least one row replaces the list; a null reply or empty rows
                // only log, so any earlier list stays shown.
                if (result != null && result.rows != null && result.rows.size() >= 1) {
                    showBankList(result.rows);
                } else {
                    LogUtils.d("Error", "List is Empty!");
                }
            }

            @Override
            public void onError(NetError error) {
                // An error only ends the progress indicator; the list is left as it was.
                dismissProgress();
            }
        });
    }
}
