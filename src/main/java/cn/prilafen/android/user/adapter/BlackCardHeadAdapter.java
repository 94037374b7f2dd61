/*
 * Renders one header row for a vlayout list: a two-sided card that shows the user's quota state,
 * the user's name and avatar, and, when a quota is usable, a horizontal strip of bill entries
 * sorted by amount. setData stores the data and card type and requests a rebind. All binding runs
 * in bindCardHolderWithOffset, which calls bindQuotaInfo before bindBillOrders so that quotaStatus
 * is fresh when the bill strip reads it. The adapter is the click listener for the card, quota and
 * profile views and dispatches on view id, while a nested listener routes bill taps by a stored
 * list index. As the card's rotate listener it returns false, and starts login, when asked about
 * the front side while logged out.
 */
package cn.prilafen.android.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.activity.PrilaFenQuotaActivity;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.android.user.model.UserBillOrderItem;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.util.AmountUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.user.util.TextStyler;
import cn.prilafen.android.user.view.animation.Card3dRotateView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@NBSInstrumented
public class BlackCardHeadAdapter extends DelegateAdapter.Adapter implements View.OnClickListener, Card3dRotateView.CardRotateListener {

    /**
     * Used for inflation, strings and routing. onClick casts it to Activity to open the quota
     * screen, so that path requires an Activity context.
     */
    private Context context;
    /**
     * May be null. Every read below checks it first; null leads to the not-certified quota layout
     * and a hidden bill strip.
     */
    private BizOutput bizOutput;
    /**
     * Copied in setData only when bizOutput is non-null, so a null update keeps the previous
     * amount. Sent as the "quota_amount" extra from onClick.
     */
    private String totalAmount;
    /**
     * Recomputed on every bind as 5, 3 or 0, so bindBillOrders and onClick see the state from the
     * last bind, not from the last setData call.
     */
    private int quotaStatus = 0; //额度状态
    /**
     * Only the value 1 selects the gold backgrounds, the crown and the gold title; any other value
     * gets the normal card.
     */
    private int cardType = 0;//卡片类型 0普通卡 1金卡
    /**
     * Zero until setData runs, so a bind before that gives a zero-height card background and a
     * zero-size avatar.
     */
    private int cardWidth;//卡片宽度
    /**
     * The last bound background view, kept only if it is a Card3dRotateView. It stays null until
     * then, and the flip buttons in onClick do nothing while it is null.
     */
    private Card3dRotateView cardView;

    public BlackCardHeadAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must run before the first bind so that cardWidth is set. A null bizOutput is accepted and
     * still triggers a rebind.
     */
    public void setData(BizOutput bizOutput, int cardType) {
        this.bizOutput = bizOutput;
        this.cardType = cardType;
        if (bizOutput != null) {
            totalAmount = bizOutput.totalAmount;
        }
        // The 24dp matches the 12dp left and right margins set on the card background during bind.
        // Example: a 1080 px screen at density 3 gives 1080 - 72 = 1008 px.
        cardWidth = BaseConfig.getScreenWidth() - DensityUtils.dp2px(context, 24);
        // Rebinds the single item so the new data and card type are applied.
        notifyDataSetChanged();
    }

    /**
     * Does nothing before the first bind, because cardView is still null.
     */
    public void stopCardAnimation() {
        if (cardView != null) {
            cardView.stopAnimation();
        }
    }


    /**
     * The reference is kept after destroyView, so later calls to stopCardAnimation still reach the
     * same view.
     */
    public void releaseCardView() {
        if (cardView != null) {
            cardView.destroyView();
        }
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-column helper, enough for the one header row.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeadHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bindCardHolder sets nothing; all visible content is bound in the offset variant below,
        // which vlayout calls with the position offset.
        bindCardHolder((BaseViewHolder2) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindCardHolderWithOffset((BaseViewHolder2) holder, position, offsetTotal);
    }

    @Override
    public int getItemCount() {
        // Always exactly one header item, whatever the data.
        return 1;
    }

    public BaseViewHolder2 createHeadHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout attributes are not applied; bind sets
        // explicit layout params on the inner views it sizes.
        View v = LayoutInflater.from(context).inflate(UserResources.Layout.user_black_card_head, null);
        BaseViewHolder2 holder = new BaseViewHolder2(context, v);
        return holder;
    }

