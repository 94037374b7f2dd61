/*
 * Builds a one-row vlayout section that holds a message bubble and an activity banner image. Each
 * bind stores its holder in bannerHolder, and setActivityBanner and isActivityShown both work on
 * that stored holder. The bubble appears only while the HomePrefs read flag is true, the banner is
 * not visible and a message is present. Its icon comes from Glide as a Bitmap and picks a round or
 * plain view from the bitmap's shape. A click tracks the event, opens the link, hides the bubble,
 * records the message through HomePrefs and sets the flag to false, so later binds keep it hidden.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.track.TrackHelper;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.model.HomeItemMsgSp;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.utils.HomePrefs;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class HomeTopDecorAdapter extends DelegateAdapter.Adapter {
    private final Context context;

    // 气泡消息
    private HomeItemMessage itemMessage;
    /**
     * Holder from the most recent bind. Until a bind has run it is null, so setActivityBanner does
     * nothing and isActivityShown returns false.
     */
    private BaseViewHolder2 bannerHolder;

    public HomeTopDecorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Each section in these files returns its own constant view type (1000, 3000, 5000), so no
        // two of them share a type.
        return 1000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates a fresh layout for every holder, unlike the other two sections, which keep one
     * inflated view.
     */
    public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_adapter_top_decor_layout, parent, false);
        BaseViewHolder2 holder = new BaseViewHolder2(context, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder, position);
    }

    public void bindHolder(BaseViewHolder2 holder, int position) {
        bannerHolder = holder;
        final View view = holder.getView(R.id.cl_home_item_message);
        // All three conditions are needed. The HomePrefs flag must be true here, and a click sets
        // it false. The banner must not be visible. A message must be present. Because
        // isActivityShown reads the banner's visibility, a setActivityBanner call only changes the
        // bubble on the next bind.
        if (HomePrefs.isMessageRead() && !isActivityShown() && itemMessage != null) {

            // Exposure tracking runs on every bind that shows the bubble, so each rebind sends it
            // again.
            TrackHelper.trackEventExtra("201080100100100000", "气泡消息", "");

            view.setVisibility(View.VISIBLE);

            final ImageView iconNovel = (ImageView) holder.getView(R.id.iv_home_item_message_novel);
            final ImageView iconRound = (ImageView) holder.getView(R.id.iv_home_item_message_novel_round);
            final TextView content = (TextView) holder.getView(R.id.tv_home_item_message_novel);
            content.setText(itemMessage.content);
            // Loads a Bitmap rather than a Drawable so the width and height can be compared before
            // choosing which ImageView shows it.
            Glide.with(context).asBitmap().load(itemMessage.icon)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
                                transition) {
                            showBitmap(resource, transition);
                        }

                        public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                // 方形图标用圆形控件展示，其余用普通控件
                                if (resource.getWidth() == resource.getHeight()) {
                                    iconNovel.setVisibility(View.GONE);
                                    iconRound.setVisibility(View.VISIBLE);
                                    iconRound.setImageBitmap(resource);

                                    // With the round icon the text starts 38dp from the left; the
                                    // plain icon branch uses 51dp, and both keep 12dp on the
                                    // right. The cast requires the text's parent to be a
                                    // RelativeLayout.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content
                                            .getLayoutParams();
                                    params.setMargins(DensityUtils.dp2px(context, 38), 0,
                                            DensityUtils.dp2px(context, 12), 0);
                                    content.setLayoutParams(params);
                                } else {
                                    iconNovel.setVisibility(View.VISIBLE);
                                    iconRound.setVisibility(View.GONE);
                                    iconNovel.setImageBitmap(resource);

                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content
                                            .getLayoutParams();

                                    params.setMargins(DensityUtils.dp2px(context, 51), 0,
                                            DensityUtils.dp2px(context, 12), 0);
                                    content.setLayoutParams(params);
                                }
                            }
                        }
                    });
            // The listener reads itemMessage when the click happens, not when it was bound.
            holder.getView(R.id.cl_home_item_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BI
                    LogUtils.logEvent(itemMessage.eventClickId, "");
                    TrackHelper.trackEventValued("101090000100170000", "气泡消息", itemMessage.scmId);
                    // 跳转页面
                    UrlRouter.open(context, itemMessage.linkUrl);
                    // 关闭
                    view.setVisibility(View.GONE);
                    // 记录状态
                    HomeItemMsgSp sp = new HomeItemMsgSp();
                    // Passes the clicked message's id and num to HomePrefs and then clears the
                    // flag, so the condition above hides the bubble on every later bind.
                    sp.msgId = itemMessage.id;
                    sp.num = itemMessage.num;
                    HomePrefs.recordItemMessage(sp);
                    HomePrefs.setMessageRead(false);
                }
            });
        } else {
            // Hiding in every other case also removes a bubble left visible by an earlier bind of
            // this holder.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Acts only on the last bound holder. Before any bind the detail is simply dropped and is not
     * kept for later. Null hides the banner. Otherwise the image loads over a white placeholder,
     * and a click opens detail.value and logs detail.biEventId.
     */
    public void setActivityBanner(final LibTransformDetail detail) {
        if (bannerHolder != null) {
            if (detail == null) {
                bannerHolder.setVisible(R.id.iv_avtivity_bg, false);
            } else {
                bannerHolder.setVisible(R.id.iv_avtivity_bg, true);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.host_white_bg);
                Glide.with(context)
                        .load(detail.selectImg)
                        .apply(options)
                        .into((ImageView) bannerHolder.getView(R.id.iv_avtivity_bg));

                bannerHolder.setOnClickListener(R.id.iv_avtivity_bg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.open(context, detail.value);
                        // BI
                        LogUtils.logEvent(detail.biEventId, "");
                    }
                });
            }
        }
    }

    /**
     * True only after a bind, and only while the banner view is VISIBLE, which setActivityBanner
     * controls.
     */
    public boolean isActivityShown() {
        return bannerHolder != null && bannerHolder.getView(R.id.iv_avtivity_bg).getVisibility() == View.VISIBLE;
    }
}
