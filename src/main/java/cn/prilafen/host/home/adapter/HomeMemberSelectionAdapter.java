/*
 * Builds a home-page section that holds a two-column grid of cards and is shown only when the item
 * info has more than five elements. The outer vlayout adapter supplies one row holding a
 * RecyclerView. Each bind attaches or refreshes the inner MemberItemAdapter, which reads the same
 * itemInfo field and applies the same count rule. Each card draws a background, logo, title and
 * subtitle from its parent element, plus two pictures from the parent's first two children. Clicks
 * are routed through view tags holding a URL and, optionally, an element and a sequence number,
 * which onClick reads to log the click and open the URL.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.model.HostHomeElementInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.utils.EventTracker;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class HomeMemberSelectionAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private Context context;
    private RequestOptions placeholderOptions;
    private RequestOptions backgroundOptions;
    private MemberItemAdapter memberAdapter;

    /**
     * Source of both item counts and of every card's data; the inner adapter reads it directly
     * through the outer instance.
     */
    private HostHomeItemInfo itemInfo;

    public HomeMemberSelectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The Glide options are built when vlayout asks for the layout helper. Only
        // backgroundOptions is applied here, to card backgrounds, which show the white colour
        // until their image arrives.
        placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(R.drawable.lib_black_fish_img_place_holder);
        backgroundOptions = new RequestOptions();
        backgroundOptions.placeholder(R.color.host_white);
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // A negative bottom margin of 2dp, converted to pixels for the screen density, pulls the
        // following section up so it overlaps this one by that amount.
        layoutHelper.setMarginBottom(DensityUtils.dp2px(context, -2f));
        return layoutHelper;
    }

    // the section is only shown when there are more than five elements
    @Override
    public int getItemCount() {
        return itemInfo == null || itemInfo.elementList == null || itemInfo.elementList.size() <= 5 ? 0 : 1;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_member_selection_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // The grid's layout manager and inner adapter are attached whenever the grid does not yet
        // hold memberAdapter; otherwise the bind only refreshes the inner adapter.
        RecyclerView rec = (RecyclerView) holder.getView(R.id.rv_member_selection);
        // One inner adapter is kept and reused across binds, so its cards always read the current
        // itemInfo.
        if (memberAdapter == null) {
            memberAdapter = new MemberItemAdapter();
        }
        if (rec.getAdapter() != memberAdapter) {
            // A new two-column layout manager is set only together with the adapter, that is, when
            // this RecyclerView is fresh or holds a different adapter.
            rec.setLayoutManager(createLayoutManager());
            rec.setAdapter(memberAdapter);
        } else {
            memberAdapter.notifyDataSetChanged();
        }
    }

    private GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 2);
    }

    public void setDetail(LibTransformDetail detail) {
    }

    @NBSInstrumented
    private class MemberItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        // two cards per row, each with a 175:125 width-to-height ratio
        private int itemWidth = (BaseConfig.getScreenWidth() - DensityUtils.dp2px(context, 24f)) / 2;
        /**
         * For example, on a 1080px screen at density 3, 24dp is 72px, so itemWidth = (1080 - 72) /
         * 2 = 504 and itemHeight = 504 * 125 / 175 = 360, both by integer division; the screen
         * width is read once, when the inner adapter is constructed.
         */
        private int itemHeight = (itemWidth * 125) / 175;

        @Override
        public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.host_member_selection_item, parent, false);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Only the height is forced; the width comes from the grid column and the item layout.
            params.height = itemHeight;
            v.setLayoutParams(params);
            return new BaseViewHolder2(context, v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder2) holder, position);
        }

        public MemberItemAdapter() {
        }

        public void bindItem(BaseViewHolder2 holder, int position) {
            // Cards map one-to-one to elementList entries, and the count rule in getItemCount
            // keeps position inside the list.
            HostHomeElementInfo parentInfo = itemInfo.elementList.get(position);
            // A card needs at least two children: child 0 fills the small picture and child 1 the
            // big one. With fewer, the card's images, texts and click tags are cleared.
            if (parentInfo == null || parentInfo.children == null || parentInfo.children.size() < 2) {
                clearItem(holder);
                return;
            }
            HostHomeElementInfo smallInfo = parentInfo.children.get(0);
            HostHomeElementInfo bigInfo = parentInfo.children.get(1);
            // The background gets only a URL tag and the listener, with no element or number tag,
            // so clicking it opens the parent link without a tracked event.
            bindBackgroundImage((RCImageView) holder.getView(R.id.iv_select_item_bg), parentInfo, position);
            bindImage((ImageView) holder.getView(R.id.iv_item_small_pic), smallInfo);
            bindImage((ImageView) holder.getView(R.id.iv_item_big_pic), bigInfo);
            ImageView ivLogo = (ImageView) holder.getView(R.id.iv_item_logo);
            Glide.with(context).load(parentInfo.icon).into(ivLogo);
            holder.setText(R.id.tv_item_title, parentInfo.title);
            holder.setText(R.id.tv_item_sub_title, parentInfo.subtitle);
            // Each card uses three numbers, position*3 + 1 to + 3, for its logo, small and big
            // picture: card 0 gets 1, 2, 3 and card 2 gets 7, 8, 9, so numbers never repeat across
            // cards. These calls run after bindImage and rewrite its URL tags with the same links,
            // while adding the element and number.
            bindClickTags(parentInfo.linkUrl, parentInfo, position * 3 + 1, holder.getView(R.id.iv_item_logo));
            bindClickTags(smallInfo.linkUrl, smallInfo, position * 3 + 2, holder.getView(R.id.iv_item_small_pic));
            bindClickTags(bigInfo.linkUrl, bigInfo, position * 3 + 3, holder.getView(R.id.iv_item_big_pic));
        }

        private void clearItem(BaseViewHolder2 holder) {
            // Clearing covers all four image views and every tag that onClick reads, so a recycled
            // card that lands here keeps no picture or click target from an earlier element.
            int[] ids = {R.id.iv_select_item_bg, R.id.iv_item_small_pic, R.id.iv_item_big_pic, R.id.iv_item_logo};
            for (int id : ids) {
                ImageView view = (ImageView) holder.getView(id);
                Glide.with(context).clear(view);
                view.setImageDrawable(null);
                view.setOnClickListener(null);
                view.setTag(R.id.host_url, null);
                view.setTag(R.id.host_event, null);
                view.setTag(R.id.host_position, null);
            }
            holder.setText(R.id.tv_item_title, "");
            holder.setText(R.id.tv_item_sub_title, "");
        }

        @Override
        public int getItemCount() {
            // With six or more elements, every element becomes a card; for example, 6 elements
            // give 3 rows of two.
            return itemInfo == null || itemInfo.elementList == null || itemInfo.elementList.size() <= 5 ? 0 : itemInfo.elementList.size();
        }

        /**
         * Writes the URL, number and element tags that onClick expects, and registers this adapter
         * as the listener. The element tag is written only when info is non-null, and a null or
         * empty views array does nothing.
         */
        private void bindClickTags(String url, HostHomeElementInfo info, int position, View... views) {
            if (views == null || views.length <= 0) {
                return;
            }
            for (View view : views) {
                view.setTag(R.id.host_url, url);
                view.setTag(R.id.host_position, position);
                if (info != null) {
                    view.setTag(R.id.host_event, info);
                }
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Object object = v.getTag(R.id.host_url);
            if (object instanceof String) {
                Object object2 = v.getTag(R.id.host_event);
                Object object3 = v.getTag(R.id.host_position);
                // Tracking needs both the element tag and an Integer number tag, so views tagged
                // only by bindBackgroundImage open their URL without logging.
                if (object2 instanceof HostHomeElementInfo && object3 instanceof Integer) {
                    HostHomeElementInfo info = (HostHomeElementInfo) object2;
                    EventTracker.trackHomeItemClick(itemInfo.eventClickId, info, (Integer) object3);
                }
                UrlRouter.open(context, (String) object);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private void bindImage(ImageView imageView, HostHomeElementInfo imageInfo) {
            // A null element leaves the view's image, listener and tags untouched.
            if (imageInfo != null) {
                Glide.with(context).load(imageInfo.pic).into(imageView);
                imageView.setOnClickListener(this);
                imageView.setTag(R.id.host_url, imageInfo.linkUrl);
            }
        }

        private void bindBackgroundImage(RCImageView imageView, HostHomeElementInfo imageInfo, int position) {
            if (imageInfo != null) {
                Glide.with(context).load(imageInfo.pic).apply(backgroundOptions).into(imageView);
                imageView.setOnClickListener(this);
                imageView.setTag(R.id.host_url, imageInfo.linkUrl);
            }
        }
    }
}
