/*
 * Binds one home-feed floor: a shared title bar and three linked images, drawn as a single row in
 * a vlayout DelegateAdapter. setItemInfo stores the floor data. getItemCount shows the row only
 * when at least three elements exist. onBindViewHolder fills the title and hands the first three
 * elements to bindElement. bindElement loads each image with Glide, rounds chosen corners, wires a
 * click that routes to the element's link, and records show events each time it runs.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gcssloop.widget.RCImageView;

/**
 * 首页楼层中-大中小-布局组件
 *
 */
public class HomeItemThreeImageAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private Context context;
    private HostHomeItemInfo itemInfo;
    private BaseViewHolder2 holder;

    public HomeItemThreeImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The floor must not be null, since its show id is read and logged right away. This
     * floor-level log is separate from the per-element show events sent during binding.
     */
    public void setItemInfo(HostHomeItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        LogUtils.logEvent(itemInfo.eventShowId,"");
    }

    @Override
    public int getItemViewType(int position) {
        return 4006;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // A 0 dp margin converts to 0 px, so consecutive rows sit with no gap below this one.
        layoutHelper.setMarginBottom(DensityUtils.dpToPx(context, 0.0F));
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_item_img_three_image, parent, false);
        return new BaseViewHolder2(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // Without data the holder is left as it was; getItemCount already returns 0 in that case.
        if (itemInfo == null) {
            return;
        }
        this.holder = holder;

        //公共title
        View layoutTitle = this.holder.getView(R.id.cl_item_title_layout);
        TextView tvTitle = layoutTitle.findViewById(R.id.tv_home_item_title);
        TextView tvSubTitle = layoutTitle.findViewById(R.id.tv_home_item_subtitle);
        TextView tvMore = layoutTitle.findViewById(R.id.tv_home_item_more);
        tvTitle.setText(itemInfo.title);
        tvSubTitle.setText(itemInfo.subtitle);
        // The More link appears only when the floor has a link. Otherwise it is set to GONE, so it
        // takes no space and cannot be tapped on a recycled view.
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

        View layoutImageOne = this.holder.getView(R.id.cl_tv_iv_img1);
        View layoutImageTwo = this.holder.getView(R.id.cl_tv_img_layout1);
        View layoutImageThree = this.holder.getView(R.id.cl_tv_img_layout2);
        // The indexes 0 to 2 rely on getItemCount requiring more than two elements; any extra
        // elements are ignored. A null element makes bindElement return early, so that cell keeps
        // whatever it showed before.
        bindElement(layoutImageOne, itemInfo.elementList.get(0), 0);
        bindElement(layoutImageTwo, itemInfo.elementList.get(1), 1);
        bindElement(layoutImageThree, itemInfo.elementList.get(2), 2);
    }

    private void bindElement(View view, final HostHomeElementInfo element, final int index) {
        if (element == null) {
            return;
        }

        RCImageView imageView = view.findViewById(R.id.iv_home_item_big_img);
        // Corners are rounded by slot, each at 4 dp: index 0 gets both top corners, 1 the
        // bottom-left and 2 the bottom-right. Radii are set but never cleared, which holds because
        // each slot view always receives the same index.
        if (index == 0) {
            imageView.setTopLeftRadius(DensityUtils.dpToPx(context, 4.0F));
            imageView.setTopRightRadius(DensityUtils.dpToPx(context, 4.0F));
        }
        if (index == 1) {
            imageView.setBottomLeftRadius(DensityUtils.dpToPx(context, 4.0F));
        }
        if (index == 2) {
            imageView.setBottomRightRadius(DensityUtils.dpToPx(context, 4.0F));
        }

        Glide.with(context).load(element.pic).into(imageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the floor has a new-style event id, the click builds an id from it and the
                // 1-based slot. It sets that id as the campaign id and tracks it before routing.
                if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                    String newEventId = EventIdBuilder.build(itemInfo.evnetNewId, index + 1);
                    StatHelper.setCampaignId(newEventId);
                    StatHelper.trackEventValued(newEventId, element.title, element.scmId);
                }

                UrlRouter.open(context, element.linkUrl);
                EventTracker.trackHomeItemClick(element.eventClickId, element, index + 1);
            }
        });

        // Show tracking runs on every bind, so scrolling the row back into view records it again.
        // Positions sent to tracking are 1-based: slot 0 reports 1.
        EventTracker.trackHomeItemClick(element.eventShowId, element, index + 1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            StatHelper.trackEventExtra(EventIdBuilder.build(itemInfo.evnetNewId, index + 1), element.title, element.scmId);
        }
    }

    @Override
    public int getItemCount() {
        // size() > 2 means at least three elements. The floor is either one row or nothing.
        return (itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() > 2) ? 1 : 0;
    }
}
