/*
 * Full-screen dialog that shows a repayment amount and pay method, lets the user pick a bank card
 * on a second sliding panel, and reports the chosen card when confirm is tapped. The caller must
 * call bindPayInfo before the pay-method row is tapped, because loading cards reads payInfo and
 * activity. A confirm tap passes defaultCardId to the callback; the caller then drives showLoading
 * and showSuccess. When the success animation ends, the callback is told and the dialog closes.
 * The choosingCard and addingCard flags decide how each card load builds its request and list, and
 * a CardAddedEvent reloads the list after the footer's add-card flow.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.dialog;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.RevealAnimator;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.event.CardAddedEvent;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.bean.bfloan.BankCardInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;
import cn.prilafen.android.billmanager.model.platform.PaymentInfo;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.view.bfloanbill.viewholer.CreditCardViewHolder;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 平台支付还款弹窗：展示金额、选择银行卡并确认支付
 */
public class PlatformPayDialogNew extends BaseFullScreenDialog {
    /**
     * onConfirm receives the card id selected at tap time, which can be null if payInfo.bankCardId
     * was null and no card was picked; onPaySuccess fires only from the end of the success
     * animation.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onConfirm(Long bankCardId);
    }

    private RelativeLayout payMethodLayout;
    private FrameLayout bottomLayout;
    private FragmentActivity activity;
    private TextView amountText;
    private TextView payTypeText;
    private TextView confirmButton;
    private CommonRecyclerView bankListView;
    private ScrollView bankListScroll;
    private ImageView backButton;
    private ImageView cancelButton;
    private View loadingView;
    private View successView;
    private LottieAnimationView loadingAnimation;
    private LottieAnimationView successAnimation;
    private View statusView;

    /**
     * Starts as payInfo.bankCardId and is replaced when a row with a non-null id is tapped; it is
     * sent as the request default while choosing and handed to onConfirm.
     */
    private Long defaultCardId = null;

    private PayCallback callback;

    /**
     * Set on opening the card panel; it makes loadCards send defaultCardId and makes showCards
     * check the default row, and it is cleared by the first success or error.
     */
    private boolean choosingCard = false;
    /**
     * Set by the footer tap and consumed by onEvent, so only an add-card flow started from this
     * dialog triggers a reload.
     */
    private boolean addingCard = false;

    private PaymentInfo payInfo;

    public PlatformPayDialogNew(@NonNull Context context) {
        super(context);
        // Paired with the unregister in onStop; onEvent receives CardAddedEvent only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bm_dialog_platform_pay;
    }

