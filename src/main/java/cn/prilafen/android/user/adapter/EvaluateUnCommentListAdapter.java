/*
 * Lists purchased items still waiting for an evaluation, followed by one footer row that shows
 * either a "loading next page" layout or an "end reached" layout. Items come from setComments and
 * the footer state from setLoadEnd; each of these triggers a full rebind. Each item shows an
 * image, a name and a spec line built from a JSON object. Tapping an item either opens the hybrid
 * buyer-show publish page or starts EvaluateInputActivity, depending on the state of the hosting
 * EvaluateNewOrderActivity at the moment of the click.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.activity.EvaluateInputActivity;
import cn.prilafen.android.user.activity.EvaluateNewOrderActivity;
import cn.prilafen.android.user.resource.R2;
import cn.prilafen.android.user.model.CommentUnListBean;
import cn.prilafen.android.user.model.PublishProductModel;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class EvaluateUnCommentListAdapter extends RecyclerView.Adapter {

    private Context context;

    public EvaluateUnCommentListAdapter(Context context) {
        this.context = context;
    }

    private List<CommentUnListBean> comments;

    public void setComments(List<CommentUnListBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Nothing in this adapter sets this back to false, so once set the footer keeps showing the
     * end layout even after later setComments calls.
     */
    private boolean loadEnd = false;

    public void setLoadEnd() {
        this.loadEnd = true;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BaseViewHolder2 createHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 88888 marks the footer row and inflates the load-more layout; every other type
        // inflates the goods item layout.
        return viewType == 88888 ? new BaseViewHolder2(context,LayoutInflater.from(context).inflate(R2.Layout.user_view_default_load_more, parent, false)) :
                new BaseViewHolder2(context,LayoutInflater.from(context).inflate(R2.Layout.user_layout_un_comment_list_goods, parent, false));
    }

    public void bindHolder(@NonNull final BaseViewHolder2 holder, int position) {
        // The footer swaps visibility between its two child layouts according to loadEnd.
        if (getItemViewType(position) == 88888) {
            //显示加载布局/显示已经加载到底部的布局
            holder.setVisible(R2.Id.ll_default_load_next_page, !loadEnd);
            holder.setVisible(R2.Id.ll_load_more_end, loadEnd);
        } else {
            final CommentUnListBean comment = getComment(position);
            if (comment != null) {
                Glide.with(context)
                        .load(comment.imgUrl)
                        .into(holder.<ImageView>getView(R2.Id.iv_goods_icon));
                holder.<TextView>getView(R2.Id.tv_goods_name).setText(comment.skuName);
                TextView textView = holder.getView(R2.Id.tv_booking_time);
                // A null or empty spec clears the text so that a recycled holder does not keep the
                // previous item's spec.
                if (!TextUtils.isEmpty(comment.spec)) {
                    StringBuilder sb = new StringBuilder();
                    try {
                        // Each JSON key/value pair becomes "key: value " in the order
                        // object.keys() yields them; for example {"color":"red","size":"L"} gives
                        // "color: red size: L " with a trailing space.
                        JSONObject object = NBSJSONObjectInstrumentation.init(comment.spec);
                        if (object != null) {
                            Iterator<String> it = object.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = String.valueOf(object.get(key));
                                sb.append(key).append(": ").append(value).append(" ");
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged, and the text then shows whatever sb
                        // holds at that point.
                        e.printStackTrace();
                    }
                    textView.setText(sb.toString());
                } else {
                    textView.setText("");
                }
                final TextView textView_ = holder.getView(R2.Id.tv_continue_eva);
                // Inside EvaluateNewOrderActivity the label comes from getOrderListIcon and is
                // left unchanged when that value is empty. In any other context the fixed "to
                // evaluation" string is used.
                if (context instanceof EvaluateNewOrderActivity) {
                    String orderListIcon = ((EvaluateNewOrderActivity) context).getOrderListIcon();
                    if(!TextUtils.isEmpty(orderListIcon)){
                        textView_.setText(orderListIcon);
                    }
                } else {
                    textView_.setText(R2.StringRes2.user_eva_to_evaluation);
                }

                holder.itemView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // The branch is decided at click time, so the host's
                                // isBuyerShowView state when the user taps determines which screen
                                // opens.
                                if (context instanceof EvaluateNewOrderActivity && ((EvaluateNewOrderActivity) context).isBuyerShowView()) {
                                    //已开启秀图，点击跳转发布晒单界面
                                    PublishProductModel pro = new PublishProductModel(String.valueOf(comment.orderId)
                                            , String.valueOf(comment.skuId), comment.skuName, comment.spec, comment.imgUrl);
                                    try {
                                        // The model is serialized to JSON and URL-encoded as UTF-8
                                        // so it fits in the parameters query value. A failure
                                        // while encoding or opening is only logged, and the count
                                        // event below is still recorded.
                                        String pubJson = URLEncoder.encode(JsonUtils.toJson(pro), "UTF-8");
                                        UrlRouter.open(context, String.format("prilafen://hybrid/page/buyerShow/publish?parameters=%s", pubJson));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    TraceManager.getInstance(context).logCount("201100100200030000", "发布评价-点击");
                                } else {
                                    // This is the native evaluation screen. Numeric ids are sent
                                    // as strings via String.valueOf, so an orderId of 123 becomes
                                    // "123".
                                    Intent intent = new Intent(context, EvaluateInputActivity.class);
                                    intent.putExtra("order_id", String.valueOf(comment.orderId));
                                    intent.putExtra("category", String.valueOf(comment.spuId));
                                    intent.putExtra("title_name", comment.skuName);
                                    intent.putExtra("sub_category", String.valueOf(comment.skuId));
                                    intent.putExtra("businessType", comment.businessType);
                                    intent.putExtra("commodityPrice", comment.price);
                                    intent.putExtra("productCategoryId", comment.productCategoryId);
                                    intent.putExtra("imageUrl", comment.imgUrl);
                                    context.startActivity(intent);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
            }

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer. A null list yields no rows at all, while an empty list
        // yields only the footer.
        return comments != null ? comments.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        CommentUnListBean comment = getComment(position);
        // The last position is always the footer. For example, 3 comments give a count of 4:
        // position 3 is 88888, and positions 0 to 2 are type 1, or type 0 if that list entry is
        // null.
        return position + 1 == getItemCount() ? 88888 : comment == null ? 0 : 1;
    }

    private CommentUnListBean getComment(int idx) {
        // The upper bound excludes the footer index, so the footer maps to null. When comments is
        // null the count is 0, so no index passes the check and the list is never read.
        return idx >= 0 && idx < getItemCount() - 1 ? comments.get(idx) : null;
    }
}
