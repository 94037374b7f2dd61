/*
 * Renders one section as a single row: a title row with an optional more link, a large image and
 * three small product cards, all read from the first four elements of the item. The item comes in
 * through setItemInfo and the starting seconds through the constructor. The countdown view is
 * looked up when the holder is created; setCountdown, which HomeAdapterManager calls on each tick,
 * then shows the remaining seconds or hides the view at 0. Binding loads images with Glide,
 * attaches click handlers that open element links through UrlRouter, and records show and click
 * events, plus extra stats events when the item has an evnetNewId.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.model.HostHomeElementInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.EventTracker;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.view.SecondKillView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;

public class SecondKillAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private Context context;
    /**
     * Holder last created or bound; the bind helpers read their views through this field rather
     * than through a parameter.
     */
    private BaseViewHolder2 viewHolder;
    /**
     * Captured in onCreateViewHolder; until then setCountdown has nothing to update.
     */
    private SecondKillView secondKillView;
    private HostHomeItemInfo itemInfo;
    /**
     * Seconds applied to the countdown view at the moment the holder is created.
     */
    private int countdownSeconds;

    public SecondKillAdapter(Context context, int countdownSeconds) {
        this.context = context;
        this.countdownSeconds = countdownSeconds;
    }

    public void setItemInfo(HostHomeItemInfo itemInfo){
        this.itemInfo = itemInfo;
        // itemInfo must be non-null here, since its show id is logged at once.
        LogUtils.logEvent(itemInfo.eventShowId, "");
    }

    @Override
    public int getItemViewType(int position){
        // Fixed view type for the single row this section produces.
        return 4007;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // A 0 dp bottom margin, so the section sits directly against the next one.
        layoutHelper.setMarginBottom(DensityUtils.dp2px(context, 0));
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_second_kill_layout, parent, false);
        viewHolder = new BaseViewHolder2(context, view);
        secondKillView = (SecondKillView) viewHolder.getView(R.id.skv_count_down);
        setCountdown(countdownSeconds);
        return viewHolder;
    }

    public void setCountdown(int second){
        // Zero or a negative value hides the countdown view, as with the 0 sent when a timer
        // finishes.
        if(second <= 0){
            if(secondKillView != null){
                secondKillView.setVisibility(View.GONE);
            }
        } else {
            if(secondKillView != null){
                secondKillView.setVisibility(View.VISIBLE);
                secondKillView.setMessage(second);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull BaseViewHolder2 holder, final int position) {
        // Stored before binding because bindBigImage reads views through the field, not through
        // the holder parameter.
        viewHolder = holder;
        View titleLayout = viewHolder.getView(R.id.cl_item_title_layout);
        TextView tvTitle = (TextView) titleLayout.findViewById(R.id.tv_home_item_title);
        TextView tvSubtitle = (TextView) titleLayout.findViewById(R.id.tv_home_item_subtitle);
        TextView tvMore = (TextView) titleLayout.findViewById(R.id.tv_home_item_more);
        tvTitle.setText(itemInfo.title);
        tvSubtitle.setText(itemInfo.subtitle);
        // The more link shows only when the item has a linkUrl; clicking it opens the link and
        // records a click with position 0.
        if(!TextUtils.isEmpty(itemInfo.linkUrl)){
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(context, itemInfo.linkUrl);
                    EventTracker.trackHomeItemClick(itemInfo.eventClickId, null, 0);
                }
            });
        } else {
            tvMore.setVisibility(View.GONE);
        }
        // getItemCount returns 1 only when there are at least 4 elements, so indices 0 to 3 exist
        // whenever a bind happens; a null element is skipped by the bind helpers.
        bindBigImage(itemInfo.elementList.get(0), 0);
        View viewItem1 = viewHolder.getView(R.id.cl_tv_img_layout1);
        View viewItem2 = viewHolder.getView(R.id.cl_tv_img_layout2);
        View viewItem3 = viewHolder.getView(R.id.cl_tv_img_layout3);
        bindSmallElement(viewItem1, itemInfo.elementList.get(1), 1);
        bindSmallElement(viewItem2, itemInfo.elementList.get(2), 2);
        bindSmallElement(viewItem3, itemInfo.elementList.get(3), 3);
        // Only the two outer cards get rounded bottom corners.
        viewItem1.setBackgroundResource(R.drawable.host_bottom_left_corner_background);
        viewItem3.setBackgroundResource(R.drawable.host_bottom_right_corner_background);
    }

    private void bindBigImage(final HostHomeElementInfo item, final int index){
        if(item == null){
            return;
        }
        ImageView secondKillImg = (ImageView) viewHolder.getView(R.id.iv_top_bg);
        Glide.with(context).load(item.pic).into(secondKillImg);
        secondKillImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stats positions are one-based: the big image is 1 and the small cards are 2 to
                // 4.
                if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                    String scmCode = EventIdBuilder.build(itemInfo.evnetNewId, index + 1);
                    StatHelper.setCampaignId(scmCode);
                    StatHelper.trackEventValued(scmCode, item.title, item.scmId);
                }
                UrlRouter.open(context, item.linkUrl);
                EventTracker.trackHomeItemClick(item.eventClickId, item, index + 1);
            }
        });
        // A show event is recorded on every bind, so rebinding the same row records it again.
        EventTracker.trackHomeItemClick(item.eventShowId, item, index + 1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            StatHelper.trackEventExtra(EventIdBuilder.build(itemInfo.evnetNewId, index + 1), item.title, item.scmId);
        }
    }

    private void bindSmallElement(View view, final HostHomeElementInfo elementInfo, final int position){
        if(elementInfo == null){
            return;
        }
        ImageView ivSmall = (ImageView) view.findViewById(R.id.iv_small);
        Glide.with(context).load(elementInfo.pic).into(ivSmall);
        // isShow false marks the element as sold: the sold overlay appears, the tag fades to alpha
        // 99 of 255 and the three texts switch to their sold colors.
        view.findViewById(R.id.iv_small_sold).setVisibility(elementInfo.isShow ? View.GONE : View.VISIBLE);
        ImageView ivTag = (ImageView) view.findViewById(R.id.iv_small_tag);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView price = (TextView) view.findViewById(R.id.tv_price);
        TextView originPrice = (TextView) view.findViewById(R.id.tv_origin_price);
        ivTag.setAlpha(elementInfo.isShow ? 255 : 99);
        setSoldTextColor(name, !elementInfo.isShow, context.getResources().getColor(R.color.host_black_99));
        setSoldTextColor(price, !elementInfo.isShow, context.getResources().getColor(R.color.host_red_EB5640_99));
        setSoldTextColor(originPrice, !elementInfo.isShow, context.getResources().getColor(R.color.host_gray_99));
        name.setText(elementInfo.title);
        // The sale price is formatted with host_money_symbol, and buildPriceSpan sets its first
        // character to 12 dp.
        price.setText(buildPriceSpan(context.getString(R.string.host_money_symbol, elementInfo.secKillPrice), 12));
        originPrice.setText(context.getString(R.string.host_money_symbol, elementInfo.suggestPrice));
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                    String scmCode = EventIdBuilder.build(itemInfo.evnetNewId, position + 1);
                    StatHelper.setCampaignId(scmCode);
                    StatHelper.trackEventValued(scmCode, elementInfo.title, elementInfo.scmId);
                }
                UrlRouter.open(context, elementInfo.linkUrl);
                EventTracker.trackHomeItemClick(elementInfo.eventClickId, elementInfo, position + 1);
            }
        });
        EventTracker.trackHomeItemClick(elementInfo.eventShowId, elementInfo, position + 1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            StatHelper.trackEventExtra(EventIdBuilder.build(itemInfo.evnetNewId, position + 1), elementInfo.title, elementInfo.scmId);
        }
    }

    private static void setSoldTextColor(TextView textView, boolean sold, int soldColor) {
        // The text view's original colors are cached in its tag under R.id.tv_name on first use,
        // so a recycled view that was shown as sold earlier can get its default colors back.
        Object defaultColors = textView.getTag(R.id.tv_name);
        if (defaultColors == null) {
            defaultColors = textView.getTextColors();
            textView.setTag(R.id.tv_name, defaultColors);
        }
        textView.setTextColor(sold ? ColorStateList.valueOf(soldColor) : (ColorStateList) defaultColors);
    }

    @Override
    public int getItemCount() {
        // Produces at most one row, and none when fewer than 4 elements are present.
        return itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() >= 4 ? 1 : 0;
    }

    /*创建钱价格符号的span*/
    private SpannableStringBuilder buildPriceSpan(String rawPrice, int absSize) {
        // Only the first character gets the absolute size, e.g. in a 6-character price characters
        // 2 to 6 keep the view's size. A string of length 1 gets no span, and null or empty input
        // gives an empty builder.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(rawPrice)) {
            spannableStringBuilder.append(rawPrice);
            if (rawPrice.length() > 1) {
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(context, absSize));
                spannableStringBuilder.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }
}