    @Override
    protected void initViews() {
        amountText = (TextView) findViewById(R.id.bm_tv_pay_amount);
        confirmButton = (TextView) findViewById(R.id.bm_tv_confirm);
        payTypeText = (TextView) findViewById(R.id.bm_tv_pay_type);
        loadingView = findViewById(R.id.ll_loading);
        successView = findViewById(R.id.ll_success);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.animation_loading);
        successAnimation = (LottieAnimationView) findViewById(R.id.animation_success);
        statusView = findViewById(R.id.bm_status_view);
        backButton = (ImageView) findViewById(R.id.bm_iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the 300 ms slide done by the pay-method row, bringing the main content
                // back and pushing the card list out.
                RevealAnimator.slideInFromLeft(getContext(), findViewById(R.id.bm_dialog_content), 300L);
                RevealAnimator.slideOutToRight(getContext(), findViewById(R.id.ll_choose_card), 300L);
            }
        });
        cancelButton = (ImageView) findViewById(R.id.bm_img_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        payMethodLayout = (RelativeLayout) findViewById(R.id.rl_pay_method);
        payMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before loadCards so the request carries defaultCardId and the
                // response marks the default row.
                choosingCard = true;
                loadCards();
                RevealAnimator.slideOutToLeft(getContext(), findViewById(R.id.bm_dialog_content), 300L);
                RevealAnimator.slideInFromRight(getContext(), findViewById(R.id.ll_choose_card), 300L);
            }
        });
        bottomLayout = (FrameLayout) findViewById(R.id.fl_bottom);
        bankListScroll = (ScrollView) findViewById(R.id.sv_bank_list);
        bankListView = (CommonRecyclerView) findViewById(R.id.rv_bank_list);
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * The loading animation loops until showSuccess hides loadingView.
     */
    public void showLoading() {
        statusView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
    }

    public void showSuccess() {
        statusView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        successAnimation.loop(false);
        successAnimation.playAnimation();
        // The success animation does not loop, so its end fires once per play: it notifies the
        // callback first and then closes the dialog.
        successAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onPaySuccess();
                }
                cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Also replaces the confirm listener. The amount is turned into text before formatting, e.g.
     * 12.5 becomes "12.5" passed to formatMoney.
     */
    public void bindPayInfo(FragmentActivity activity, PaymentInfo payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.defaultCardId = payInfo.bankCardId;
        amountText.setText(MoneyFormatter.formatMoney("" + payInfo.amount));
        payTypeText.setText(StringUtils.nullToEmpty(payInfo.payTypeName));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Reads the field at click time, so a card picked after binding is the one
                    // reported.
                    callback.onConfirm(defaultCardId);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(CardAddedEvent event) {
        if (addingCard) {
            // Cleared before reloading so a later CardAddedEvent does not reload again; the reload
            // runs with choosingCard already false.
            addingCard = false;
            loadCards();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After stop, the null check in the animation listener skips onPaySuccess.
        callback = null;
        EventBus.getDefault().unregister(this);
    }

    private void loadCards() {
        BankCardInfoRequestBean request = new BankCardInfoRequestBean();
        request.bizType = payInfo.bizType;
        if (choosingCard) {
            // Only the panel-opening load sends the default id. Trace: open the panel, so the flag
            // is true and the id is sent; the response arrives and the flag is cleared; a card is
            // added and the reload sends no id, so no row is checked.
            request.defaultCardId = defaultCardId;
        }
        RequestSender.send(activity, BillApi.bankCardInfo, request, new NetCallback<List<CreditCardInfo>>() {
            @Override
            public void onSuccess(List<CreditCardInfo> data, boolean isCache) {
                showCards(data, isCache);
            }

            @Override
            public void onError(NetError error) {
                ToastUtils.showToast(getContext(), error.getErrorMsg());
                // Clearing the flag on failure keeps the next load from acting as a panel-opening
                // load.
                if (choosingCard) {
                    choosingCard = false;
                }
            }

            // Builds a new adapter for each response; the checked row is fixed when the holder is
            // created and does not follow later taps.
            public void showCards(final List<CreditCardInfo> cards, boolean isCache) {
                int defaultCardIndex = -1;
                if (choosingCard) {
                    // Example: for cards [A, B marked default, C] the index is 1, so the second
                    // row shows checked.
                    defaultCardIndex = findDefaultCardIndex(cards);
                    choosingCard = false;
                }
                CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<>(cards, new CreditCardViewHolder(getContext(), defaultCardIndex));
                // The footer is inflated from the application context with no parent and sits
                // after the card rows.
                View addCardFooter = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.bm_item_add_bankcard, null);
                addCardFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addingCard = true;
                        BillRepayApi.openAddBankCard(activity, true);
                    }
                });
                adapter.setFooterView(addCardFooter);
                bankListView.setAdapter(adapter);
                adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClicked(View view, int position) {
                        CreditCardInfo cardInfo = cards.get(position);
                        // Rows without a card id are ignored: the panel stays open and the
                        // selection is unchanged.
                        if (cardInfo.bankCardId != null) {
                            defaultCardId = cardInfo.bankCardId;
                            RevealAnimator.slideInFromLeft(getContext(), findViewById(R.id.bm_dialog_content), 300L);
                            RevealAnimator.slideOutToRight(getContext(), findViewById(R.id.ll_choose_card), 300L);
                            // Shows the chosen card as name plus number, e.g. name "X" and number
                            // "1234" give "X(1234)"; null parts become empty text.
                            payTypeText.setText(
                                    StringUtils.nullToEmpty(cardInfo.bankName) + "(" +
                                            StringUtils.nullToEmpty(cardInfo.bankCardNumber) + ")");
                        }
                    }
                });
            }
        });
    }

    /**
     * Linear scan returning the first card flagged as default; an empty list or no flagged card
     * gives -1, which matches no row position.
     */
    private int findDefaultCardIndex(List<CreditCardInfo> cards) {
        for (int index = 0; index < cards.size(); index++) {
            if (cards.get(index).isDefaultCard) {
                return index;
            }
        }
        return -1;
    }
}
