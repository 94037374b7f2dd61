/*
 * A card widget that inflates a gift-card layout, slides its info block up or back when the header
 * is tapped, and fills a top banner plus three card sections from a CarHomeConfig. Every
 * constructor calls init, so all view fields are set before setData can run. setData takes the
 * banner's icon, title and link from titleInfo.adplace, then walks baseInfoList and picks a
 * section by each entry's type string to set texts and a click handler. The coupons section is
 * shared by three types, so a later entry for it overwrites an earlier one. The fold state lives
 * only in isVisiable and only the header click changes it.
 */
package cn.prilafen.trip.car.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.CarHomeConfig;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.utils.Utils;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class GiftCarWidget extends FrameLayout {

    private LinearLayout mCardLeftRoot;
    private LinearLayout mCardCouponsRoot;
    private LinearLayout mCardInviteRoot;

    private TextView mCardLeftTitle;
    private TextView mCardLeftSubTitle;
    private ImageView mLimitGift;

    private TextView mCardCouponsTitle;
    private TextView mCardCouponsSubTitle;
    private TextView mCardInviteTitle;
    private TextView mCardInviteSubTitle;
    private TextView mCardCouponsSymbol;
    private ImageView mIvLogo;
    private TextView mTvDesc;
    private ImageView mIvArrow;

    /**
     * True while the info block sits at translation 0, so the first tap slides it up; the header
     * listener flips it after every tap.
     */
    private boolean isVisiable = true;

    public GiftCarWidget(Context context) {
        super(context);
        init();
    }

    public GiftCarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftCarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating with this as parent attaches the layout's views as children, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.car_gift_card_layout, this);
        // Final so the header click listener can capture it and animate it later.
        final LinearLayout giftCardInfoRoot = (LinearLayout) findViewById(R.id.car_gift_card_rootView);

        FrameLayout openGiftCardLayout = (FrameLayout) findViewById(R.id.fl_open_gift_card);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);


        mCardLeftRoot = (LinearLayout) findViewById(R.id.ll_card_left_root);
        mCardLeftTitle = (TextView) findViewById(R.id.include_coupon_gift_card_left);
        mCardLeftSubTitle = (TextView) findViewById(R.id.tv_left);
        mLimitGift = (ImageView) findViewById(R.id.iv_limit_gift_tag);

        //可用优惠券
        mCardCouponsRoot = (LinearLayout) findViewById(R.id.ll_card_coupons_root);
        mCardCouponsTitle = (TextView) findViewById(R.id.include_coupon_left_coupons);
        mCardCouponsSubTitle = (TextView) findViewById(R.id.include_coupon_left_coupons_desc);
        mCardCouponsSymbol = (TextView) findViewById(R.id.include_coupon_left_coupons_symbol);

        //可用邀请账户
        mCardInviteRoot = (LinearLayout) findViewById(R.id.ll_card_invite_root);
        mCardInviteTitle = (TextView) findViewById(R.id.tv_invite_title);
        mCardInviteSubTitle = (TextView) findViewById(R.id.include_coupon_invite_desc);

        //顶部广告
        mIvLogo = (ImageView) findViewById(R.id.car_include_coupon_iv_logo);
        mTvDesc = (TextView) findViewById(R.id.car_include_coupon_tv_desc);

        // Each tap swaps the arrow image and the target offset, then flips the flag. For example,
        // the first tap sees true, shows the down arrow, slides up by 72.5dp converted to pixels,
        // and leaves the flag false.
        openGiftCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVisiable) {
                    mIvArrow.setImageResource(R.mipmap.car_icon_arrow_down_gray);
                    // translationY is absolute: each tap moves to 72.5dp up or back to 0, so a
                    // tap during the slide still ends at the open or closed position.
                    giftCardInfoRoot.animate().translationY(-Utils.dip2px(getContext(), 72.5f)).setDuration(300);
                } else {
                    mIvArrow.setImageResource(R.mipmap.car_icon_arrow_up_gray);
                    giftCardInfoRoot.animate().translationY(0).setDuration(300);
                }
                isVisiable = !isVisiable;
            }
        });

    }

    public void setData(final CarHomeConfig carHomeConfig) {
        final List<CarHomeConfig.BaseInfo> baseInfoList = carHomeConfig.baseInfoList;
        // Disk and memory caching are both off, so each setData call loads the icon again from its
        // source instead of reusing a cached copy.
        RequestOptions options = RequestOptions.noTransformation().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // titleInfo and adplace are dereferenced directly, so both must be non-null or this line
        // throws NullPointerException.
        com.bumptech.glide.Glide.with(this.getContext()).load(carHomeConfig.titleInfo.adplace.icon).apply(options).into(mIvLogo);
        mTvDesc.setText(carHomeConfig.titleInfo.adplace.title);

        findViewById(R.id.notice_bar_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before the link opens; the link is read from carHomeConfig
                // at tap time.
                StatTracker.trackEvent(StatisticsCode.NEW_E_VOUCHER.code, StatisticsCode.NEW_E_VOUCHER.desc, "");
                UrlRouter.open(getContext(),
                        carHomeConfig.titleInfo.adplace.url);
            }
        });
        // baseInfoList must be non-null. Entries with an unknown type are skipped, and
        // setOnClickListener replaces any earlier listener, so the last entry for a section wins.
        for (final CarHomeConfig.BaseInfo baseInfo : baseInfoList) {
            final String type = baseInfo.type;
            if ("restamount".equals(type)) {
                // The listener captures this entry; a tap does nothing when its url is null or
                // empty.
                mCardLeftRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(baseInfo.url)) {
                            UrlRouter.open(getContext(), baseInfo.url);
                        }
                    }
                });
                mCardLeftTitle.setText(baseInfo.subtitle);
                mCardLeftSubTitle.setText(baseInfo.title);
                // The tag is shown only when tag is "1" and hidden otherwise.
                if ("1".equals(baseInfo.tag)) {
                    mLimitGift.setVisibility(View.VISIBLE);
                } else {
                    mLimitGift.setVisibility(View.GONE);
                }
            } else if ("havecoupon".equals(type)) {
                mCardCouponsRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(baseInfo.url)) {
                            UrlRouter.open(getContext(), baseInfo.url);
                        }
                    }
                });
                mCardCouponsTitle.setText(baseInfo.subtitle);
                // The title is used as the count ahead of the suffix; for example, title "3" gives
                // "3张优惠券".
                mCardCouponsSubTitle.setText(baseInfo.title + "张优惠券");
                // These are string comparisons, not numeric ones. "3" gives "元等", while "0", "1",
                // null or empty give "元". A value such as "01" still counts as "other" and gives
                // "元等".
                if (!TextUtils.isEmpty(baseInfo.title)
                        && !"0".equals(baseInfo.title)
                        && !"1".equals(baseInfo.title)) {
                    mCardCouponsSymbol.setText("元等");
                } else {
                    mCardCouponsSymbol.setText("元");
                }
            } else if ("invitation".equals(type)) {
                mCardInviteRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(baseInfo.url)) {
                            UrlRouter.open(getContext(), baseInfo.url);
                        }
                    }
                });
                mCardInviteTitle.setText(baseInfo.subtitle);
                mCardInviteSubTitle.setText(baseInfo.title);
            } else if ("nocoupon".equals(type)) {
                // "nocoupon" reuses the coupons section and hides its right arrow. No branch here
                // makes that arrow visible again, so it stays gone on later setData calls for this
                // widget.
                mCardCouponsRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(baseInfo.url)) {
                            UrlRouter.open(getContext(), baseInfo.url);
                        }
                    }
                });
                mCardCouponsTitle.setText(baseInfo.subtitle);
                mCardCouponsSubTitle.setText(baseInfo.title);
                // This arrow is looked up by id on each call instead of being kept in a field.
                findViewById(R.id.iv_arrow_right).setVisibility(GONE);
                mCardCouponsSymbol.setText("元");
            } else if ("openvip".equals(type)) {
                // "openvip" also fills the coupons section but leaves the right arrow as it is,
                // and the symbol is always the plain "元" suffix.
                mCardCouponsRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(baseInfo.url)) {
                            UrlRouter.open(getContext(), baseInfo.url);
                        }
                    }
                });
                mCardCouponsTitle.setText(baseInfo.subtitle);
                mCardCouponsSubTitle.setText(baseInfo.title);
                mCardCouponsSymbol.setText("元");
            }

        }
    }
}
