/*
 * Lists top-level comments, each with an optional nested list of replies shown through its own
 * CommentChildAdapter. appendComments and setComments change the comment list in place, and
 * updateReplies writes fetched replies back into the matching row. When the fold button is tapped,
 * a row toggles between two and all replies if its replies were already fetched; otherwise it asks
 * the ReplyRequestListener to fetch them. Taps on a reply or on a comment go to a single reply
 * listener, with type 2 or type 1.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.bean.CommentListBean;
import cn.prilafen.android.stages.commonview.StagesTextInfoConfig;
import cn.prilafen.android.stages.dialog.CommentViewDialog;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论页一级
 */

public class CommentParentAdapter extends RecyclerView.Adapter<CommentParentAdapter.CommentParentHolder> {


    private Context context;
    private LayoutInflater inflater;

    /**
     * The list passed to the constructor is kept and modified directly, so the caller shares it.
     */
    private List<CommentListBean.RowsBean> comments;


    private CommentViewDialog.OnReplyClickListener replyClickListener;
    private ReplyRequestListener replyRequestListener;
    /**
     * Compared with each comment's sender to decide the self tag, and handed on to each child
     * adapter.
     */
    private long memberId;

    public CommentParentAdapter(Context context, List<CommentListBean.RowsBean> rows, long mid) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = rows;
        this.memberId = mid;
    }

    public void appendComments(List<CommentListBean.RowsBean> rows) {
        // New rows start at the old end; 10 existing rows plus 5 new ones notify positions 10 to
        // 14.
        int oldLen = comments.size();
        comments.addAll(rows);
        notifyItemRangeInserted(oldLen, rows.size());
    }

    public void setComments(List<CommentListBean.RowsBean> rows) {
        // Clears and refills the list in place instead of swapping the reference.
        comments.clear();
        comments.addAll(rows);
        notifyDataSetChanged();
    }

    public void updateReplies(List<CommentListBean.RowsBean> rows, String commentId, int commentCount) {
        // Stays at -1 if no row has the id, in which case nothing is refreshed.
        int clickedItemIndex = -1;
        for (int i = 0; i < comments.size(); i++) {
            CommentListBean.RowsBean commentRow = comments.get(i);
            if (commentRow.commentId.equals(commentId)) {
                clickedItemIndex = i;

                commentRow.replyList = rows;
                commentRow.replyCount = commentCount;
                // Marks the replies as fetched, so later fold taps toggle locally, and shows all
                // of them.
                commentRow.isRequestData = true;
                commentRow.replayNeedShowAll = true;
                // Only the first row with a matching id is updated.
                break;
            }
        }
        if (clickedItemIndex > -1) {
            notifyItemChanged(clickedItemIndex);
        }
    }

    @NonNull
    @Override
    public CommentParentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentParentHolder(inflater.inflate(R.layout.stages_item_comment_parent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentParentHolder holder, int position) {
        final CommentListBean.RowsBean row = comments.get(position);
        if (row != null) {
            holder.head.setImageURI(row.icon);
            holder.name.setText(row.nickName);
            List<StagesTextInfoConfig> textInfoConfigs = new ArrayList<>();
            StagesTextInfoConfig stagesTextInfoConfigDate = new StagesTextInfoConfig();
            stagesTextInfoConfigDate.content = row.createTime;
            stagesTextInfoConfigDate.bold = false;
            stagesTextInfoConfigDate.styleType = Typeface.NORMAL;
            stagesTextInfoConfigDate.color = ContextCompat.getColor(context, R.color.gray_999999);
            stagesTextInfoConfigDate.pxSize = DensityUtil.sp2px(context, 12);
            textInfoConfigs.add(stagesTextInfoConfigDate);
            TextViewUtil.setStyledText(holder.content, row.content + row.createTime
                    , textInfoConfigs);

            //本人发表的评论显示“我的标签”
            if (row.fromMemberId == memberId) {
                holder.selfTag.setVisibility(View.VISIBLE);
            } else {
                holder.selfTag.setVisibility(View.GONE);
            }


            // A row without replies hides the nested list; the holder's child adapter, if there is
            // one, is left unchanged.
            if (row.replyList == null || row.replyList.isEmpty()) {
                holder.replyList.setVisibility(View.GONE);
            } else {
                holder.replyList.setVisibility(View.VISIBLE);
                // Each holder creates its child adapter once and then reuses it through
                // updateComments when it is rebound to another row.
                if (null == holder.childAdapter) {
                    holder.childAdapter = new CommentChildAdapter(context, row.replyList, row.replayNeedShowAll,
                            row.commentId, memberId, row.replyCount > 2 ? true : false);
                    holder.replyList.setLayoutManager(new LinearLayoutManager(context));
                    holder.replyList.setAdapter(holder.childAdapter);
                } else {
                    holder.childAdapter.updateComments(row.replyList, row.replayNeedShowAll, row.commentId,
                            row.replyCount > 2 ? true : false);
                }
                // Set on every bind so the callback refers to this row and not to a row the holder
                // showed earlier.
                holder.childAdapter.setFoldListener(new CommentChildAdapter.FoldListener() {
                    @Override
                    public void onClick(boolean expanded) {
                        // The tap is logged before deciding how to expand.
                        StatHelper.trackEventTyped("201100200200130000", context.getString(R.string.stages_statics_video_comment_flod_click));
                        // 点击展开，如果数据已请求回来，就切换全显示或只显示头2行，否则先从后台请求回数据再展开

                        if (row.isRequestData) {
                            // The child passes the state from before the tap, so negating it
                            // toggles the view; the new state is stored on the row so a rebind
                            // keeps it.
                            row.replayNeedShowAll = !expanded;
                            holder.childAdapter.setExpanded(row.replayNeedShowAll);
                        } else if (null != replyRequestListener) {
                            // Nothing toggles here. updateReplies is the method that stores
                            // fetched replies, marks them as fetched and expands them.
                            replyRequestListener.onRequestReplies(row.commentId);
                        }
                    }
                });
                holder.childAdapter.setReplyClickListener(new CommentViewDialog.OnReplyClickListener() {
                    @Override
                    public void onClick(String toNickName, int type, String commentId, long toMemberId, String repliedCommentId) {
                        if (null != replyClickListener)
                            replyClickListener.onClick(toNickName, type, commentId, toMemberId, repliedCommentId);
                    }
                });
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != replyClickListener)
                        replyClickListener.onClick(row.nickName, 1, row.commentId, row.fromMemberId, row.commentId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (null == comments || comments.isEmpty()) ? 0 : comments.size();
    }

    public void setReplyClickListener(CommentViewDialog.OnReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public void setReplyRequestListener(ReplyRequestListener replyRequestListener) {
        this.replyRequestListener = replyRequestListener;
    }


    /**
     * The views of one comment row plus the child adapter this holder keeps across rebinds.
     */
    public class CommentParentHolder extends RecyclerView.ViewHolder {

        public BFImageView head;
        public TextView name;
        public TextView selfTag;
        public TextView content;
        public RecyclerView replyList;
        public CommentChildAdapter childAdapter;

        public CommentParentHolder(View itemView) {
            super(itemView);
            head = (BFImageView) itemView.findViewById(R.id.iv_user_head);
            name = (TextView) itemView.findViewById(R.id.tv_user_name);
            selfTag = (TextView) itemView.findViewById(R.id.tv_user_self);
            content = (TextView) itemView.findViewById(R.id.tv_user_comment);
            replyList = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * 如果用户点击时，未曾请求过此评论下的回复列表，则通知向后台发请求
     */
    public interface ReplyRequestListener {
        /**
         * Receives the id of the comment whose replies should be fetched.
         */
        void onRequestReplies(String commentId);
    }
}
