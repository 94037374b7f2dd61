/*
 * Renders one home block, a title bar plus six image cells, as a single-item vlayout linear
 * section. setItemInfo stores the block and logs its show event. getItemCount reports one item
 * only when the element list holds at least six entries, which lets onBindViewHolder read indexes
 * 0 to 5 without bounds checks. Binding fills the title bar, then hands each cell view and its
 * element to bindElement, which loads the picture, rounds one outer corner on some cells, reports
 * the element's exposure and installs a click handler that tracks and routes.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DisplayUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeItemImgImageAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private Context context;
    private HostHomeItemInfo itemInfo;
    /**
     * Set on each bind to the holder being bound; the view lookups in onBindViewHolder go through
     * it.
     */
    private BaseViewHolder2 holder;

    public HomeItemImgImageAdapter(Context context) {
        this.context = context;
    }

    public void setItemInfo(HostHomeItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        // This dereferences itemInfo, so a null argument throws here. The show event is logged on
        // every call, not when the block is displayed.
        LogUtils.logEvent(itemInfo.eventShowId, "");
    }

    @Override
    public int getItemViewType(int position) {
        return 4005;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // A bottom margin of 0dp, i.e. none.
        layoutHelper.setMarginBottom(DisplayUtils.dp2px(context, 0));
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_item_img_image, parent, false);
        return new BaseViewHolder2(context, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder2 holder, int position) {
        this.holder = holder;
        View itemTitleView = this.holder.getView(R.id.cl_item_title_layout);
        TextView tvTitle = itemTitleView.findViewById(R.id.tv_home_item_title);
        TextView tvSub = itemTitleView.findViewById(R.id.tv_home_item_subtitle);
        TextView tvMore = itemTitleView.findViewById(R.id.tv_home_item_more);

        tvTitle.setText(itemInfo.title);
        tvSub.setText(itemInfo.subtitle);
        // The "more" link is shown only when the block has a link URL. Otherwise it is set to
        // GONE, which also resets a recycled view that showed the link before.
        if (!TextUtils.isEmpty(itemInfo.linkUrl)){
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    PageRouter.open(context, itemInfo.linkUrl);
                    // A block-level click passes no element and position 0, unlike cell clicks,
                    // which pass 1-based positions.
                    EventTracker.trackHomeItemClick(itemInfo.eventClickId, null, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else {
            tvMore.setVisibility(View.GONE);
        }

        // The first two cells are image-only and the next four combine text and image; all six are
        // bound the same way through bindElement.
        View galleryImage1 = this.holder.getView(R.id.cl_tv_iv_img1);
        View galleryImage2 = this.holder.getView(R.id.cl_tv_iv_img2);
        View galleryTextImage1 = this.holder.getView(R.id.cl_tv_img_layout1);
        View galleryTextImage2 = this.holder.getView(R.id.cl_tv_img_layout2);
        View galleryTextImage3 = this.holder.getView(R.id.cl_tv_img_layout3);
        View galleryTextImage4 = this.holder.getView(R.id.cl_tv_img_layout4);
        // These reads rely on getItemCount returning 1 only for lists of six or more entries;
        // elements past index 5 are not shown.
        bindElement(galleryImage1, itemInfo.elementList.get(0), 0);
        bindElement(galleryImage2, itemInfo.elementList.get(1), 1);
        bindElement(galleryTextImage1, itemInfo.elementList.get(2), 2);
        bindElement(galleryTextImage2, itemInfo.elementList.get(3), 3);
        bindElement(galleryTextImage3, itemInfo.elementList.get(4), 4);
        bindElement(galleryTextImage4, itemInfo.elementList.get(5), 5);

    }

    private void bindElement(View view, final HostHomeElementInfo element, final int index){
        // A null element leaves that cell as it was, including any image or listener from an
        // earlier bind.
        if (element != null){
            RCImageView img = view.findViewById(R.id.iv_home_item_big_img);
            // Cells 0, 1, 2 and 5 each get one 4dp rounded corner (top-left, top-right,
            // bottom-left and bottom-right, in that order); cells 3 and 4 keep square corners.
            if (index == 0){
                img.setTopLeftRadius(DisplayUtils.dp2px(context, 4));
            }
            if (index == 1){
                img.setTopRightRadius(DisplayUtils.dp2px(context, 4));
            }
            if (index == 2){
                img.setBottomLeftRadius(DisplayUtils.dp2px(context, 4));
            }
            if (index == 5){
                img.setBottomRightRadius(DisplayUtils.dp2px(context, 4));
            }

            Glide.with(context).load(element.pic).into((ImageView) view.findViewById(R.id.iv_home_item_big_img));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With a non-empty evnetNewId, the tracking id is built from it and the
                    // 1-based cell position, e.g. index 2 passes 3. That same id becomes the
                    // campaign id before the valued event is sent.
                    if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                        String newId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, index + 1);
                        StatHelper.setCampaignId(newId);
                        StatHelper.trackEventValued(newId, element.title, element.scmId);
                    }
                    PageRouter.open(context, element.linkUrl);
                    EventTracker.trackHomeItemClick(element.eventClickId, element, index + 1);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Exposure is reported from bind, once for each bind of a non-null element, using the
            // show id and the same 1-based position that clicks use.
            EventTracker.trackHomeItemClick(element.eventShowId, element, index + 1);
            if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                StatHelper.trackEventExtra(EventIdBuilder.buildEventId(itemInfo.evnetNewId, index + 1), element.title, element.scmId);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fewer than six elements, or a null block or list, hides the section entirely rather than
        // showing a partial grid.
        if (itemInfo  == null || itemInfo.elementList == null || itemInfo.elementList.size() <= 5){
            return 0;
        }else {
            return 1;
        }

    }
}
