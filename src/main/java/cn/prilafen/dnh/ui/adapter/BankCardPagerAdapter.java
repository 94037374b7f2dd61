/*
 * Backs a ViewPager of bank card pages. Each page is inflated from the card layout, filled from
 * one BankCardInfo, and wired for a tap, a long-press mask and a manage action. The CardView of
 * every live page is kept in cardViews by position, so code holding the adapter can reach it
 * through getCardView while that page exists. The first inflated card supplies baseElevation,
 * which then sets the maximum elevation of every card. Within this class, only instantiateItem and
 * destroyItem write to cardViews.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BankCardInfo;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.param.ManageBankCardParam;
import cn.prilafen.dnh.ui.compat.ShadowTransformer;
import cn.prilafen.dnh.ui.imageengine.BFImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankCardPagerAdapter extends PagerAdapter {

    /**
     * 银行卡数据
     */
    private List<BankCardInfo> cards;
    /**
     * One slot per card, created as nulls at construction. For 3 cards it starts as [null, null,
     * null], becomes [null, cv, null] once page 1 is instantiated, and goes back to null when that
     * page is destroyed.
     */
    private List<CardView> cardViews;
    /**
     * Set from outside. When it is null, taps on the card background are tracked but not
     * forwarded.
     */
    View.OnClickListener itemClickListener;
    Context context;

    /**
     * Zero means not yet known, and the first instantiateItem replaces it with the inflated card's
     * own elevation. A caller may set it beforehand to override that.
     */
    public float baseElevation;

    public BankCardPagerAdapter(Context context, List<BankCardInfo> cards) {
        this.context = context;
        this.cards = cards;
        // nCopies gives a fixed-size list, so it is wrapped in an ArrayList to allow set(). The
        // slot count is fixed here and does not follow later changes to cards.
        this.cardViews = new ArrayList<>(Collections.<CardView>nCopies(cards.size(), null));
    }

    /**
     * 获取CardView
     *
     * @param position card的下标
     * @return 对应的cardView
     */
    public final CardView getCardView(int position) {
        // Positions at or past the slot count yield null instead of throwing. So do pages the
        // pager has not instantiated yet or has already destroyed.
        return position < cardViews.size() ? cardViews.get(position) : null;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.dnh_item_scale_bank_card, container, false);

        // The view is added here by hand, which is why the inflate call passed false and did not
        // attach it.
        container.addView(view);

        final BankCardInfo info = cards.get(position);
        final LinearLayout maskLayout = (LinearLayout) view.findViewById(R.id.ll_manage_mask);
        BFImageView backgroudPicture = (BFImageView) view.findViewById(R.id.bf_bank_bg);
        BFImageView bankLogo = (BFImageView) view.findViewById(R.id.bf_bank_icon);
        TextView tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
        TextView tvCardType = (TextView) view.findViewById(R.id.tv_card_type);
        TextView tvCardNumber = (TextView) view.findViewById(R.id.tv_card_number);
        TextView tvManage = (TextView) view.findViewById(R.id.tv_manage);
        TextView tvCardPurpose = (TextView) view.findViewById(R.id.tv_card_purpose);
        // 填充数据
        backgroudPicture.setImageURI(info.backgroudPicture);
        backgroudPicture.setAspectRatio(ShadowTransformer.scaleRatio);
        bankLogo.setImageURI(info.bankLogo);
        tvBankName.setText(info.bankName);
        tvCardType.setText(R.string.credit_card);
        tvCardNumber.setText(info.bankCardNumber);
        tvCardPurpose.setText(info.bottomTip);
        // 长按处理
        backgroudPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long-press only shows the mask layer. Returning true consumes the press, so no
                // click follows it.
                if (maskLayout.getVisibility() != View.VISIBLE) {
                    maskLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        // 点击处理
        backgroudPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before it is forwarded, so it is recorded even when no
                // itemClickListener is set.
                BiTracker.trackEvent(new BiEvent("001", "0001", "005").toString(), "");
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            }
        });
        // 遮罩点击处理
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskLayout.setVisibility(View.GONE);
            }
        });
        // 管理银行卡点击处理
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiTracker.trackEvent(new BiEvent("001", "0001", "008").toString(), "");
                // The mask is hidden first, so it is already gone when the user comes back from
                // the manage page.
                maskLayout.setVisibility(View.GONE);
                ManageBankCardParam param = new ManageBankCardParam();
                param.bankName = info.bankName;
                param.bankCardNumber = info.bankCardNumber;
                param.bankCardId = info.bankCardId;
                param.bankLogo = info.bankLogo;
                param.bgUrl = info.backgroudPicture;
                // Cards from this adapter are always sent as non-deposit cards, matching the
                // credit card label set above.
                param.isDepositCard = false;
                String strParam = JsonUtils.toJson(param);
                // The parameters value is the raw JSON of param appended to the link.
                LinkOpener.open(context, "prilafen://hybrid/page/user/manageBankCard?parameters=" + strParam);
            }
        });

        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // Only the first card to be inflated sets the base, and later cards reuse it.
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }

        // With a base of 2 and a multiplier of 1.5, the maximum is 3. CardView reserves room for a
        // shadow of that size.
        cardView.setMaxCardElevation(baseElevation * ShadowTransformer.maxElevation);
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps getCardView from handing out a view that is no longer in the
        // pager.
        cardViews.set(position, null);
    }
}