    public void bindCardHolder(BaseViewHolder2 holder, int position) {
    }

    protected void bindCardHolderWithOffset(BaseViewHolder2 holder, int position, int offsetTotal) {
        // Keeps the base adapter's offset handling before the custom binding.
        super.onBindViewHolderWithOffset(holder, position, offsetTotal);
        // Must come before bindBillOrders: bindQuotaInfo calls updateQuotaStatus, and
        // bindBillOrders reads the quotaStatus it sets.
        bindQuotaInfo(holder);
        bindUserInfo(holder);
        bindBillOrders(holder);
        //黑鱼卡背景图
        View view = holder.getView(UserResources.Id.rl_header_bg);
        // Height is 44% of the card width. Example: cardWidth 1008 gives 443.52, truncated to 443
        // px.
        int cardH = (int) (cardWidth * 0.44f);
        // RelativeLayout params assume the background's parent is a RelativeLayout. The width
        // constant equals MATCH_PARENT in every ViewGroup, so taking it from LinearLayout makes no
        // difference.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardH);
        layoutParams.setMargins(DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, 25), DensityUtils.dp2px(context, 12), 0);
        view.setLayoutParams(layoutParams);
        // Only a rotating card view is kept and told about rotation; any other view type leaves
        // cardView unchanged.
        if (view instanceof Card3dRotateView) {
            cardView = (Card3dRotateView) view;
            cardView.addCardRotateListener(this);
        }
        int paddingH = DensityUtils.dp2px(context, 20);
        int paddingV = DensityUtils.dp2px(context, 5);
        //卡片
        View rlFrontCard = holder.getView(UserResources.Id.rl_front_card);
        // Both faces change background together, so front and back always match the card type.
        rlFrontCard.setBackgroundResource(cardType == 1 ?
                UserResources.Drawable2.user_bc_quota_gold_card : UserResources.Drawable2.user_bc_quota_card);
        rlFrontCard.setPadding(paddingH, paddingV, paddingH, 0);
        View rlBackCard = holder.getView(UserResources.Id.rl_back_card);
        rlBackCard.setBackgroundResource(cardType == 1 ?
                UserResources.Drawable2.user_bc_personal_gold_card : UserResources.Drawable2.user_bc_personal_card);
        rlBackCard.setPadding(paddingH, paddingV, paddingH, 0);

        // The crown shows only on the gold card and is hidden again when a rebind gives another
        // type.
        holder.setVisible(UserResources.Id.iv_user_crown, cardType == 1);

        holder.setOnClickListener(UserResources.Id.rl_front_card, this);
        holder.setOnClickListener(UserResources.Id.rl_back_card, this);

        holder.setText(UserResources.Id.tv_black_card_user_center,
                context.getString(cardType == 1 ?
                        UserResources.StringRes2.user_gold_user_center : UserResources.StringRes2.user_normal_user_center));

