/*
 * Lists the user's product comments plus one extra footer row. The footer shows either a
 * load-next-page indicator or an end-of-list marker. setComments replaces the list and markLoadEnd
 * switches the footer to its end state; both notify. getItemCount, getComment and getItemViewType
 * together map positions: every position before the last is a comment, and the last is the footer.
 * Tapping a comment routes to its linkUrl inside EvaluateNewOrderActivity in buyer-show mode;
 * otherwise it opens EvaluateDetailActivity with the comment's ids.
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
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.activity.EvaluateDetailActivity;
import cn.prilafen.android.user.activity.EvaluateNewOrderActivity;
import cn.prilafen.android.user.evaluate.R2;
import cn.prilafen.android.user.model.CommentListBean;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class EvaluateCommentListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CommentListBean> comments;
    /**
     * This is only ever set to true, and setComments does not reset it, so the footer stays in its
     * end state after markLoadEnd.
     */
    private boolean loadEnded = false;

    public EvaluateCommentListAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<CommentListBean> temps) {
        comments = temps;
        notifyDataSetChanged();
    }

    public void markLoadEnd() {
        loadEnded = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BaseViewHolder2 createHolder(@NonNull ViewGroup parent, int viewType) {
        // 88888 marks the footer; every other type, including 0 for a null list element, uses the
        // product row layout.
        if (viewType == 88888) {
            return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R2.layout.user_view_default_load_more, parent, false));
        } else {//commodity
            return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R2.layout.user_layout_comment_list_goods, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder, position);
    }

    public void bindHolder(@NonNull BaseViewHolder2 holder, int position) {
        int type = getItemViewType(position);
        if (type == 88888) {
            // Exactly one of the two footer views is visible at any time.
            holder.setVisible(R2.id.ll_default_load_next_page, !loadEnded);
            holder.setVisible(R2.id.ll_load_more_end, loadEnded);
        } else {
            final CommentListBean comment = getComment(position);
            if (comment != null) {
                Glide.with(context).load(comment.productPicUrl).into((ImageView) holder.getView(R2.id.iv_goods_icon));
                TextView tvGoodsName = (TextView) holder.getView(R2.id.tv_goods_name);
                TextView tvBooingTime = (TextView) holder.getView(R2.id.tv_booking_time);
                tvGoodsName.setText(comment.productName);
                // Cleared first because holders are recycled; without this, a row with no spec
                // would show the previous row's text.
                tvBooingTime.setText("");
                if (!TextUtils.isEmpty(comment.spec)) {
                    // spec is parsed as a JSON object. For {"color":"red","size":"L"} the text
                    // becomes "color: red size: L " with a trailing space, in the order the keys
                    // iterate.
                    StringBuilder spec = new StringBuilder();
                    try {
                        JSONObject specJsonObject = NBSJSONObjectInstrumentation.init(comment.spec);
                        if (specJsonObject != null) {
                            Iterator<String> keys = specJsonObject.keys();
                            while (keys.hasNext()) {
                                String str = keys.next();
                                String value = String.valueOf(specJsonObject.get(str));
                                spec.append(str).append(": ").append(value).append(" ");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tvBooingTime.setText(spec.toString());
                }
                // A new listener is set on each bind and captures this row's comment.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        boolean isBuyerShow = false;
                        // Buyer-show mode applies only when the host context is
                        // EvaluateNewOrderActivity; any other context opens the detail screen.
                        if (context instanceof EvaluateNewOrderActivity) {
                            isBuyerShow = ((EvaluateNewOrderActivity) context).isBuyerShowView();
                        }
                        if (isBuyerShow) {
                            TraceManager.getInstance(context).logCount("201100100200040000", "查看评价-点击");
                            UrlRouter.route(context, comment.linkUrl);
                        } else {
                            Intent intent = new Intent(context, EvaluateDetailActivity.class);
                            intent.putExtra("commentId", comment.commentId);
                            intent.putExtra("title_name", comment.productName);
                            intent.putExtra("businessType", comment.businessType);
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
        // One extra row is added for the footer. A null list gives 0 rows and no footer, while an
        // empty list gives just the footer.
        return comments != null ? comments.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        CommentListBean commentListBean = getComment(position);
        // The last position is always the footer, whatever the comment lookup returned.
        if ((position + 1) == getItemCount()) {
            return 88888;
        } else {
            if (commentListBean == null) {
                return 0;
            }
        }
        return 1;
    }

    private CommentListBean getComment(int position) {
        // Returns null for the footer position and anything out of range, so callers need not
        // check bounds. comments is non-null whenever this range is non-empty, because
        // getItemCount returns 0 otherwise.
        return (position >= 0 && position < getItemCount() - 1) ? comments.get(position) : null;
    }
}
