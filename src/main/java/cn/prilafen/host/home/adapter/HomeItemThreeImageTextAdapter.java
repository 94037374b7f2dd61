/*
 * Binds one home-feed floor made of a title bar, a top banner image and two product cells. Each
 * product cell shows a name, a subtitle, a price and a struck-through suggested price. setItemInfo
 * stores the data, and getItemCount shows the single row only when there are three or more
 * elements. onBindViewHolder fills the title, then passes element 0 to bindTopBanner and elements
 * 1 and 2 to bindProductElement. bindTopBanner reads the viewHolder field set during bind, so it
 * only works after that field is assigned. Each bind wires click routing and sends show events for
 * every displayed element.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;

/**
 * 首页楼层中-大中小图+商品价格属性组件
 *
 */
public class HomeItemThreeImageTextAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private BaseViewHolder2 viewHolder;
    private HostHomeItemInfo itemInfo;
    private Context context;

    public HomeItemThreeImageTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * The floor must not be null, because its show id is logged at once, apart from the
     * per-element show events sent while binding.
     */
    public void setItemInfo(HostHomeItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        LogUtils.logEvent(itemInfo.eventShowId,"");
    }

    @Override
    public int getItemViewType(int position) {
        return 4009;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // A 0 dp bottom margin converts to 0 px, leaving no gap under this floor.
        layoutHelper.setMarginBottom(DensityUtils.dpToPx(context, 0.0F));
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_three_iv_text_layout, parent, false);
        return new BaseViewHolder2(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // No data leaves the holder untouched; getItemCount returns 0 then anyway.
        if (itemInfo == null) {
            return;
        }
        // This must be stored before bindTopBanner runs, because that method finds the banner
        // through this field rather than through a parameter.
        this.viewHolder = holder;

        //公共title
        View layoutTitle = this.viewHolder.getView(R.id.cl_item_title_layout);
        TextView tvTitle = layoutTitle.findViewById(R.id.tv_home_item_title);
        TextView tvSubTitle = layoutTitle.findViewById(R.id.tv_home_item_subtitle);
        TextView tvMore = layoutTitle.findViewById(R.id.tv_home_item_more);
        tvTitle.setText(itemInfo.title);
        tvSubTitle.setText(itemInfo.subtitle);
        // The More link shows only when the floor has a link; otherwise it is GONE and takes no
        // space.
        if (!TextUtils.isEmpty(itemInfo.linkUrl)) {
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

        // Indexes 0 to 2 rely on getItemCount requiring at least three elements; the banner always
        // takes element 0.
        bindTopBanner(itemInfo.elementList.get(0), 0);

        View viewImg1 = this.viewHolder.getView(R.id.cl_tv_img_layout1);
        View viewImg2 = this.viewHolder.getView(R.id.cl_tv_img_layout2);

        bindProductElement(viewImg1, itemInfo.elementList.get(1), 1);
        bindProductElement(viewImg2, itemInfo.elementList.get(2), 2);

        // The corner backgrounds are applied on every bind, including for a cell just hidden
        // because its element was null.
        viewImg1.setBackgroundResource(R.drawable.host_bottom_left_corner_background);
        viewImg2.setBackgroundResource(R.drawable.host_bottom_right_corner_background);
    }

    private void bindTopBanner(final HostHomeElementInfo element, final int index) {
        ImageView ivTopBg = (ImageView) viewHolder.getView(R.id.iv_top_bg);
        // A null banner is made INVISIBLE, which keeps its space in the layout. Its old click
        // listener is removed so a recycled view cannot open a stale link.
        if (element == null) {
            ivTopBg.setVisibility(View.INVISIBLE);
            ivTopBg.setOnClickListener(null);
            return;
        }
        ivTopBg.setVisibility(View.VISIBLE);

        Glide.with(context).load(element.pic).into(ivTopBg);

        ivTopBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a new-style event id, the click combines it with the 1-based position, sets
                // the result as campaign id and tracks it before opening the link.
                if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                    String newEventId = EventIdBuilder.build(itemInfo.evnetNewId, index + 1);
                    StatHelper.setCampaignId(newEventId);
                    StatHelper.trackEventValued(newEventId, element.title, element.scmId);
                }

                UrlRouter.open(context, element.linkUrl);
                EventTracker.trackHomeItemClick(element.eventClickId, element, index + 1);
            }
        });

        // The show event fires on each bind, at 1-based position index + 1, so the banner reports
        // 1.
        EventTracker.trackHomeItemClick(element.eventShowId, element, index + 1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            StatHelper.trackEventExtra(EventIdBuilder.build(itemInfo.evnetNewId, index + 1), element.title, element.scmId);
        }
    }

    private void bindProductElement(View viewProduct, final HostHomeElementInfo elementInfo, final int index) {
        if (elementInfo == null) {
            // A null element hides the recycled cell and drops its listener.
            viewProduct.setVisibility(View.INVISIBLE);
            viewProduct.setOnClickListener(null);
            return;
        }
        viewProduct.setVisibility(View.VISIBLE);

        ImageView ivSmall = viewProduct.findViewById(R.id.iv_small);
        Glide.with(context).load(elementInfo.pic).into(ivSmall);

        TextView tvName = viewProduct.findViewById(R.id.tv_name);
        TextView tvSubName = viewProduct.findViewById(R.id.tv_sub_name);
        TextView tvPrice = viewProduct.findViewById(R.id.tv_price);
        TextView tvOriginalPrice = viewProduct.findViewById(R.id.tv_origin_price);
        ImageView ivTag = viewProduct.findViewById(R.id.iv_tag);

        tvName.setText(elementInfo.title);
        tvSubName.setText(elementInfo.subtitle);
        // The price is the money-symbol string resource formatted with the element's price.
        // buildPriceSpan then resizes only its first character. The suggested price below gets the
        // same format but no span.
        tvPrice.setText(buildPriceSpan(context.getString(R.string.host_money_symbol, elementInfo.price), 12));
        tvOriginalPrice.setText(context.getString(R.string.host_money_symbol, elementInfo.suggestPrice));
        // The strike-through flag is added to the paint's existing flags. The flag also
        // stays on the recycled view's paint.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The small tag image comes from the element's icon field, while the main image uses pic.
        Glide.with(context).load(elementInfo.icon).into(ivTag);
        viewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                    String newEventId = EventIdBuilder.build(itemInfo.evnetNewId, index + 1);
                    StatHelper.setCampaignId(newEventId);
                    StatHelper.trackEventValued(newEventId, elementInfo.title, elementInfo.scmId);
                }

                UrlRouter.open(context, elementInfo.linkUrl);
                EventTracker.trackHomeItemClick(elementInfo.eventClickId, elementInfo, index + 1);
            }
        });

        EventTracker.trackHomeItemClick(elementInfo.eventShowId, elementInfo, index + 1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            StatHelper.trackEventExtra(EventIdBuilder.build(itemInfo.evnetNewId, index + 1), elementInfo.title, elementInfo.scmId);
        }
    }

    @Override
    public int getItemCount() {
        // At least three elements give exactly one row; fewer give none.
        return (itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() >= 3) ? 1 : 0;
    }

    /**
     * Returns the text with an absolute-size span on its first character only. Null or empty text
     * gives an empty builder, and a one-character text is kept with no span. For a five-character
     * text the span covers 0 to 1, and the other four characters keep the TextView's own size.
     */
    private SpannableStringBuilder buildPriceSpan(String text, int size) {
        SpannableStringBuilder builderNormal = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            builderNormal.append(text);

            if (text.length() > 1) {
                // AbsoluteSizeSpan takes pixels here, so the size in dp is converted first; 12 dp
                // becomes 12 times the screen density.
                AbsoluteSizeSpan sizeSpanNormal = new AbsoluteSizeSpan(DensityUtils.dpToPx(context, size));
                builderNormal.setSpan(sizeSpanNormal, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builderNormal;
    }
}