        // Each flip button carries the holder as its tag, but onClick dispatches on view id alone.
        holder.setTag(UserResources.Id.tv_black_card_user_center, holder);
        holder.setOnClickListener(UserResources.Id.tv_black_card_user_center, this);
        holder.setTag(UserResources.Id.tv_black_card_my_quota, holder);
        holder.setOnClickListener(UserResources.Id.tv_black_card_my_quota, this);
    }

    /**
     * 绑定额度信息
     *
     * @param holder
     */
    private void bindQuotaInfo(BaseViewHolder2 holder) {
        // Sets the default slogan first, because a recycled view may still show the total-quota
        // text written by the usable-quota branch on an earlier bind.
        holder.setText(UserResources.Id.tv_black_fish_slogan,
                context.getString(UserResources.StringRes2.user_black_fish_slogan));

        // Runs before the branches so that quotaStatus matches the layout picked here.
        updateQuotaStatus();
        //额度可用
        if (bizOutput != null && ((bizOutput.dnhQuota != null && bizOutput.dnhQuota.status == 5) || (bizOutput.xfdQuota != null && bizOutput.xfdQuota.status == 5))) {
            holder.setText(UserResources.Id.tv_quota_title, context.getString(UserResources.StringRes2.user_usable_quota));
            holder.getView(UserResources.Id.tv_quota_money).setPadding(0, 0, 0, 0);
            holder.setTextSize(UserResources.Id.tv_quota_money, 2, 36);
            // An empty available amount shows the currency format with "0.00" rather than an empty
            // field.
            String amount = TextUtils.isEmpty(bizOutput.totalAvailableAmount) ? context.getString(UserResources.StringRes2.user_money_symbol, "0.00") :
                    context.getString(UserResources.StringRes2.user_money_symbol, bizOutput.totalAvailableAmount);
            holder.setText(UserResources.Id.tv_quota_money, buildAmountSpan(amount, 24));

            // With an empty totalAmount the slogan shows the zero amount format rather than the
            // total-quota label.
            holder.setText(UserResources.Id.tv_black_fish_slogan, TextUtils.isEmpty(bizOutput.totalAmount) ?
                    context.getString(UserResources.StringRes2.user_money_symbol, "0.00") :
                    context.getString(UserResources.StringRes2.user_total_quota, bizOutput.totalAmount));//总额度
            // Both extra views are hidden, so nothing leads on to certification from this state.
            holder.setVisible(UserResources.Id.tv_quota_text, false);
            holder.setVisible(UserResources.Id.tv_quota_entrance, false);
            TextView tvQuotaMoney = (TextView) holder.getView(UserResources.Id.tv_quota_money);
            // The true flag selects the amount typeface; only the partly certified branch uses the
            // default one.
            setQuotaTypeface(tvQuotaMoney, true);
            //发卡授信中
        } else if (bizOutput != null && ((bizOutput.dnhQuota != null && bizOutput.dnhQuota.status == 3) || (bizOutput.xfdQuota != null && bizOutput.xfdQuota.status == 3))) {
            holder.setText(UserResources.Id.tv_quota_title, context.getString(UserResources.StringRes2.user_highest_apply_quota));
            holder.getView(UserResources.Id.tv_quota_money).setPadding(0, 0, 0, 0);
            holder.setTextSize(UserResources.Id.tv_quota_money, 2, 36);
            // Shows the same fixed amount string as the not-certified branch, with the symbol and
            // last two digits shrunk by buildAmountSpan.
            String amount = "¥200,000.00";
            holder.setText(UserResources.Id.tv_quota_money, buildAmountSpan(amount, 24));
            // This branch is the only one that shows the status text line.
            holder.setText(UserResources.Id.tv_quota_text, context.getString(UserResources.StringRes2.user_quota_applying));
            holder.setVisible(UserResources.Id.tv_quota_text, true);
            holder.setVisible(UserResources.Id.tv_quota_entrance, false);
            TextView tvQuotaMoney = (TextView) holder.getView(UserResources.Id.tv_quota_money);
            setQuotaTypeface(tvQuotaMoney, true);
            //已有认证步骤
        } else if (bizOutput != null && bizOutput.authedBaseStep > 0) {
            // Remaining steps are total minus authed. Example: total 5 and authed 2 gives 3. Total
            // 4 and authed 4 gives 0, which becomes 1, so a fully certified user still sees one
            // step left.
            int quotaStep = bizOutput.totalBaseStep - bizOutput.authedBaseStep;
            if (quotaStep == 0) {
                quotaStep = 1;
            }
            // A negative count, when authed exceeds total, shows the continue-certification text
            // instead of a step count.
            holder.setText(UserResources.Id.tv_quota_title, quotaStep >= 0 ? TextStyler.buildSizeSpan(context,
                    3, 4, context.getString(UserResources.StringRes2.user_quota_left_step, quotaStep), 16) :
                    context.getString(UserResources.StringRes2.user_quota_continue_cert));
            // The tip text is smaller than an amount, so it gets 5dp of bottom padding and, below,
            // the default typeface.
            holder.getView(UserResources.Id.tv_quota_money).setPadding(0, 0, 0, DensityUtils.dp2px(context, 5));
            holder.setTextSize(UserResources.Id.tv_quota_money, 2, 20);
            holder.setText(UserResources.Id.tv_quota_money, context.getString(UserResources.StringRes2.user_highest_quota_tip));
            holder.setText(UserResources.Id.tv_quota_entrance, context.getString(UserResources.StringRes2.user_receive_quota));
            // The entrance goes to the certification list page through onClick, or to login when
            // the user is logged out.
            holder.setOnClickListener(UserResources.Id.tv_quota_entrance, this);
            holder.setVisible(UserResources.Id.tv_quota_text, false);
            holder.setVisible(UserResources.Id.tv_quota_entrance, true);
            TextView tvQuotaMoney = (TextView) holder.getView(UserResources.Id.tv_quota_money);
            setQuotaTypeface(tvQuotaMoney, false);
            //未认证
        } else {
            holder.setText(UserResources.Id.tv_quota_title, context.getString(UserResources.StringRes2.user_highest_apply_quota));
            holder.getView(UserResources.Id.tv_quota_money).setPadding(0, 0, 0, 0);
            holder.setTextSize(UserResources.Id.tv_quota_money, 2, 36);
            String amount = "¥200,000.00";
            holder.setText(UserResources.Id.tv_quota_money, buildAmountSpan(amount, 24));
            // The label depends on login state. When logged out, onClick sends every tap except
            // the flip buttons to login.
            holder.setText(UserResources.Id.tv_quota_entrance, context.getString(LoginFacade.isLogin() ? UserResources.StringRes2.user_receive_quota : UserResources.StringRes2.user_login_immediately));
            holder.setOnClickListener(UserResources.Id.tv_quota_entrance, this);
            holder.setVisible(UserResources.Id.tv_quota_text, false);
            holder.setVisible(UserResources.Id.tv_quota_entrance, true);
            TextView tvQuotaMoney = (TextView) holder.getView(UserResources.Id.tv_quota_money);
            setQuotaTypeface(tvQuotaMoney, true);
        }

        //激活额度
        if (bizOutput != null && bizOutput.accountStatus == 2 && !TextUtils.isEmpty(bizOutput.totalAmount)) {
            holder.setText(UserResources.Id.tv_quota_title, context.getString(UserResources.StringRes2.user_already_get_quota));
            holder.getView(UserResources.Id.tv_quota_money).setPadding(0, 0, 0, 0);
            holder.setTextSize(UserResources.Id.tv_quota_money, 2, 36);
            String amount = context.getString(UserResources.StringRes2.user_money_symbol, bizOutput.totalAmount);
            holder.setText(UserResources.Id.tv_quota_money, buildAmountSpan(amount, 24));
            holder.setText(UserResources.Id.tv_quota_entrance, context.getString(UserResources.StringRes2.user_active_quota));
            // The entrance again leads to the certification list through onClick.
            holder.setOnClickListener(UserResources.Id.tv_quota_entrance, this);
            holder.setVisible(UserResources.Id.tv_quota_text, false);
            holder.setVisible(UserResources.Id.tv_quota_entrance, true);
            TextView tvQuotaMoney = (TextView) holder.getView(UserResources.Id.tv_quota_money);
            setQuotaTypeface(tvQuotaMoney, true);
        }

    }

    /**
     * Uses the same tests as the first two bindQuotaInfo branches. 5 is checked first, so dnhQuota
     * at 3 with xfdQuota at 5 gives 5. A null bizOutput, or any other status, gives 0.
     */
    private void updateQuotaStatus() {
        if (bizOutput != null && ((bizOutput.dnhQuota != null && bizOutput.dnhQuota.status == 5)
                || (bizOutput.xfdQuota != null && bizOutput.xfdQuota.status == 5))) {
            quotaStatus = 5;//额度可用
        } else if (bizOutput != null && ((bizOutput.dnhQuota != null && bizOutput.dnhQuota.status == 3)
                || (bizOutput.xfdQuota != null && bizOutput.xfdQuota.status == 3))) {
            quotaStatus = 3; //发卡、授信中
        } else {
            quotaStatus = 0;
        }
    }

    /**
     * 设置额度金额字体
     *
     * @param textView 金额文本
     * @param isBlack  true 金额字体，false 默认字体
     */
    private void setQuotaTypeface(TextView textView, boolean isBlack) {
        // DensityUtils supplies the amount typeface; false falls back to the platform default.
        Typeface typeface = isBlack ? DensityUtils.getAmountTypeface() : Typeface.DEFAULT;
        textView.setTypeface(typeface);
    }

    /**
     * Shrinks the first character and the last two characters to dp, leaving the rest at the
     * view's text size. Example: "¥200,000.00" has length 11, so spans cover index 0 and indexes 9
     * to 11. Length 1 gets no span, lengths 2 to 3 get only the first span, and empty input
     * returns an empty builder.
     */
    private SpannableStringBuilder buildAmountSpan(String amount, int dp) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(amount)) {
            ssb.append(amount);
            int end = amount.length();
            if (end > 1) {
                // A separate span object is used for each range, because setting one span instance
                // twice moves it rather than adding a second copy.
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, dp)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (end > 3) {
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, dp)), end - 2, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * 绑定用户信息
     *
     * @param holder
     */
    private void bindUserInfo(BaseViewHolder2 holder) {
        // Listeners are set whatever the login state; when logged out these taps reach the login
        // branch of onClick.
        setOnClickListeners(holder,
                UserResources.Id.tv_modify_personal_info,
                UserResources.Id.tv_user_name,
                UserResources.Id.iv_user_logo);
        // The logged-out path keeps the avatar view's inflated size; only the logged-in path
        // resizes it.
        if (!LoginFacade.isLogin()) {
            holder.setImageResource(UserResources.Id.iv_user_logo, UserResources.Drawable2.user_icon_logo_circle);
            holder.setText(UserResources.Id.tv_user_name, context.getString(UserResources.StringRes2.user_not_login));
        } else {
            // The nickname is preferred, and the phone is shown when there is none.
            if (LoginFacade.hasNickName()) {
                holder.setText(UserResources.Id.tv_user_name, LoginFacade.getNickName());
            } else {
                holder.setText(UserResources.Id.tv_user_name, LoginFacade.getPhone());
            }
            //设置头像
            View view = holder.getView(UserResources.Id.iv_user_logo);
            // The avatar is square at 15% of the card width. Example: cardWidth 1008 gives 151 px,
            // centred above the name.
            int logoWidth = (int) (cardWidth * 0.15f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(logoWidth, logoWidth);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ABOVE, UserResources.Id.tv_user_name);
            view.setLayoutParams(layoutParams);
            // Remote loading needs a BFImageView; any other view type keeps its current image.
            if (view instanceof BFImageView) {
                BFImageView bfImageView = (BFImageView) view;
                // An empty avatar URL falls back to the default round logo.
                if (!TextUtils.isEmpty(BaseConfig.getAvatarUrl())) {
                    bfImageView.setImageURL(BaseConfig.getAvatarUrl());
                } else {
                    bfImageView.setImageResId(UserResources.Drawable2.user_icon_logo_circle);
                }
            }
        }
    }

    private void bindBillOrders(BaseViewHolder2 holder) {

        // Depends on quotaStatus set by bindQuotaInfo earlier in the same bind, so the strip
        // appears only in the usable-quota state.
        if (bizOutput != null && quotaStatus == 5) {
            holder.setVisible(UserResources.Id.rl_order_entrance, true);
            // An empty bill day or due day shows an empty string, and the text views stay visible.
            String billDay = TextUtils.isEmpty(bizOutput.billDay) ? "" : context.getString(UserResources.StringRes2.user_month_repayment, bizOutput.billDay);
            holder.setText(UserResources.Id.tv_repayment_month, billDay);
            String dueDay = TextUtils.isEmpty(bizOutput.billDueDay) ? "" : context.getString(UserResources.StringRes2.user_day_repayment, bizOutput.billDueDay);
            holder.setText(UserResources.Id.tv_repayment_day, dueDay);

            List<UserBillOrderItem> billOrderItems = buildBillOrderList();
            HorizontalScrollView hsvBillEntrance = (HorizontalScrollView) holder.getView(UserResources.Id.hsv_bill_order_entrance);
            // The recycled scroll view is cleared first, because a HorizontalScrollView accepts
            // only one direct child and a new row is added on every bind.
            hsvBillEntrance.removeAllViews();
            // buildBillOrderList never returns null; the list is empty when none of the four quota
            // objects is present.
            if (billOrderItems == null || billOrderItems.isEmpty()) {
                hsvBillEntrance.setVisibility(View.GONE);
            } else {
                int size = billOrderItems.size();
                hsvBillEntrance.setVisibility(View.VISIBLE);
                LinearLayout linear = new LinearLayout(context);
                linear.setPadding(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10), 0);
                for (int i = 0; i < size; i++) {
                    UserBillOrderItem billOrderItem = billOrderItems.get(i);
                    if (billOrderItem == null) {
                        continue;
                    }
                    RelativeLayout layout;
                    // Inflated without a parent, so width 140dp and the margins are set in code.
                    layout = (RelativeLayout) LayoutInflater.from(context).inflate(UserResources.Layout.user_list_item_bill_order, null);
                    int padding = DensityUtils.dp2px(context, 10);
                    layout.setPadding(padding, padding, padding, padding);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 140), LinearLayout.LayoutParams.WRAP_CONTENT);
                    int margin = DensityUtils.dp2px(context, 2);
                    layoutParams.setMargins(margin, 0, margin, 0);
                    layout.setLayoutParams(layoutParams);
                    ((TextView) layout.findViewById(UserResources.Id.tv_order_name)).setText(billOrderItem.name);
                    // The money is formatted before the currency symbol is added; the symbol and
                    // last two characters shrink to 12dp.
                    SpannableStringBuilder textSpan =
                            buildAmountSpan(context.getString(UserResources.StringRes2.user_money_symbol, Formatter2.format(billOrderItem.money)), 12);
                    ((TextView) layout.findViewById(UserResources.Id.tv_order_money)).setText(textSpan);
                    linear.addView(layout);

                    // Every item shares the same sorted list, so the listener resolves a tap
                    // through the position tag set next.
                    layout.setOnClickListener(new BillOrderClickListener(context, billOrderItems));
                    // The tag is the index into the sorted list, not the child position in the
                    // row, so it stays correct when a null item is skipped.
                    layout.setTag(UserResources.Id.position, i);
                }
                hsvBillEntrance.addView(linear);
            }
        } else {
            holder.setVisible(UserResources.Id.rl_order_entrance, false);
        }
    }

    /**
     * 构建账单订单列表，按金额从大到小排序
     *
     * @return
     */
    private List<UserBillOrderItem> buildBillOrderList() {
        // Adds up to four entries in the order dnhQuota, xjQuota, xfdQuota, yyQuota, then sorts
        // them. yyQuota counts only when its status is 0. Null bizOutput returns an empty list.
        List<UserBillOrderItem> billOrderItems = new ArrayList<>();
        if (bizOutput != null) {
            if (bizOutput.dnhQuota != null) {
                UserBillOrderItem orderItem = new UserBillOrderItem();
                // orderType 0 to 3 picks the route in BillOrderClickListener.
                orderItem.orderType = 0;
                orderItem.name = context.getString(UserResources.StringRes2.user_repayment_order);
                orderItem.money = bizOutput.dnhQuota.billAmount; //账单金额
                billOrderItems.add(orderItem);
            }
            if (bizOutput.xjQuota != null) {
                UserBillOrderItem orderItem = new UserBillOrderItem();
                orderItem.orderType = 1;//	现金分期
                orderItem.name = context.getString(UserResources.StringRes2.user_cash_stage_order);
                orderItem.money = bizOutput.xjQuota.billAmount;
                billOrderItems.add(orderItem);
            }
            if (bizOutput.xfdQuota != null) {
                UserBillOrderItem orderItem = new UserBillOrderItem();
                orderItem.orderType = 2;//消费商城订单
                orderItem.name = context.getString(UserResources.StringRes2.user_mall_order);
                orderItem.money = bizOutput.xfdQuota.billAmount;
                billOrderItems.add(orderItem);
            }

            if (bizOutput.yyQuota != null && bizOutput.yyQuota.status == 0) {
                UserBillOrderItem orderItem = new UserBillOrderItem();
                orderItem.orderType = 3;
                orderItem.name = context.getString(UserResources.StringRes2.user_scp_order);
                orderItem.money = bizOutput.yyQuota.billAmount;
                billOrderItems.add(orderItem);
            }

            //排序
            Collections.sort(billOrderItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByMoney((UserBillOrderItem) o1, (UserBillOrderItem) o2);
                }

                public int compareByMoney(UserBillOrderItem item1, UserBillOrderItem item2) {
                    // Arguments are swapped to sort from largest to smallest. Null items would
                    // compare as equal, but this method never adds a null.
                    return (item1 != null && item2 != null) ? AmountUtils.compare(item2.money, item1.money) : 0;
                }
            });
        }
        return billOrderItems;
    }

    /**
     * Registers this adapter for each id; a null holder or id array does nothing.
     */
    private void setOnClickListeners(BaseViewHolder2 holder, int... viewIds) {
        if (holder == null || viewIds == null) {
            return;
        }
        for (int viewId : viewIds) {
            holder.setOnClickListener(viewId, this);
        }
    }

    /**
     * Opens the bill-manager hybrid page that matches the tapped item's orderType, reading the
     * index from the view's position tag.
     */
    @NBSInstrumented
    private static class BillOrderClickListener implements View.OnClickListener {

        private Context context;
        private List<UserBillOrderItem> orderItems;

        public BillOrderClickListener(Context context, List<UserBillOrderItem> orderItems) {
            this.context = context;
            this.orderItems = orderItems;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);

            // A missing or non-Integer tag ignores the tap.
            Object tag = v.getTag(UserResources.Id.position);
            if (!(tag instanceof Integer)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            int index = (Integer) tag;
            // The index must fall inside the list it was built against; out-of-range values are
            // ignored.
            if (orderItems == null || index < 0 || index >= orderItems.size()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // An orderType outside 0 to 3 opens nothing.
            switch (orderItems.get(index).orderType) {
                case 0:
                    UrlRouter.open(context, "prilafen://hybrid/page/billmanager/dnhEntrance");
                    break;
                case 1:
                    UrlRouter.open(context, "prilafen://hybrid/page/billmanager/cloanEntrance");
                    break;
                case 2:
                    UrlRouter.open(context, "prilafen://hybrid/page/billmanager/stagesEntrance");
                    break;
                case 3:
                    UrlRouter.open(context, "prilafen://hybrid/page/billmanager/scpEntrance");
                    break;
            }
            // Each return path calls exit once to pair with the enter call at the top.
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    public void onClick(View v) {
        // Every return path below ends with the matching exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // The flip buttons are handled before the login check, so the card turns even when logged
        // out: the user-center button shows the back and the quota button shows the front.
        if (cardView != null && viewId == UserResources.Id.tv_black_card_user_center) {
            cardView.showBackView();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (cardView != null && viewId == UserResources.Id.tv_black_card_my_quota) {
            cardView.showFrontView();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Any other tap when logged out starts login and does nothing else.
        if (!LoginFacade.isLogin()) {
            LoginFacade.login(context);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (viewId == UserResources.Id.tv_modify_personal_info || viewId == UserResources.Id.tv_user_name
                || viewId == UserResources.Id.iv_user_logo) {
            if (LoginFacade.isLogin()) {//用户详情页
                UrlRouter.open(context, H5Pages.userPage.getUrl());
            }
        } else if (viewId == UserResources.Id.tv_quota_entrance) {
            // The format only inserts the JSON into the query string; it is not URL-encoded here.
            String url = String.format("prilafen://hybrid/page/cert/list?parameters=%s", "{\"bizCode\":0}");
            UrlRouter.open(context, url);
        } else if (viewId == UserResources.Id.rl_front_card ||
                viewId == UserResources.Id.rl_back_card) {
            // A usable quota opens the native quota screen with totalAmount, which is null if
            // setData never had data. Any other state opens the member-rights page. Both casts
            // require an Activity context.
            if (quotaStatus == 5) {
                Intent intent1 = new Intent((Activity) context, PrilaFenQuotaActivity.class);
                intent1.putExtra("quota_amount", totalAmount);
                ((Activity) context).startActivity(intent1);
            } else {
                String url = "prilafen://hybrid/page/user/memberRightsMain";
                UrlRouter.open(context,url);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean rotateView(boolean isFrontView) {
        // The card view receives this value through CardRotateListener. The adapter keeps no flip
        // state of its own and decides only from the requested side and the login state.
        if (isFrontView && !LoginFacade.isLogin()) {
            LoginFacade.login(context);
            return false;
        }
        return true;
    }

}
