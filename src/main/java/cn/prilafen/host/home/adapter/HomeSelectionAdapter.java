/*
 * Renders one home-page section as a single row holding a grid of two-cell rows, up to three of
 * them, filled from the section's element list. Each cell shows a background image, a logo, a
 * title pair and two child images. Every clickable part carries its link, cell number and element
 * as view tags, which the adapter's own onClick reads back. The first cell can swap its label
 * image for a SecondKillShortView driven by killCount, kept in a field so updateKillCount can
 * change it without a rebind. showTitle controls a header that is filled only when enabled.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.prilafen.host.utils.EventTracker;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.view.SecondKillShortView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeSelectionAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {
    private BaseViewHolder2 currentHolder;
    private HostHomeItemInfo itemInfo;
    private Context context;

    private RequestOptions placeholderOptions;
    /**
     * White placeholder applied only to the cell background images in bindRoundedImage.
     */
    private RequestOptions colorOptions;
    private boolean showTitle = false;
    /**
     * Set only when cell 0 is bound with a positive killCount; null until then.
     */
    private SecondKillShortView secondKillView;
    private int killCount;

    public HomeSelectionAdapter(Context context, boolean showTitle, int killCount) {
        this.context = context;
        this.showTitle = showTitle;
        this.killCount = killCount;
        placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(R.drawable.lib_black_fish_img_place_holder);
        colorOptions = new RequestOptions();
        colorOptions.placeholder(R.color.host_white);
    }

    public void setItemInfo(HostHomeItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        // The argument must not be null because its show id is read here; no refresh is issued, so
        // the caller has to notify the adapter.
        LogUtils.logEvent(this.itemInfo.eventShowId, "");
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type shared by every position.
        return 4001;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public BaseViewHolder2 createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.host_member_selection_layout_item, parent, false);
        return new BaseViewHolder2(context, view);
    }

    public void bindItem(@NonNull BaseViewHolder2 holder, int position) {
        if (itemInfo == null) {
            return;
        }

        currentHolder = holder;

        View selectionItem1 = currentHolder.getView(R.id.cl_select_item_1);
        View selectionItem2 = currentHolder.getView(R.id.cl_select_item_2);
        View selectionItem3 = currentHolder.getView(R.id.cl_select_item_3);
        View selectionItem4 = currentHolder.getView(R.id.cl_select_item_4);
        View selectionItem5 = currentHolder.getView(R.id.cl_select_item_5);
        View selectionItem6 = currentHolder.getView(R.id.cl_select_item_6);
        View selectionItemLayout2 = currentHolder.getView(R.id.ll_selection2);
        View selectionItemLayout3 = currentHolder.getView(R.id.ll_selection3);

        // Elements 0 and 1 are always bound, since getItemCount guarantees at least two.
        bindElement(selectionItem1, itemInfo.elementList.get(0), 0);
        bindElement(selectionItem2, itemInfo.elementList.get(1), 1);
        // Because the size is even, four or more fills the second row; a list of two hides rows
        // two and three.
        if (itemInfo.elementList.size() >= 4) {
            bindElement(selectionItem3, itemInfo.elementList.get(2), 2);
            bindElement(selectionItem4, itemInfo.elementList.get(3), 3);
            selectionItemLayout2.setVisibility(View.VISIBLE);
        } else {
            selectionItemLayout2.setVisibility(View.GONE);
        }

        // Only the first six elements are ever shown; any beyond that are not bound.
        if (itemInfo.elementList.size() >= 6) {
            bindElement(selectionItem5, itemInfo.elementList.get(4), 4);
            bindElement(selectionItem6, itemInfo.elementList.get(5), 5);
            selectionItemLayout3.setVisibility(View.VISIBLE);
        } else {
            selectionItemLayout3.setVisibility(View.GONE);
        }

        // Header visibility follows showTitle on every bind; its texts are set only when it is
        // shown.
        currentHolder.setVisible(R.id.ll_content_title, showTitle);
        if (showTitle) {
            currentHolder.setText(R.id.tv_title, itemInfo.title);
            currentHolder.setText(R.id.tv_sub_title, itemInfo.subtitle);
        }
    }

    // Shown only when there are at least two elements and an even number of them
    @Override
    public int getItemCount() {
        // For example, five elements hide the whole section even though two full rows could be
        // filled.
        return (itemInfo == null || itemInfo.elementList == null
                || itemInfo.elementList.size() <= 1 || itemInfo.elementList.size() % 2 != 0) ? 0 : 1;
    }

    public void setShowTitle(boolean showTitle) {
        // Before the first bind the call is ignored, so the value given to the constructor stays
        // in force.
        if (null != currentHolder) {
            this.showTitle = showTitle;
            notifyDataSetChanged();
        }
    }

    public void bindElement(View selectionItem, HostHomeElementInfo item, int position) {
        // Past this check the element also needs at least two children, since both get(0) and
        // get(1) are read.
        if (item == null || item.children == null) {
            return;
        }
        HostHomeElementInfo firstChild = item.children.get(0);
        HostHomeElementInfo secondChild = item.children.get(1);

        RCImageView itemBgImage = (RCImageView) selectionItem.findViewById(R.id.iv_select_item_bg);
        bindRoundedImage(itemBgImage, item, position);

        ImageView smallPic = (ImageView) selectionItem.findViewById(R.id.iv_item_small_pic);
        loadImage(smallPic, firstChild);

        ImageView bigPic = (ImageView) selectionItem.findViewById(R.id.iv_item_big_pic);
        loadImage(bigPic, secondChild);

        ImageView itemLogo = (ImageView) selectionItem.findViewById(R.id.iv_item_logo);
        com.bumptech.glide.Glide.with(context).load(item.icon).into(itemLogo);

        ImageView itemTag = (ImageView) selectionItem.findViewById(R.id.tv_item_tag);
        // Only cell 0 can show the SecondKillShortView, and only with a positive count; it then
        // hides the tag image, and the view is kept for updateKillCount.
        if (position == 0 && killCount > 0) {
            secondKillView = selectionItem.findViewById(R.id.kv_item_kill_view);
            secondKillView.setVisibility(View.VISIBLE);
            itemTag.setVisibility(View.GONE);
            secondKillView.setMessage(killCount);
        } else {
            // Other cells, and cell 0 with no count, always hide that view; the label here is an
            // image URL loaded into the tag.
            selectionItem.findViewById(R.id.kv_item_kill_view).setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.label)) {
                itemTag.setVisibility(View.GONE);
            } else {
                itemTag.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(context).load(item.label).into(itemTag);
            }
        }

        TextView title = (TextView) selectionItem.findViewById(R.id.tv_item_title);
        TextView subTitle = (TextView) selectionItem.findViewById(R.id.tv_item_sub_title);
        title.setText(item.title);
        subTitle.setText(item.subtitle);

        // Each cell owns three numbers: position p gives 3p+1 for the logo and titles, 3p+2 for
        // the small image and 3p+3 for the big one, so cell 2 uses 7, 8 and 9.
        bindClickTags(item.linkUrl, item, position * 3 + 1,
                selectionItem.findViewById(R.id.iv_item_logo));
        bindClickTags(item.linkUrl, item, position * 3 + 1, title);
        bindClickTags(item.linkUrl, item, position * 3 + 1, subTitle);
        // This runs after loadImage, so the image keeps the listener and gains the cell and
        // element tags that onClick needs for tracking.
        bindClickTags(firstChild.linkUrl, firstChild, position * 3 + 2,
                selectionItem.findViewById(R.id.iv_item_small_pic));
        bindClickTags(secondChild.linkUrl, secondChild, position * 3 + 3,
                selectionItem.findViewById(R.id.iv_item_big_pic));
    }

    /**
     * Stores the count for later binds, and updates the view captured when element 0 was bound
     * with a positive count. Until then only the count is stored.
     */
    public void updateKillCount(int killCount) {
        this.killCount = killCount;
        if (killCount <= 0) {
            //删除 秒杀拼团控件
            if (null != secondKillView) {
                secondKillView.setVisibility(View.GONE);
            }
        } else {
            //更新数字
            if (null != secondKillView) {
                secondKillView.setVisibility(View.VISIBLE);
                secondKillView.setMessage(killCount);
            }
        }
    }

    /**
     * Writes the URL and cell tags on each view; the element tag is written only when event is
     * non-null.
     */
    private void bindClickTags(String url, HostHomeElementInfo event, int cell, View... viewArr) {
        if (viewArr != null && viewArr.length > 0) {
            for (View view : viewArr) {
                view.setTag(R.id.host_url, url);
                view.setTag(R.id.host_position, cell);
                if (event != null) {
                    view.setTag(R.id.host_event, event);
                }
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Object objUrl = view.getTag(R.id.host_url);
        // A view whose URL tag is not a String, including a null URL, does nothing on click.
        if (objUrl instanceof String) {
            Object objEvent = view.getTag(R.id.host_event);
            Object objCell = view.getTag(R.id.host_position);
            // Tracking needs both the element and cell tags; views with only a URL tag, such as
            // the cell background, open the link without being tracked.
            if (objEvent instanceof HostHomeElementInfo && objCell instanceof Integer) {
                HostHomeElementInfo info = (HostHomeElementInfo) objEvent;
                EventTracker.trackHomeItemClick(info.eventClickId, info, (int) objCell);

                //新版数据埋点
                String eventId = StatHelper.buildScm("1010900001000", 90000, (int) objCell);
                StatHelper.setCampaignId(eventId);
                String scmId = info.scmId;
                StatHelper.trackEventValued(eventId, info.title, scmId);
            }

            String url = (String) objUrl;
            UrlRouter.open(context, url);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void loadImage(ImageView imageView, HostHomeElementInfo imageElement) {
        if (null != imageElement) {
            com.bumptech.glide.Glide.with(context).load(imageElement.pic).into(imageView);
            imageView.setOnClickListener(this);
            imageView.setTag(R.id.host_url, imageElement.linkUrl);
        }
    }

    private void bindRoundedImage(RCImageView imageView, HostHomeElementInfo imageElement, int position) {
        if (null != imageElement) {
            // Top corners of the first two cells are rounded only when HomePrefs has no bulletin.
            if (position == 0 && HomePrefs.getBulletin() == null) {
                imageView.setTopLeftRadius(DensityUtils.dp2px(context, 4));
            }
            if (position == 1 && HomePrefs.getBulletin() == null) {
                imageView.setTopRightRadius(DensityUtils.dp2px(context, 4));
            }
            // Bottom corners go to the last two elements of the list: with four elements, cells 2
            // and 3.
            if (position == itemInfo.elementList.size() - 2) {
                imageView.setBottomLeftRadius(DensityUtils.dp2px(context, 4));
            }
            if (position == itemInfo.elementList.size() - 1) {
                imageView.setBottomRightRadius(DensityUtils.dp2px(context, 4));
            }
            com.bumptech.glide.Glide.with(context).load(imageElement.pic).apply(colorOptions).into(imageView);
            imageView.setOnClickListener(this);
            imageView.setTag(R.id.host_url, imageElement.linkUrl);
            // The show event uses position + 1, not the 3p+1 scheme of the click tags, and fires
            // on every bind.
            EventTracker.trackHomeItemClick(imageElement.eventShowId, imageElement, position + 1);
        }
    }
}
