/*
 * Shows at most one floating image in a vlayout DelegateAdapter list, pinned to the bottom-right
 * corner. setDetail stores the data and refreshes, and the item count is 1 only while a detail is
 * set. Binding loads detail.selectImg through Fresco. When the final image arrives, the image view
 * is resized to that image's pixel size. Tapping anywhere on the item opens detail.value through
 * UrlRouter.
 */
package cn.prilafen.android.lib.base.ui.baseadapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.FloatLayoutHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FloatBallAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    /**
     * The single item's data; null means the adapter shows nothing.
     */
    private LibTransformDetail detail;

    public FloatBallAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replacing the detail redraws the item; passing null removes it, because getItemCount then
     * returns 0.
     */
    public void setDetail(LibTransformDetail detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // FloatLayoutHelper keeps the item floating above the list content instead of laying it
        // out as a list row; here it is aligned to the bottom-right corner.
        FloatLayoutHelper lh = new FloatLayoutHelper();
        lh.setAlignType(FixLayoutHelper.BOTTOM_RIGHT);
        return lh;
    }

    public BallViewHolder createBallHolder(ViewGroup parent, int viewType) {
        return new BallViewHolder(LayoutInflater.from(context)
                .inflate(GeneralResources.Layout.lib_float_ball_layout, parent, false));
    }

    /**
     * Does nothing when detail is null; in normal use getItemCount keeps this from being called
     * then.
     */
    public void bindBall(final BallViewHolder holder, int position) {
        if (detail != null) {
            // The listener below edits these same params and sets them back on the view, so the
            // resize happens once the image has loaded, not at bind time.
            final ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            BaseControllerListener<Object> mListener = new BaseControllerListener<Object>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable Object imageInfo,
                        @Nullable Animatable animatable) {
                    setImage(id, (ImageInfo) imageInfo, animatable);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                    onIntermediate(id, (ImageInfo) imageInfo);
                }

                public void setImage(String id, @Nullable ImageInfo imageInfo, @Nullable
                Animatable animatable) {
                    if (imageInfo != null) {
                        // The local names are the other way round: width holds the image height
                        // and height holds the image width, and the assignments below swap them
                        // back, so the view gets the image's own size. For a 120x80 image,
                        // width=80 and height=120, giving layoutParams 120 wide and 80 high. An
                        // image width of 0 gives a 65dp square instead.
                        int width = imageInfo.getHeight();
                        int height = imageInfo.getWidth();

                        // 图片没有宽度时使用65dp的正方形
                        if (height == 0) {
                            height = width = DensityUtils.dp2px(context, 65.0F);
                        }
                        layoutParams.width = height;
                        layoutParams.height = width;
                        holder.image.setLayoutParams(layoutParams);
                    }
                }

                // Intermediate (progressive) images are ignored; only the final image resizes the
                // view.
                public void onIntermediate(String id, @Nullable ImageInfo imageInfo) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failed load is only logged; the view keeps its current size.
                    throwable.printStackTrace();
                }
            };

            // A new controller is built on every bind, so the image is requested again each time
            // the item is rebound.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(mListener).setUri(Uri.parse(detail.selectImg)).build();
            holder.image.setController(controller);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // detail is read when the item is tapped, not when it is bound, so the link is
                    // the one from the latest setDetail.
                    UrlRouter.open(context, detail.value);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 without a detail, otherwise exactly 1.
        return (detail == null) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBallHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBall((BallViewHolder) holder, position);
    }

    class BallViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;

        private BallViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(GeneralResources.Id.sdv_img);
        }
    }
}
