/*
 * Renders one home-page block as a single vlayout row. The row has a header with a title, a
 * subtitle and an optional "more" link, then two top images and four goods cards. setItemInfo
 * supplies the data. getItemCount shows the row only with six or more elements, and renderHolder
 * maps elements 0–1 to the top images and 2–5 to the goods cards. Each bind loads pictures with
 * Glide, sets click handlers that open the element's link, and reports show events. The goods
 * pictures round their own outer bottom corners.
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

public class HomeItemTextImgAdapter extends DelegateAdapter.Adapter {

    private Context context;
    /**
     * Holder from the latest bind; in this adapter it is only read inside renderHolder.
     */
    private BaseViewHolder2 currentHolder;
    /**
     * Block data shared by all binds. The click handlers read its linkUrl and evnetNewId when
     * clicked, so new data set later also changes what existing listeners do.
     */
    private HostHomeItemInfo itemInfo;

    public HomeItemTextImgAdapter(Context context){
        this.context = context;
    }

    public void setItemInfo(HostHomeItemInfo itemInfo){
        this.itemInfo = itemInfo;
        // Logs the block-level show event once per call, independent of binding.
        LogUtils.logEvent(itemInfo.eventShowId,"");
    }

    @Override
    public int getItemViewType(final int position) {
        // Constant view type for every row of this adapter, distinct from the other two adapters
        // here.
        return 4004;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Zero-dp bottom margin keeps the block flush with its neighbour.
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
        // Inflated unattached, with the parent used only for layout params, and wrapped so
        // renderHolder can use getView lookups.
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_item_text_img_layout,parent, false);
        return new BaseViewHolder2(context, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        renderHolder((BaseViewHolder2)holder , position);
    }

    public void renderHolder(@NonNull BaseViewHolder2 holder, final int position){
        // With no data the holder is left as it is. getItemCount already returns 0 then, so this
        // only matters when renderHolder is called directly.
        if(itemInfo==null)return;
        currentHolder = holder;

        View titleView = currentHolder.getView(R.id.cl_item_title_layout);
        TextView title = (TextView)titleView.findViewById(R.id.tv_home_item_title);
        TextView subTitle = (TextView)titleView.findViewById(R.id.tv_home_item_subtitle);
        TextView more = (TextView)titleView.findViewById(R.id.tv_home_item_more);

        title.setText(itemInfo.title);
        subTitle.setText(itemInfo.subtitle);
        // An empty or null linkUrl hides the link with GONE. Setting visibility in both branches
        // keeps a recycled holder from showing a stale link.
        if(!TextUtils.isEmpty(itemInfo.linkUrl)){
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(context, itemInfo.linkUrl);
                    // Header clicks report slot 0 with no element; element clicks use slots 1 to
                    // 6.
                    EventTracker.trackHomeItemClick(itemInfo.eventClickId,null, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else{
            more.setVisibility(View.GONE);
        }

        View imageLayout1 = currentHolder.getView(R.id.cl_tv_iv_img1);  //左上图片
        View imageLayout2 = currentHolder.getView(R.id.cl_tv_iv_img2);  //右上图片
        View img1 = currentHolder.getView(R.id.cl_tv_img_layout1);      //左下图片
        View img2 = currentHolder.getView(R.id.cl_tv_img_layout2);      //中下图片
        View img3 = currentHolder.getView(R.id.cl_tv_img_layout3);      //中下图片
        View img4 = currentHolder.getView(R.id.cl_tv_img_layout4);      //右下图片

        // Fixed indexes. A null entry is skipped by the bind helpers and leaves that slot's old
        // content.
        bindImageElement(imageLayout1,itemInfo.elementList.get(0),0);
        bindImageElement(imageLayout2,itemInfo.elementList.get(1),1);

        bindGoodsElement(img1,itemInfo.elementList.get(2),2);
        bindGoodsElement(img2,itemInfo.elementList.get(3),3);
        bindGoodsElement(img3,itemInfo.elementList.get(4),4);
        bindGoodsElement(img4,itemInfo.elementList.get(5),5);

        // Only the outer goods cards get corner backgrounds; the middle two keep the background
        // from the layout.
        img1.setBackgroundResource(R.drawable.host_bottom_left_corner_background);
        img4.setBackgroundResource(R.drawable.host_bottom_right_corner_background);
    }

    /**
     * position is the element index. It selects the rounded corner and, plus one, gives the
     * reported slot, so index 0 reports slot 1.
     */
    private void bindImageElement(View itemView, final HostHomeElementInfo elementInfo,final int position){
        if(null==elementInfo)return;
        RCImageView imageView = (RCImageView)itemView.findViewById(R.id.iv_home_item_big_img);
        // The left image rounds only its top-left corner and the right one only its top-right,
        // giving the block a rounded top edge.
        if(position==0){
            imageView.setTopLeftRadius(DensityUtils.dipToPx(context,4));
        }
        if(position==1){
            imageView.setTopRightRadius(DensityUtils.dipToPx(context,4));
        }
        Glide.with(context).load(elementInfo.pic).into(imageView);

        // Replaces any listener from an earlier bind; it captures this bind's element and index.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Campaign tracking needs an evnetNewId on the block. The id is built from it and
                // the 1-based slot, and set as the campaign before the valued event.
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

        // Show events are reported on every bind, including rebinds after scrolling.
        EventTracker.trackHomeItemClick(elementInfo.eventShowId,elementInfo, position+1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            String eventId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, position+1);
            StatHelper.trackEventExtra(eventId, elementInfo.title, elementInfo.scmId);
        }
    }

    /**
     * Binds one goods card: picture, name and tip text. It reports slots 3 to 6 for indexes 2 to
     * 5.
     */
    private void bindGoodsElement(View itemView, final HostHomeElementInfo elementInfo, final int position){
        if(null==elementInfo)return;
        RCImageView imageView = (RCImageView)itemView.findViewById(R.id.iv_goods_img);
        // Index 2 is the bottom-left card and index 5 the bottom-right. Only those round an outer
        // bottom corner of their picture, matching the corner backgrounds set in renderHolder.
        if(position==2){
            imageView.setBottomLeftRadius(DensityUtils.dipToPx(context,4));
        }
        if(position==5){
            imageView.setBottomRightRadius(DensityUtils.dipToPx(context,4));
        }
        Glide.with(context).load(elementInfo.pic).into(imageView);
        TextView title = (TextView)itemView.findViewById(R.id.tv_goods_name);
        TextView subTitle = (TextView)itemView.findViewById(R.id.tv_goods_tips);
        title.setText(elementInfo.title);
        subTitle.setText(elementInfo.subtitle);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same campaign tracking as the big images; the generic click event is reported
                // whether or not evnetNewId is set.
                if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
                    String eventId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, position+1);
                    StatHelper.setCampaignId(eventId);
                    StatHelper.trackEventValued(eventId, elementInfo.title, elementInfo.scmId);
                }
                UrlRouter.open(context, elementInfo.linkUrl);
                EventTracker.trackHomeItemClick(elementInfo.eventClickId, elementInfo, position+1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Show tracking runs after the listener is set, on each bind.
        EventTracker.trackHomeItemClick(elementInfo.eventShowId,elementInfo, position+1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            String eventId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, position+1);
            StatHelper.trackEventExtra(eventId, elementInfo.title, elementInfo.scmId);
        }
    }

    @Override
    public int getItemCount() {
        // Six or more elements give one row; five or fewer, or no data, give 0, so renderHolder's
        // fixed indexes 0–5 are never reached with a short list.
        if(itemInfo!=null&& itemInfo.elementList!=null&&itemInfo.elementList.size()>5){//需要6个图片
            return 1;//实际Adapter返回的Item数量
        }
        return 0;
    }
}
