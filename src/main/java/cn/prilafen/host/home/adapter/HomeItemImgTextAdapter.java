/*
 * Renders one home-page block as a single vlayout row. The row has a header with a title, a
 * subtitle and an optional "more" link, then two large images and four goods cards below them.
 * setItemInfo must be called first. getItemCount reports a row only once the block holds at least
 * six elements, and renderHolder then takes elements 0–1 for the big images and 2–5 for the goods
 * cards. Each element bind loads its picture with Glide, sets a click handler that opens the
 * element's link, and reports a show event. Clicks report click events.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeItemImgTextAdapter extends DelegateAdapter.Adapter {

    private Context context;
    /**
     * Holder from the latest bind; in this adapter it is only read inside renderHolder.
     */
    private BaseViewHolder2 currentHolder;
    /**
     * Block data used by every bind. The header and element click handlers read evnetNewId and
     * linkUrl from it when clicked, not when the handler is set.
     */
    private HostHomeItemInfo itemInfo;

    public HomeItemImgTextAdapter(Context context){
        this.context = context;
    }

    public void setItemInfo(HostHomeItemInfo itemInfo){
        this.itemInfo = itemInfo;
        // The block-level show event is logged each time data is set, whether or not the row is
        // ever bound.
        LogUtils.logEvent(itemInfo.eventShowId,"");
    }

    @Override
    public int getItemViewType(final int position) {
        // Constant view type for every row of this adapter; it differs from the values used by the
        // other two adapters here.
        return 4003;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Zero-dp bottom margin, so the block sits flush against the next one.
        layoutHelper.setMarginBottom(DensityUtils.dipToPx(context,0));
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BaseViewHolder2 createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; the parent only supplies layout params. The BaseViewHolder2
        // wrapper provides the getView lookups that renderHolder uses.
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_item_img_text_layout,parent, false);
        return new BaseViewHolder2(context, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        renderHolder((BaseViewHolder2)holder , position);
    }

    public void renderHolder(@NonNull BaseViewHolder2 holder, final int position){
        currentHolder = holder;

        // Header views sit inside the title container, so they are looked up from it rather than
        // from the holder.
        View titleView = currentHolder.getView(R.id.cl_item_title_layout);
        TextView title = (TextView)titleView.findViewById(R.id.tv_home_item_title);
        TextView subTitle = (TextView)titleView.findViewById(R.id.tv_home_item_subtitle);
        TextView more = (TextView)titleView.findViewById(R.id.tv_home_item_more);

        title.setText(itemInfo.title);
        subTitle.setText(itemInfo.subtitle);
        // The "more" link shows only when the block has a link. A null or empty linkUrl hides it
        // with GONE, which also frees its space.
        if(!TextUtils.isEmpty(itemInfo.linkUrl)){
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(context, itemInfo.linkUrl);
                    // Header clicks report slot 0 and no element, which keeps them apart from
                    // element clicks on slots 1 to 6.
                    EventTracker.trackHomeItemClick(itemInfo.eventClickId,null, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else{
            more.setVisibility(View.GONE);
        }

        View imageLayout1 = currentHolder.getView(R.id.cl_tv_iv_img1);
        View imageLayout2 = currentHolder.getView(R.id.cl_tv_iv_img2);
        View img1 = currentHolder.getView(R.id.cl_tv_img_layout1);
        View img2 = currentHolder.getView(R.id.cl_tv_img_layout2);
        View img3 = currentHolder.getView(R.id.cl_tv_img_layout3);
        View img4 = currentHolder.getView(R.id.cl_tv_img_layout4);

        // Indexes are fixed. getItemCount ensures at least six entries, but a null entry is
        // skipped by the bind helpers, and that slot keeps whatever content its view already had.
        bindImageElement(imageLayout1,itemInfo.elementList.get(0),0);
        bindImageElement(imageLayout2,itemInfo.elementList.get(1),1);

        bindGoodsElement(img1,itemInfo.elementList.get(2),2);
        bindGoodsElement(img2,itemInfo.elementList.get(3),3);
        bindGoodsElement(img3,itemInfo.elementList.get(4),4);
        bindGoodsElement(img4,itemInfo.elementList.get(5),5);

        // The outer goods cards get corner-shaped backgrounds and the inner two plain white, so
        // only the block's bottom corners look rounded. These backgrounds are set even when a
        // card's element was null.
        img1.setBackgroundResource(R.drawable.host_bottom_left_corner_background);
        img2.setBackgroundResource(R.color.host_white);
        img3.setBackgroundResource(R.color.host_white);
        img4.setBackgroundResource(R.drawable.host_bottom_right_corner_background);
    }

    /**
     * position is the element index. It picks which corner to round, and position+1 is the
     * reported slot number: index 1 reports slot 2.
     */
    private void bindImageElement(View itemView, final HostHomeElementInfo elementInfo,final int position){
        if(null==elementInfo)return;
        RCImageView imageView = (RCImageView)itemView.findViewById(R.id.iv_home_item_big_img);
        // Only the left image rounds its top-left corner and only the right one its top-right, so
        // the pair forms one rounded top edge.
        if(position==0){
            imageView.setTopLeftRadius(DensityUtils.dipToPx(context,4));
        }
        if(position==1){
            imageView.setTopRightRadius(DensityUtils.dipToPx(context,4));
        }
        Glide.with(context).load(elementInfo.pic).into(imageView);

        // Replaces the listener from any earlier bind of this view; elementInfo and position are
        // the ones captured by this bind.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Campaign tracking runs only when the block has an evnetNewId. The generic click
                // event below is reported either way, after the link is opened.
                if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                    String eventId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, position+1);
                    StatHelper.setCampaignId(eventId);
                    StatHelper.trackEventValued(eventId, elementInfo.title, elementInfo.scmId);
                }
                UrlRouter.open(context, elementInfo.linkUrl);
                EventTracker.trackHomeItemClick(elementInfo.eventClickId,elementInfo, position+1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Show events fire on every bind, so a row bound again after scrolling reports them again.
        EventTracker.trackHomeItemClick(elementInfo.eventShowId,elementInfo, position+1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            String eventId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, position+1);
            StatHelper.trackEventExtra(eventId, elementInfo.title, elementInfo.scmId);
        }
    }

    /**
     * Same click and show tracking as the big images. Indexes 2 to 5 report slots 3 to 6.
     */
    private void bindGoodsElement(View itemView, final HostHomeElementInfo elementInfo, final int position){
        if(null==elementInfo)return;
        RCImageView imageView = (RCImageView)itemView.findViewById(R.id.iv_goods_img);
        Glide.with(context).load(elementInfo.pic).into(imageView);
        TextView title = (TextView)itemView.findViewById(R.id.tv_goods_name);
        TextView subTitle = (TextView)itemView.findViewById(R.id.tv_goods_tips);
        title.setText(elementInfo.title);
        subTitle.setText(elementInfo.subtitle);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                    String eventId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, position+1);
                    StatHelper.setCampaignId(eventId);
                    StatHelper.trackEventValued(eventId, elementInfo.title, elementInfo.scmId);
                }
                UrlRouter.open(context, elementInfo.linkUrl);
                EventTracker.trackHomeItemClick(elementInfo.eventClickId,elementInfo, position+1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        EventTracker.trackHomeItemClick(elementInfo.eventShowId,elementInfo, position+1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            String eventId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, position+1);
            StatHelper.trackEventExtra(eventId, elementInfo.title, elementInfo.scmId);
        }
    }

    @Override
    public int getItemCount() {
        // Six or more elements give one row and fewer give none, so a short list hides the block
        // instead of reaching the fixed indexes in renderHolder. For example, five elements or a
        // null itemInfo give a count of 0.
        if(itemInfo!=null&& itemInfo.elementList!=null&&itemInfo.elementList.size()>5){//需要6个图片
            return 1;//实际Adapter返回的Item数量
        }
        return 0;
    }
}
