/*
 * Renders one home-page block: a looping, auto-scrolling image pager with dot indicators, plus a
 * card laid over it whose content depends on the member state. The two-argument constructor reads
 * the pager elements and the card list from HomePrefs. getItemCount reports one row only when the
 * element list exists. Creating the view holder builds the pager and indicator once, while each
 * bind refreshes the card. Both pager clicks and card clicks open a URL through UrlRouter and log
 * a tracking event, and the fields trackCode, holder, pagerAdapter and circleNavigator are
 * overwritten on each create or bind.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.ui.baseadapter.LoopViewPager;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.circlenavigator.CircleNavigator;
import cn.prilafen.android.user.util.PhoneMasker;
import cn.prilafen.host.config.H5Url;
import cn.prilafen.host.model.HostHomeElementInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.utils.DateUtils2;
import cn.prilafen.host.utils.EventTracker;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.request.RequestOptions;
import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;
import java.util.List;

/**
 * Occupies a single vlayout row, laid out by SingleLayoutHelper, whose height is a fixed fraction
 * of the screen width.
 */
@Deprecated
public class HomePageNewBannerAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private RequestOptions glideRequest;
    private BaseViewHolder2 holder;
    private HostHomeItemInfo itemInfo;
    private List<LibTransformDetail> transformDetails;
    private CircleNavigator circleNavigator;
    private BannerPagerAdapter pagerAdapter;
    /**
     * Fraction of the screen width used as the block height. The one-argument constructor uses
     * 0.24, so a 1080-pixel-wide screen gets 259 pixels (1080 × 0.24 = 259.2, truncated).
     */
    private float heightRatio;
    private boolean hideVipButton;
    /**
     * Written by each bind and read by the card click listener when the click happens, so a click
     * logs the code left by the most recent bind. An empty value makes the click fall back to the
     * card's biEventId.
     */
    private String trackCode;

    /**
     * Leaves itemInfo and transformDetails null, so getItemCount returns 0 and an adapter built
     * this way shows no row.
     */
    public HomePageNewBannerAdapter(Context context) {
        this.context = context;
        this.heightRatio = 0.24f;
    }

    /**
     * Reads the banner definition and the card list from HomePrefs once; these fields are not
     * reloaded later.
     */
    public HomePageNewBannerAdapter(Context context, float heightRatio) {
        this.context = context;
        this.heightRatio = heightRatio;
        this.itemInfo = HomePrefs.getNewBanner();
        this.transformDetails = HomePrefs.getCards();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // glideRequest is assigned only here, so the avatar load in bindBanner depends on this
        // method having run before binding. The request crops to a circle and shows the default
        // head image while loading or on error.
        glideRequest = RequestOptions.circleCropTransform();
        glideRequest = glideRequest.placeholder(R.drawable.user_icon_default_head).error(R.drawable.user_icon_default_head);
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((BaseViewHolder2) holder, position);
    }

    public BaseViewHolder2 createBannerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.host_layout_home_page_banner, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidth = BaseConfig.getScreenWidth();
        // Height is the screen width times heightRatio, truncated to int, and it uses the layout
        // params that inflating with a parent supplies.
        layoutParams.height = (int) (screenWidth * heightRatio);
        view.setLayoutParams(layoutParams);
        holder = new BaseViewHolder2(context, view);
        // The pager and indicator are built once per created holder; bindBanner never touches
        // them.
        setupPager(holder);
        return holder;
    }

    public void bindBanner(BaseViewHolder2 holder, int position) {
        View viewById = holder.getView(R.id.rl_host_home_card);
        // Only the first card in transformDetails is shown, and a null or empty list hides the
        // card view entirely.
        if (transformDetails != null && transformDetails.size() > 0) {
            final LibTransformDetail detail = transformDetails.get(0);
            viewById.setVisibility(View.VISIBLE);
            String split2;
            String nativeUrl;
            // Member state 1 shows the VIP card, any other state the promotional card
            if (LoginFacade.getMemberState() == 1) {
                holder.setText(R.id.tv_home_card_content,
                        LoginFacade.hasNickName() ? LoginFacade.getNickName() : PhoneMasker.mask(LoginFacade.getPhoneNumber()));
                holder.getView(R.id.tv_home_card_btn).setVisibility(View.GONE);
                holder.getView(R.id.tv_home_card_vip_expiretime).setVisibility(View.GONE);
                holder.getView(R.id.tv_home_card_vip_label).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_home_card_vip_btn).setVisibility(View.VISIBLE);
                String stringVipLabel = LoginFacade.getMemberExpireDate();
                Date date = DateUtils2.parseDate(stringVipLabel);
                Date date2 = new Date();
                // For example, an expiry 30 days ahead gives 30, so the expire label shows 30 and
                // the button offers renewal. A value of 0, a negative value or 91 falls to the
                // privilege button instead.
                int dateTime = DateUtils2.daysBetween(date2, date);
                // Offer a renewal when the membership expires within 90 days
                if (dateTime <= 90 && dateTime > 0) {
                    holder.getView(R.id.tv_home_card_vip_expiretime).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_home_card_vip_expiretime, context.getString(R.string.host_item_label_expire, String.valueOf(dateTime)));
                    holder.setText(R.id.tv_home_card_vip_btn, context.getString(R.string.host_item_re_new));
                    nativeUrl = H5Url.vipOrder.getUrl();
                    trackCode = "090041000020";
                } else {
                    holder.setText(R.id.tv_home_card_vip_btn, context.getString(R.string.host_item_privliege));
                    nativeUrl = H5Url.vip.getUrl();
                    trackCode = "090041000013";
                }

                // Hiding the button also clears the url, so the card click still fires but routes
                // an empty string.
                if (hideVipButton) {
                    holder.getView(R.id.tv_home_card_vip_btn).setVisibility(View.GONE);
                    nativeUrl = "";
                }

                String avatarUrl = BaseConfig.getAvatarUrl();
                holder.getView(R.id.ll_iv_home_card_icon).setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(context).load(avatarUrl).apply(glideRequest).into((ImageView) holder.getView(R.id.iv_home_card_icon));
            } else {
                // Clearing trackCode here makes the click listener log detail.biEventId instead,
                // when that id is not empty.
                trackCode = "";
                holder.getView(R.id.tv_home_card_btn).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_home_card_vip_label).setVisibility(View.GONE);
                holder.getView(R.id.tv_home_card_vip_expiretime).setVisibility(View.GONE);
                holder.getView(R.id.tv_home_card_vip_btn).setVisibility(View.GONE);
                // desc holds two key=value pairs joined by '&': card text and button text
                String[] split = detail.desc.split("&");
                if (split.length == 2) {
                    // Takes the text after the first '=' of each part, so "a=Hello&b=Go" sets the
                    // content to Hello and the button to Go. A part without '=' is used whole,
                    // because indexOf gives -1 and the start index becomes 0. Any count other than
                    // two parts leaves both texts as they were last bound.
                    String substring1 = split[0].substring(split[0].indexOf("=") + 1, split[0].length());
                    split2 = split[1].substring(split[1].indexOf("=") + 1, split[1].length());
                    holder.setText(R.id.tv_home_card_content, substring1);
                    holder.setText(R.id.tv_home_card_btn, split2);
                }
                String selectImg = detail.selectImg;
                nativeUrl = detail.value;
                holder.getView(R.id.ll_iv_home_card_icon).setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(this.context).load(selectImg).into((ImageView) holder.getView(R.id.iv_home_card_icon));
            }
            // nativeUrl is copied into a final local so the anonymous listener can capture it,
            // whereas trackCode is read from the field at click time.
            final String url = nativeUrl;
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(context, url);
                    if (!TextUtils.isEmpty(trackCode)) {
                        LogUtils.logEvent(trackCode, "");
                    } else if (!TextUtils.isEmpty(detail.biEventId)) {
                        LogUtils.logEvent(detail.biEventId, "");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            viewById.setVisibility(View.GONE);
        }
    }

    /**
     * Depends on itemInfo being non-null. That holds because a holder is only created when
     * getItemCount returns 1, which requires itemInfo and its elementList.
     */
    private void setupPager(BaseViewHolder2 holder) {
        if (holder != null) {
            LoopViewPager loopViewPager = (LoopViewPager) holder.getView(R.id.ivp_home_banner);
            loopViewPager.setAutoScroll(true, 0);
            pagerAdapter = new BannerPagerAdapter();
            pagerAdapter.setElements(itemInfo.elementList);
            loopViewPager.setAdapter(pagerAdapter);
            loopViewPager.setAutoScroll(true, 4000);
            loopViewPager.setCurrentItem(0);

            MagicIndicator cv_indicator = (MagicIndicator) holder.getView(R.id.cv_indicator);
            circleNavigator = new CircleNavigator(context);
            circleNavigator.setSelectedDrawable(R.drawable.host_banner_point_select, DensityUtils.dp2px(context, 3));
            circleNavigator.setUnselectedDrawable(R.drawable.host_banner_point_unselect, DensityUtils.dp2px(context, 3));
            // A single page shows no indicator dots
            circleNavigator.setCircleCount(pagerAdapter.getCount() == 1 ? 0 : pagerAdapter.getCount());
            cv_indicator.setNavigator(circleNavigator);
            circleNavigator.notifyDataSetChanged();

            MagicIndicatorHelper.bind(cv_indicator, loopViewPager);
        }
    }

    @Override
    public int getItemCount() {
        // Gives exactly one row whenever the banner element list exists, even if that list is
        // empty, and none otherwise.
        return itemInfo != null && itemInfo.elementList != null ? 1 : 0;
    }

    @NBSInstrumented
    private class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

        private List<HostHomeElementInfo> elements;

        public void setElements(List<HostHomeElementInfo> elements) {
            this.elements = elements;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return elements == null ? 0 : elements.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            HostHomeElementInfo element = getElement(position);
            ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.host_banner_image_view, container, false);
            // A position outside the list yields a blank ImageView with no image and no click
            // handler, which is still added to the container.
            if (element != null) {
                com.bumptech.glide.Glide.with(context).load(element.pic).into(view);
                view.setTag(R.id.host_position, position);
                view.setTag(R.id.host_event, element);
                view.setOnClickListener(this);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private HostHomeElementInfo getElement(int position) {
            // Out-of-range positions return null instead of throwing, and a null list counts as
            // empty.
            return position >= 0 && position < getCount() ? this.elements.get(position) : null;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Object position_tag = v.getTag(R.id.host_position);
            Object event_tag = v.getTag(R.id.host_event);
            // instantiateItem sets both tags together, so a page without an element carries
            // neither tag and its click only passes through the instrumentation calls.
            if (event_tag instanceof HostHomeElementInfo && position_tag instanceof Integer) {
                HostHomeElementInfo elementInfo = (HostHomeElementInfo) event_tag;
                UrlRouter.open(context, elementInfo.linkUrl);
                // Tracking positions are 1-based: the first page, at position 0, is reported as 1.
                EventTracker.trackHomeItemClick(itemInfo.eventClickId, (HostHomeElementInfo) event_tag, (Integer) position_tag + 1);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
