/*
 * Renders a home block with a header and three side-by-side images, and can swap those images in
 * place through a RefreshPresenter. When the block's replaceFlag is nonzero, the header link
 * becomes a refresh control that sends templateDataId and type to the presenter. The presenter
 * answers through the RefreshableView methods, and replaceElements rebinds the three images
 * through the holder saved by the last renderHolder. Otherwise the header link opens linkUrl or is
 * hidden. The row appears only when at least three elements exist.
 */
package cn.prilafen.host.home.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.home2.RefreshPresenter;
import cn.prilafen.host.model.HostHomeElementInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.EventTracker;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.view.RefreshableView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HomeItemThreeHorImageAdapter extends DelegateAdapter.Adapter implements RefreshableView {

    private Context context;
    /**
     * Saved on each bind so playRefreshAnimation and replaceElements, which run outside a bind,
     * can reach the row's views. Both need renderHolder to have run first.
     */
    private BaseViewHolder2 currentHolder;
    private HostHomeItemInfo itemInfo;
    /**
     * Built with this adapter as its view, so refresh results come back through the
     * RefreshableView callbacks below.
     */
    private RefreshPresenter refreshPresenter;

    public HomeItemThreeHorImageAdapter(Context context){
        this.context = context;
        this.refreshPresenter =new RefreshPresenter(context,this);
    }

    public void setItemInfo(HostHomeItemInfo itemInfo){
        this.itemInfo = itemInfo;
        // Logs the block-level show event when data is set, not when the row is bound.
        LogUtils.logEvent(itemInfo.eventShowId,"");
    }

    @Override
    public int getItemViewType(final int position) {
        // Constant view type for this adapter's rows, distinct from the other two adapters here.
        return 4008;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Zero-dp bottom margin, so no gap below the block.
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
        // Inflated unattached; the parent only provides layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_item_img_three_hor_image,parent, false);
        return new BaseViewHolder2(context, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        renderHolder((BaseViewHolder2)holder , position);
    }

    public void renderHolder(@NonNull final BaseViewHolder2 holder, int position){
        // Without data the holder stays as it is and currentHolder is not updated.
        if(itemInfo==null)return;
        currentHolder = holder;

        View titleView = holder.getView(R.id.cl_item_title_layout);
        TextView title = (TextView)titleView.findViewById(R.id.tv_home_item_title);
        TextView subTitle = (TextView)titleView.findViewById(R.id.tv_home_item_subtitle);
        TextView more = (TextView)titleView.findViewById(R.id.tv_home_item_more);
        ImageView refresh = (ImageView) titleView.findViewById(R.id.iv_home_item_refresh);

        title.setText(itemInfo.title);
        subTitle.setText(itemInfo.subtitle);
        // A nonzero replaceFlag wins over linkUrl: a block with both shows the refresh text and
        // icon and never opens its link.
        if(itemInfo.replaceFlag!=0){ //可替换元素
            refresh.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            more.setText(R.string.host_item_refresh);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Asks for replacement elements for this block. The click is reported with
                    // slot 0 and no element, as with the more link.
                    refreshPresenter.refresh(itemInfo.templateDataId,itemInfo.type);
                    EventTracker.trackHomeItemClick(itemInfo.eventClickId,null, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else if (!TextUtils.isEmpty(itemInfo.linkUrl)) { //非可替换元素
            // Every branch sets the refresh icon's visibility, so a recycled holder from a
            // refreshable block does not keep showing it.
            refresh.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            more.setText(R.string.host_item_more);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(context, itemInfo.linkUrl);
                    EventTracker.trackHomeItemClick(itemInfo.eventClickId,null, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else{
            refresh.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        }
        // Element binding comes last and goes through currentHolder, which was set above.
        bindImageLayouts();
    }

    /**
     * Takes no holder argument, so replaceElements can reuse it after a refresh. It reads fixed
     * indexes 0 to 2.
     */
    private void bindImageLayouts() {
        View img1 = currentHolder.getView(R.id.cl_tv_img_layout1);
        View img2 = currentHolder.getView(R.id.cl_tv_img_layout2);
        View img3 = currentHolder.getView(R.id.cl_tv_img_layout3);

        bindImageElement(img1,itemInfo.elementList.get(0),0);
        bindImageElement(img2,itemInfo.elementList.get(1),1);
        bindImageElement(img3,itemInfo.elementList.get(2),2);
    }

    private void bindImageElement(View itemView, final HostHomeElementInfo elementInfo, final int position){
        if(null==elementInfo)return;
        RCImageView imageView = (RCImageView)itemView.findViewById(R.id.iv_home_item_big_img);
        // The first image rounds both left corners and the last both right corners, so the three
        // form one rounded strip; the middle image stays square.
        if(position==0){
            imageView.setTopLeftRadius(DensityUtils.dipToPx(context,4));
            imageView.setBottomLeftRadius(DensityUtils.dipToPx(context,4));
        }
        if(position==2){
            imageView.setTopRightRadius(DensityUtils.dipToPx(context,4));
            imageView.setBottomRightRadius(DensityUtils.dipToPx(context,4));
        }
        Glide.with(context).load(elementInfo.pic).into(imageView);

        // Replaces any earlier listener. The captured element and index come from this bind, or
        // from the latest replaceElements.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Campaign tracking needs evnetNewId. Index 2 builds its id with slot 3.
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

        // Show events fire on every bind and also on each replaceElements, since both pass through
        // here.
        EventTracker.trackHomeItemClick(elementInfo.eventShowId,elementInfo, position+1);
        if (!TextUtils.isEmpty(itemInfo.evnetNewId)) {
            String eventId = EventIdBuilder.buildEventId(itemInfo.evnetNewId, position+1);
            StatHelper.trackEventExtra(eventId, elementInfo.title, elementInfo.scmId);
        }
    }

    @Override
    public int getItemCount() {
        // Three or more elements give one row, so the fixed indexes in bindImageLayouts exist; two
        // elements or no data give 0.
        if(itemInfo!=null&& itemInfo.elementList!=null&&itemInfo.elementList.size()>2){//需要3个图片
            return 1;//实际Adapter返回的Item数量
        }
        return 0;
    }

    //刷新点击后动画
    @Override
    public void playRefreshAnimation() {
        View titleView = currentHolder.getView(R.id.cl_item_title_layout);
        final ImageView refreshView = (ImageView) titleView.findViewById(R.id.iv_home_item_refresh);
        final TextView refreshTv = (TextView) titleView.findViewById(R.id.tv_home_item_more);
        // One full turn over 1000 ms. rotationBy adds to the current angle, so each play turns a
        // further 360 degrees from where the icon stands.
        refreshView.animate().rotationBy(360).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The refresh text is disabled while spinning, so it cannot start another refresh
                // mid-turn.
                refreshTv.setEnabled(false);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                refreshTv.setEnabled(true);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel also re-enables the text, so an interrupted spin does not leave it
                // disabled.
                refreshTv.setEnabled(true);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    @Override
    public void onRefreshFinished() {}

    @Override
    public void replaceElements(List<HostHomeElementInfo> elementInfo) {
        // A null list or one with fewer than three entries is ignored and the current images stay.
        // A longer list is accepted, but only its first three entries are shown.
        if(elementInfo!=null&&elementInfo.size()>2){
            // The block's own list is refilled, so later binds of this row show the replacement
            // elements too.
            itemInfo.elementList.clear();
            itemInfo.elementList.addAll(elementInfo);
            // Rebinds straight through currentHolder without notifying the adapter. New pictures,
            // listeners and show events apply to the last bound row at once.
            bindImageLayouts();
        }
    }
}
