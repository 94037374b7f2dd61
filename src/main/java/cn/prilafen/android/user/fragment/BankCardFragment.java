/*
 * Shows one list of bank cards, or an add-card entry when the list is empty, in a RecyclerView
 * built on VirtualLayoutManager and DelegateAdapter. Cards come from the newInstance arguments
 * read in onCreate, or later through updateCards. The host also supplies the card counts and the
 * otherCards list, which the click handler uses when it opens DepositCardInfoActivity. onAddCard
 * checks login and the pay password, then queries the server and opens AddBankCardActivity only
 * when the user has no card of the requested type. setUserVisibleHint and the view lifecycle flags
 * drive the onShow and onHide hooks.
 */
package cn.prilafen.android.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.activity.SetPayPasswordActivity;
import cn.prilafen.android.user.activity.bank.AddBankCardActivity;
import cn.prilafen.android.user.activity.bank.DepositCardInfoActivity;
import cn.prilafen.android.user.adapter.BankCardAdapter2;
import cn.prilafen.android.user.adapter.NoBankCardAdapter;
import cn.prilafen.android.user.bankcard.R;
import cn.prilafen.android.user.model.BankCardItem;
import cn.prilafen.android.user.model.BankCardListOutput;
import cn.prilafen.android.user.model.QueryBankCardInput;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.url.listener.AddCardListener;
import cn.prilafen.android.user.url.listener.CardClickListener;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.StatisticsUtil;
import cn.prilafen.android.user.util.ToastUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BankCardFragment extends BaseFragment {

    private final String tag = BankCardFragment.class.getSimpleName();

    private static final String PARAM_IS_DEPOSIT_CARD = "param_is_deposit_card";
    private static final String PARAM_BANK_CARD_LIST = "param_bank_card_list";
    /**
     * Set true in onCreateView and false in onDestroyView. dispatchVisibility ignores visibility
     * hints while it is false.
     */
    private boolean viewCreated;
    /**
     * Records that onShow ran for the current view, so onHide fires only after a matching onShow.
     */
    private boolean userVisibleDispatched;
    /**
     * Picks the type given to NoBankCardAdapter: 1 for deposit, 2 for credit. onAddCard later
     * receives this value back and compares it with 2.
     */
    private boolean isDepositCard;

    private RecyclerView recyclerView;

    /**
     * 用阿里的VLayout来处理信用卡和储蓄卡的布局
     */
    private DelegateAdapter adapter;
    /**
     * The list that gets displayed. Its contents are replaced wholesale, never merged. The click
     * handler reads it by adapter position, so the adapter must keep its order.
     */
    private List<BankCardItem> cards = new ArrayList<>();
    private int depositCount = 0; // 储蓄卡个数
    private int creditCount = 0; // 信用卡个数
    /**
     * The caller's list is stored by reference, so removals made by removeCardAndGetNext also show
     * in the caller's list.
     */
    private List<BankCardItem> otherCards;

    /**
     * The flag and the list go into the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static BankCardFragment newInstance(boolean isDepositCard, ArrayList<BankCardItem> bankCardList) {

        BankCardFragment fragment = new BankCardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_IS_DEPOSIT_CARD, isDepositCard);
        bundle.putParcelableArrayList(PARAM_BANK_CARD_LIST, bankCardList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The monitoring agent's begin and end calls wrap each lifecycle callback and its super
        // call, here and in onCreateView, onStart, onResume and onPause.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        // Arguments are read only when the flag key exists. A null or empty card list leaves cards
        // empty, so onViewCreated shows the add-card entry.
        if (getArguments() != null && getArguments().containsKey(PARAM_IS_DEPOSIT_CARD)) {
            Bundle arguments = getArguments();
            isDepositCard = arguments.getBoolean(PARAM_IS_DEPOSIT_CARD);

            ArrayList<BankCardItem> bankCardList = arguments.getParcelableArrayList(PARAM_BANK_CARD_LIST);
            if (bankCardList != null && !bankCardList.isEmpty()) {
                cards.clear();
                cards.addAll(bankCardList);
            }
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "cn.prilafen.android.user.fragment.BankCardFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The flag is set only after the base class has returned the view, so dispatchVisibility
        // cannot run before a view exists.
        viewCreated = true;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "cn.prilafen.android.user.fragment.BankCardFragment");
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_bank_card;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_band_card);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // adapter and recyclerView are created only here. updateCards calls showCardList or
        // showAddCardList, which both use them, so it must run after onViewCreated.
        adapter = new DelegateAdapter(layoutManager);

        // 已经有卡列表，直接展示数据
        if (!cards.isEmpty()) {
            showCardList();
        } else { // 没有卡，展示添加卡入口
            showAddCardList();
        }
    }

    /**
     * Clears the shown list first. A null or empty argument switches the screen to the add-card
     * entry, and anything else redraws the card list.
     */
    public void updateCards(List<BankCardItem> cards) {
        this.cards.clear();
        if (cards != null && !cards.isEmpty()) {
            this.cards.addAll(cards);
            showCardList();
        } else {
            showAddCardList();
        }
    }

    /**
     * Stores the list size, or 0 for an empty list. For example, three cards give depositCount 3.
     * The argument must not be null, because isEmpty is called on it.
     */
    public void setDepositCount(List<BankCardItem> cards) {
        if (!cards.isEmpty()) {
            depositCount = cards.size();
        } else {
            depositCount = 0;
        }
    }

    public void setCreditCount(List<BankCardItem> cards) {
        if (!cards.isEmpty()) {
            creditCount = cards.size();
        } else
            creditCount = 0;
    }

    /**
     * A null argument is ignored, so the previously set list stays in use.
     */
    public void setOtherCards(List<BankCardItem> otherCards) {
        if (otherCards != null)
            this.otherCards = otherCards;
    }

    /**
     * Removes the given card from otherCards and returns the first card left, or null when none
     * remain. For example, with [A, B], removing A returns B and leaves [B]. A null card or an
     * unset otherCards returns null and changes nothing.
     */
    public BankCardItem removeCardAndGetNext(BankCardItem bankCardItem) {
        BankCardItem nextCard = null;
        if(bankCardItem != null && otherCards != null) {
            otherCards.remove(bankCardItem);
            if (!otherCards.isEmpty())
                nextCard = otherCards.get(0);
        }
        return nextCard;
    }

    private void showCardList() {
        // The delegate adapter is cleared and then rebuilt with a new BankCardAdapter2, so calling
        // this again replaces the old content rather than adding to it.
        adapter.clear();
        BankCardAdapter2 cardAdapter = new BankCardAdapter2();
        cardAdapter.addCards(cards);
        cardAdapter.setListener(new CardClickListener() {
            @Override
            public void onCardClick(int position) {
                // cardType 1 is paired with depositCount, matching the value 1 used for deposit
                // cards in showAddCardList. Every other type uses creditCount.
                if (cards.get(position).cardType == 1) {
                    // When cardBizCode does not contain "WITHHOLDING" and depositCount is not 1,
                    // the page opens with mode 0 and no next card, because
                    // removeCardAndGetNext(null) returns null. Otherwise the card is removed from
                    // otherCards and the next remaining card is passed with mode 1. For example,
                    // with depositCount 1 the second branch is always taken. cardBizCode must not
                    // be null.
                    if ((cards.get(position).cardBizCode.toString().indexOf("WITHHOLDING") == -1) && (depositCount != 1)) {
                        DepositCardInfoActivity.start(getContext(), cards.get(position), depositCount, removeCardAndGetNext(null), 0);
                    } else {
                        DepositCardInfoActivity.start(getContext(), cards.get(position), depositCount, removeCardAndGetNext(cards.get(position)), 1);
                    }
                } else {
                    // Non-deposit cards always open with creditCount, no next card and mode 0.
                    DepositCardInfoActivity.start(getContext(), cards.get(position), creditCount, null, 0);
                }
            }
        });
        adapter.addAdapter(cardAdapter);
        recyclerView.setAdapter(adapter);
    }

    private void showAddCardList() {
        adapter.clear();
        // Passes 1 for deposit and 2 for credit. The adapter hands the type back through
        // onAddCardClick.
        NoBankCardAdapter noBankCardAdapter = new NoBankCardAdapter(isDepositCard ? 1 : 2);
        noBankCardAdapter.setAddCardListener(new AddCardListener() {
            @Override
            public void onAddCardClick(int cardType) {
                onAddCard(cardType);
            }
        });
        adapter.addAdapter(noBankCardAdapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. dispatchVisibility drops it in that case.
        dispatchVisibility();
    }

    private void dispatchVisibility() {
        if (viewCreated) {
            if (getUserVisibleHint()) {
                onShow();
                userVisibleDispatched = true;
            } else if (userVisibleDispatched) {
                onHide();
            }
        }
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so that a recreated view starts unshown and gets no onHide before
        // its first onShow.
        viewCreated = false;
        userVisibleDispatched = false;
    }

    /**
     * Runs four steps in order: track the click, check login, check the pay password, then query
     * the card list. Each failed check returns before the network request is made.
     */
    public void onAddCard(final int cardType) {
        // Picks one of two tracking event codes: one for cardType 2, the other for every other
        // type.
        String touch = cardType == 2 ? "090020007001" : "090020004001";
        StatisticsUtil.trackEvent(touch);
        if (!LoginFacade.isLogin()) {
            ActivityNavigator.toLogin(getContext());
            // When the user is not logged in, the host activity is finished after the login page
            // opens.
            getActivity().finish();
            return;
        }

        if (!LoginFacade.isPayPasswordSet()) { // 未设置支付密码
            // The dialog's confirm action opens SetPayPasswordActivity and its cancel action does
            // nothing. Either way the method has already returned without a request.
            CommonDialog2.create(getContext(), getString(R.string.user_hint_not_set_pay_password)
                    , getString(R.string.user_go_to_set), new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            ActivityNavigator.start(getContext(), SetPayPasswordActivity.class, null);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, true, getString(R.string.user_cancel), false).show();
            return;
        }

        // The progress dialog is shown only for a CommonBaseActivity host. Both callbacks dismiss
        // it under the same check.
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).showProgressDialog();
        }

        QueryBankCardInput input = new QueryBankCardInput(0, "", 0, LoginFacade.getPhoneNumber());
        NetClient.request(getActivity(), BankCardApi.queryBankCardList, input,
                new NetCallback<BankCardListOutput>() {
                    @Override
                    public void onSuccess(BankCardListOutput result, boolean cache) {
                        handleResult(result, cache);
                    }

                    public void handleResult(BankCardListOutput output, boolean cache) {
                        if (getActivity() instanceof CommonBaseActivity) {
                            ((CommonBaseActivity) getActivity()).dismissProgressDialog();
                        }

                        // If the user already has a card of the requested type, nothing happens
                        // after the progress dialog closes. cardType 2 checks creditList and every
                        // other type checks debitList. The first argument to
                        // AddBankCardActivity.start is true only for the debit case.
                        if (output != null) {
                            // 没有对应类型的卡时跳转添加卡页面
                            if (cardType == 2) {
                                if (output.creditList == null || output.creditList.isEmpty()) {
                                    AddBankCardActivity.start(getContext(), false, false, false, 0, 0, 3);
                                }
                            } else {
                                if (output.debitList == null || output.debitList.isEmpty()) {
                                    AddBankCardActivity.start(getContext(), true, false, false, 0, 0, 3);
                                }
                            }
                        } else { // 没有数据信息
                            // A null response shows the empty-card-list toast instead of opening
                            // any page.
                            ToastUtil.show(getContext(), R.string.user_empty_bank_card_list);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (getActivity() instanceof CommonBaseActivity) {
                            ((CommonBaseActivity) getActivity()).dismissProgressDialog();
                        }
                        // On a network error the add-card page is not opened, and the error is
                        // shown as a toast.
                        ToastUtils.showError(getActivity(), error);
                    }
                });
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "cn.prilafen.android.user.fragment.BankCardFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "cn.prilafen.android.user.fragment.BankCardFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "cn.prilafen.android.user.fragment.BankCardFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "cn.prilafen.android.user.fragment.BankCardFragment");
    }
}
