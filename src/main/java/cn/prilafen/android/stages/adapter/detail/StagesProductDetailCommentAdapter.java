/*
 * Provides one section of a vlayout DelegateAdapter page: a single item holding a horizontal list
 * of comment rows, a "more" link and a publish-comment button. setData and setWhiteListed store
 * their input and redraw, and bindItem then decides what is visible from the rows, the jump url
 * and the whitelist flag. The section has one item when there are rows or the flag is on, and none
 * otherwise, so it disappears only when both are absent. The detail info is read only for its
 * product id, name, spec and image path, and empty strings are used when it is null.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.activity.StagesPublishFeelingActivity;
import cn.prilafen.android.stages.bean.VideoListBean;
import cn.prilafen.android.stages.bean.detail.DetailBaseInfo;
import cn.prilafen.android.stages.bean.publish.PublishProductModel;
import cn.prilafen.android.stages.commonview.HorItemDecoration;
import cn.prilafen.android.stages.util.DensityUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class StagesProductDetailCommentAdapter extends DelegateAdapter.Adapter {
    private final static String TAG = StagesProductDetailCommentAdapter.class.getSimpleName();
    /**
     * Shared with the caller, not copied: setData stores the given list itself, and bindItem hands
     * it to the inner CommentListAdapter.
     */
    private List<VideoListBean.RowsBean> rows;
    private DetailBaseInfo detail;
    private String jumpUrl;
    private boolean inWhiteList = false;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CommentViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public StagesProductDetailCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * SingleLayoutHelper lays out one item, which matches getItemCount never returning more than
     * 1.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    public CommentViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(StagesResources.Layout.stages_item_product_detail_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Any argument may be null. A null or empty rows list hides the comment list, and a null or
     * empty jumpUrl hides the "more" entry.
     */
    public void setData(List<VideoListBean.RowsBean> rows, DetailBaseInfo detail, String jumpUrl) {
        this.rows = rows;
        this.detail = detail;
        this.jumpUrl = jumpUrl;
        notifyDataSetChanged();
    }

    /**
     * Redraws either way: switching off hides the publish button, and the section too when there
     * are no rows.
     */
    public void setWhiteListed(boolean isInWhiteList) {
        this.inWhiteList = isInWhiteList;
        Logger.e(TAG, "updatePublicBtn inWhiteList =" + inWhiteList);
        notifyDataSetChanged();
    }

    public void bindItem(@NonNull CommentViewHolder holder, int position) {

        // With no rows, only the list area is hidden; the holder is still bound so the publish
        // button can show when the whitelist flag is on.
        if (this.rows == null || this.rows.isEmpty()) {
            holder.tipContainer.setVisibility(View.GONE);//隐藏标题

        } else {
            holder.tipContainer.setVisibility(View.VISIBLE);
            // The inner adapter, layout manager and 10dp spacing decoration are set up once per
            // holder; doing this on every bind would add another decoration each time and widen
            // the gaps. Later binds only push the current rows and product id into the existing
            // inner adapter.
            if (holder.innerAdapter == null) {
                holder.innerAdapter = new CommentListAdapter(holder.itemView.getContext(), this.rows, detail == null ? "" : detail.productId);
                //实现横向滑动
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.addItemDecoration(new HorItemDecoration(DensityUtil.dp2px(context, 10f)));
                holder.recyclerView.setAdapter(holder.innerAdapter);

            } else {
                holder.innerAdapter.updateData(rows, detail == null ? "" : detail.productId);
            }

            // "more" entry is shown only when a jump url is set
            if (TextUtils.isEmpty(this.jumpUrl)) {
                holder.moreView.setVisibility(View.GONE);
            } else {
                holder.moreView.setVisibility(View.VISIBLE);
                holder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // jumpUrl is read from the field at click time, so the latest value set by
                        // setData is the one routed.
                        UrlRouter.route(context, jumpUrl);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        if (inWhiteList) {
            holder.publicCommentView.setVisibility(View.VISIBLE);
            holder.publicCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Builds the publish model with "0" as its first argument plus the detail
                    // fields, then starts StagesPublishFeelingActivity with it under the
                    // "product_model" extra. detail is read at click time, so the latest value
                    // from setData is used.
                    PublishProductModel publishProductModel = new PublishProductModel("0", detail == null ? "" : detail.productId, detail == null ? "" : detail.name, detail == null ? "" : detail.spec, detail == null ? "" : detail.imgPath);
                    Intent i = new Intent(context, StagesPublishFeelingActivity.class);
                    i.putExtra("product_model", publishProductModel);
                    context.startActivity(i);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.publicCommentView.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // Example: empty rows with inWhiteList true gives 1 item that shows only the publish
        // button, while empty rows with false gives 0 and hides the section.
        return (rows != null && !rows.isEmpty()) || inWhiteList ? 1 : 0;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView tipView;
        public RecyclerView recyclerView;

        public TextView moreView;

        public TextView publicCommentView;
        public FrameLayout tipContainer;

        public CommentListAdapter innerAdapter;

        /**
         * Views are looked up once here. innerAdapter starts null and is filled on the first bind
         * that has rows.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(StagesResources.Id.tv_comment_tip);
            recyclerView = (RecyclerView) itemView.findViewById(StagesResources.Id.recyler_view);
            moreView = (TextView) itemView.findViewById(StagesResources.Id.tv_comment_more);

            publicCommentView = (TextView) itemView.findViewById(StagesResources.Id.tv_public_comment);
            tipContainer = (FrameLayout) itemView.findViewById(StagesResources.Id.fl_tip);
        }
    }

}
