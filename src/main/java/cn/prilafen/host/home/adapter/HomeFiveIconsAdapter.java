/*
 * Renders a row of icon images in a vlayout column section, one cell per LibTransformDetail, with
 * each icon loaded by Glide and opening its route on tap. setItems replaces the list and triggers
 * a full refresh, and getItemCount reads the same list, so a null list yields an empty section.
 * Each click first logs the detail's event id, then hands the detail's value to PageRouter.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DisplayUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.ColumnLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HomeFiveIconsAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private Context context;
    /**
     * Set only through setItems and null until then; individual entries may be null and are
     * handled in onBindViewHolder.
     */
    private List<LibTransformDetail> items;

    public HomeFiveIconsAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<LibTransformDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        ColumnLayoutHelper columnLayoutHelper = new ColumnLayoutHelper();
        // The column helper splits the row width among this many items, so each icon gets one
        // fifth of the row.
        columnLayoutHelper.setItemCount(5);
        // Paddings are converted from dp, e.g. 14dp becomes 42px at density 3, so the gaps scale
        // with screen density.
        int i = DisplayUtils.dp2px(context, 14);
        int j = DisplayUtils.dp2px(context, 12);
        columnLayoutHelper.setPaddingBottom(i);
        columnLayoutHelper.setPaddingLeft(j);
        columnLayoutHelper.setPaddingRight(j);
        // The row's height follows from its width through this fixed width-to-height ratio, so the
        // row keeps its shape on any screen width.
        columnLayoutHelper.setAspectRatio(5.0147057F);
        columnLayoutHelper.setBgColor(context.getResources().getColor(R.color.host_white));
        return columnLayoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_five_icon_imageview, parent, false);
        return new BaseViewHolder2(context, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        final LibTransformDetail detail = items.get(position);
        if (detail != null){
            ImageView imageView = (ImageView) holder.getView(R.id.iv_five_icon);
            Glide.with(context).load(detail.selectImg).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls wrap the whole handler so the instrumentation
                    // library can track this click, including the routing step.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LogUtils.logEvent(detail.biEventId, "");
                    PageRouter.open(context, detail.value);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Recycled holders may still carry the previous icon and click listener, so a null
            // detail clears both instead of leaving stale content.
            ImageView imageView = (ImageView) holder.getView(R.id.iv_five_icon);
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
