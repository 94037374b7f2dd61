/*
 * Shows a full-screen payment dialog with two panels: a main panel and a card-choosing panel that
 * slides in when the pay-method row is tapped. That tap loads the user's bank cards into a list
 * whose footer opens the add-card screen. Tapping a card asks the server to make it the repay
 * card. If the server requires authentication, a PayVerifyDialog opens and the choice is applied
 * only after it succeeds; otherwise the choice applies at once. Three flags order these requests:
 * payMethodChosen for the load that follows a pay-method tap, cardAddRequested for the add-card
 * reload, and cardSelectable for pending card changes. A CardAddedEvent received through EventBus
 * reloads the list, but only when the footer started the add.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.dialog;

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

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.util.RevealAnimator;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.event.CardAddedEvent;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.bean.bfloan.BankCardInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.ModifyRepayCardRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.ModifyRepayCardResponseBean;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;
import cn.prilafen.android.billmanager.model.params.PayParams;
import cn.prilafen.android.billmanager.view.bfloanbill.viewholer.CreditCardViewHolder;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlatformPayDialog extends BaseFullScreenDialog {

    /**
     * Stays null when the dialog is built from a context that is not a FragmentActivity.
     * loadBankCards calls activity.getApplicationContext(), so the list only works with a
     * FragmentActivity.
     */
    private FragmentActivity activity;
    private PayParams payParams;
    private ImageView closeImage;
    private ImageView backImage;
    private TextView confirmText;
    private TextView payTypeText;//支付方式文案
    private TextView amountText;//缴费金额文案
    private PlatformPayMarker cardAdapter;
    /**
     * Stays null until a card is chosen. loadBankCards sends it only for the load that follows a
     * pay-method tap.
     */
    private Long defaultCardId = null;//当前选中的卡Id
    /**
     * Set by the pay-method tap and cleared when that load returns, whether it succeeds or fails.
     */
    private boolean payMethodChosen = false;
    /**
     * Set only by the add-card footer, so CardAddedEvents that the footer did not start are
     * ignored.
     */
    private boolean cardAddRequested = false;
    /**
     * Set to false while a change-card request is pending, so a second tap cannot start a parallel
     * request.
     */
    private boolean cardSelectable = true;
    private RelativeLayout payMethodLayout;//支付方式布局

    private ScrollView bankScrollView;//选卡布局
    private CommonRecyclerView bankListView;

    private FrameLayout bottomLayout;//底部布局

    private LottieAnimationView loadingAnimation;//加载动画
    private LottieAnimationView successAnimation;//成功动画
    private View loadingView;//加载
    private View successView;//成功
    private View statusView;

    public PlatformPayDialog(@NonNull Context context) {
        super(context);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }

        // Registered here, unregistered in onStop and registered again in onStart, so a dialog
        // shown again after stopping keeps receiving card-added events.
        EventBus.getDefault().register(this);
    }

    /**
     * Call before the pay-method row can be tapped: loading and choosing cards read payParams.
     */
    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.LayoutRes2.bm_dialog_platform_pay;
    }

    /**
     * Declares no methods. It is only used as the field type of cardAdapter.
     */
    public interface PlatformPayMarker {

    }

    @Override
    protected void initViews() {
        amountText = (TextView) findViewById(AppResources.IdRes2.bm_tv_pay_amount);
        confirmText = (TextView) findViewById(AppResources.IdRes2.bm_tv_confirm);
        payTypeText = (TextView) findViewById(AppResources.IdRes2.bm_tv_pay_type);

        loadingView = findViewById(AppResources.IdRes2.ll_loading);
        successView = findViewById(AppResources.IdRes2.ll_success);

        loadingAnimation = (LottieAnimationView) findViewById(AppResources.IdRes2.animation_loading);
        successAnimation = (LottieAnimationView) findViewById(AppResources.IdRes2.animation_success);
        statusView = findViewById(AppResources.IdRes2.bm_status_view);

        backImage = (ImageView) findViewById(AppResources.IdRes2.bm_iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the pay-method transition: the main panel comes back and the card panel
                // slides out, both over 300 ms.
                RevealAnimator.animateMainIn(getContext(), findViewById(AppResources.IdRes2.bm_dialog_content), 300);
                RevealAnimator.animateSubOut(getContext(), findViewById(AppResources.IdRes2.ll_choose_card), 300);
            }
        });
        closeImage = (ImageView) findViewById(AppResources.IdRes2.bm_img_cancel);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses cancel() rather than dismiss(), so any cancel listener set on the dialog
                // also runs before it closes.
                PlatformPayDialog.this.cancel();
            }
        });

        payMethodLayout = (RelativeLayout) findViewById(AppResources.IdRes2.rl_pay_method);
        payMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before loadBankCards so the request includes defaultCardId and the response
                // is searched for the default card.
                payMethodChosen = true;
                loadBankCards();
                RevealAnimator.animateMainOut(getContext(), findViewById(AppResources.IdRes2.bm_dialog_content), 300);
                RevealAnimator.animateSubIn(getContext(), findViewById(AppResources.IdRes2.ll_choose_card), 300);
            }
        });
        bottomLayout = (FrameLayout) findViewById(AppResources.IdRes2.fl_bottom);
        bankScrollView = (ScrollView) findViewById(AppResources.IdRes2.sv_bank_list);
        bankListView = (CommonRecyclerView) findViewById(AppResources.IdRes2.rv_bank_list);
    }

    @Subscribe
    public void onEvent(CardAddedEvent event) {
        // The flag is cleared before reloading, so a repeated event does not trigger another load.
        if (cardAddRequested) {
            cardAddRequested = false;
            loadBankCards();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The constructor already registers the dialog for its first show. EventBus throws on a
        // second register call, so this only registers again after onStop has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the adapter field and stops event delivery while the dialog is not visible.
        cardAdapter = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载银行卡列表
     */
    private void loadBankCards() {
        BankCardInfoRequestBean requestBean =
                new BankCardInfoRequestBean();
        requestBean.bizType = payParams.bizType;
        // Reloads after adding a card run with the flag false, so they do not send defaultCardId.
        if (payMethodChosen)
            requestBean.defaultCardId = defaultCardId;
        RequestSender.send(activity,
                BillApi.bankCardInfo,
                requestBean,
                new NetCallback<List<CreditCardInfo>>() {
                    @Override
                    public void onSuccess(final List<CreditCardInfo> cards, boolean cache) {
                        // -1 means no card is highlighted. For example, cards [not default,
                        // default] give 1 when the flag is set.
                        int defaultCard = -1;
                        if (payMethodChosen) {
                            //查找默认卡位置后重置标志位
                            defaultCard = findDefaultCardIndex(cards);
                            payMethodChosen = false;
                        }
                        // A new adapter and footer are built on every load, so any earlier click
                        // listeners are replaced.
                        CommonRecyclerAdapter<CreditCardInfo> holder =
                                new CommonRecyclerAdapter<>(cards, new
                                        CreditCardViewHolder(getContext(), defaultCard));
                        //创建FooterView作为添加银行卡的按钮
                        View footerView = LayoutInflater.
                                from(activity.getApplicationContext()).
                                inflate(AppResources.LayoutRes2.bm_item_add_bankcard, null);
                        footerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cardAddRequested = true;
                                BillRepayApi.openAddBankCard(activity, true);
                            }
                        });
                        holder.setFooterView(footerView);
                        bankListView.setAdapter(holder);
                        holder.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClicked(View itemView, int position) {
                                // Taps on cards without a bankCardId do nothing. Taps while a
                                // change request is pending are also ignored.
                                if (cards.get(position).bankCardId != null && cardSelectable) {
                                    selectCard(cards.get(position), position);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(NetError error) {
                        ToastUtils.show(getContext(), error.getErrorMsg());
                        if (payMethodChosen)
                            payMethodChosen = false;
                    }
                });
    }

    /**
     * 选择银行卡并修改默认银行卡
     */
    private void selectCard(final CreditCardInfo card, final int position) {
        cardSelectable = false;
        ModifyRepayCardRequestBean modifyRepayCardRequestBean =
                new ModifyRepayCardRequestBean();
        modifyRepayCardRequestBean.bankCardId = card.bankCardId.toString();
        modifyRepayCardRequestBean.bizType = payParams.bizType;
        modifyRepayCardRequestBean.channel = payParams.channel;
        RequestSender.send(activity,
                BillApi.modifyRepayCard,
                modifyRepayCardRequestBean,
                new NetCallback<ModifyRepayCardResponseBean>() {
                    @Override
                    public void onSuccess(ModifyRepayCardResponseBean response, boolean cache) {
                        // Re-enabled before the response is handled, so a null response or an open
                        // verify dialog still leaves the list tappable.
                        cardSelectable = true;
                        if (null != response) {
                            if (response.authNeeded) {
                                // A new verification dialog is created for each such response. It
                                // gets the signNo and protocol URL from the server reply.
                                final PayVerifyDialog verifyDialog = new PayVerifyDialog(activity);
                                verifyDialog.setPayInfo(activity, payParams.bizType, payParams.channel, response.signNo,
                                        card.bankCardId.toString(), response.protocolUrl);
                                //set listener to change ui when verify succeed
                                verifyDialog.setSuccessListener(new PayVerifyDialog.SuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        RevealAnimator.animateMainIn(getContext(), findViewById(AppResources.IdRes2.bm_dialog_content), 300);
                                        RevealAnimator.animateSubOut(getContext(), findViewById(AppResources.IdRes2.ll_choose_card), 300);
                                        // The chosen card becomes the default only after
                                        // verification succeeds. The next pay-method tap then
                                        // sends this id.
                                        defaultCardId = card.bankCardId;
                                        // Shows the card as bank name followed by the card number
                                        // in parentheses, each passed through
                                        // StringUtils.toDisplayText.
                                        payTypeText.setText(StringUtils.toDisplayText(card.bankName) + "(" + StringUtils.toDisplayText(card.bankCardNumber) + ")");
                                    }
                                });
                                verifyDialog.show();
                            } else {
                                RevealAnimator.animateMainIn(getContext(), findViewById(AppResources.IdRes2.bm_dialog_content), 300);
                                RevealAnimator.animateSubOut(getContext(), findViewById(AppResources.IdRes2.ll_choose_card), 300);
                                defaultCardId = card.bankCardId;
                                payTypeText.setText(StringUtils.toDisplayText(card.bankName) + "(" + StringUtils.toDisplayText(card.bankCardNumber) + ")");
                            }
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        // Re-enables selection so the user can try the same card or another one
                        // after the toast.
                        cardSelectable = true;
                        ToastUtils.show(getContext(), error.getErrorMsg());
                    }
                });
    }

    /**
     * 查找默认卡的位置，没有默认卡时返回-1
     */
    public int findDefaultCardIndex(List<CreditCardInfo> cards) {
        // Returns the index of the first card marked default. An empty list, or a list with no
        // default card, returns -1.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).isDefaultCard) {
                return i;
            }
        }
        return -1;
    }
}
