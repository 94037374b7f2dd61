/*
 * Lists the replies under one comment, showing either the first two or all of them depending on an
 * expanded flag. applyComments and setExpanded both derive displayCount from the list and that
 * flag, and getItemCount reports displayCount, so rows past it are never bound. Binding gives each
 * row a rounded background based on its place in the visible run, builds the reply text with
 * styled @name and time parts, and shows a fold button on the last visible row. Fold and row taps
 * are only passed on: the FoldListener receives the current expanded state and decides what to do.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.BFImageView;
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
 * 评论页二级
 */

public class CommentChildAdapter extends RecyclerView.Adapter<CommentChildAdapter.CommentChildHolder> {


    private List<CommentListBean.RowsBean> comments;
    /**
     * When this is false and there are at least two replies, only the first two are shown.
     */
    private boolean expanded;
    /**
     * Set through applyComments; decides whether the fold button can appear at all.
     */
    public boolean showFold = false;
    /**
     * The number of rows reported to RecyclerView: 0 for a null or empty list, otherwise 2 or the
     * full size.
     */
    private int displayCount;
    private CommentViewDialog.OnReplyClickListener replyClickListener;
    private Context context;
    private LayoutInflater inflater;
    private FoldListener foldListener;
    /**
     * The parent comment's id, passed along with every reply click.
     */
    private String commentId;
    /**
     * Compared with each reply's sender to decide whether the self tag is shown.
     */
    private long memberId;

    /**
     * Receives the expanded state that was in effect when the fold button was tapped.
     */
    public interface FoldListener {
        void onClick(boolean expanded);
    }

    public CommentChildAdapter(Context context, List<CommentListBean.RowsBean> comments,
                               boolean expanded, String commentId, long memberId, boolean showFold) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.commentId = commentId;
        this.memberId = memberId;
        // There is no notify here, because no observer can be attached before the constructor
        // returns.
        applyComments(comments, expanded, commentId, showFold);
    }

    public void updateComments(List<CommentListBean.RowsBean> comments, boolean expanded, String commentId, boolean showFold) {
        applyComments(comments, expanded, commentId, showFold);
        // A full refresh is needed because displayCount, and with it the row count, may change.
        notifyDataSetChanged();
    }


    private void applyComments(List<CommentListBean.RowsBean> comments,
                               boolean expanded, String commentId, boolean showFold) {
        this.comments = comments;
        this.expanded = expanded;
        this.commentId = commentId;
        displayCount = 0;
        this.showFold = showFold;
        if (null != this.comments && !this.comments.isEmpty()) {
            displayCount = this.comments.size();
            // For example, 5 replies give 2 rows when collapsed and 5 when expanded, and a single
            // reply gives 1 row either way.
            if (displayCount >= 2 && !this.expanded) {
                displayCount = 2;
            } else {
                //否则显示所有行
                displayCount = this.comments.size();
            }
        }
    }

    /**
     * Recomputes displayCount exactly as applyComments does, but keeps the current list, id and
     * fold setting.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;

        displayCount = 0;
        if (null != comments && !comments.isEmpty()) {
            displayCount = comments.size();
            if (displayCount >= 2 && !expanded) {
                displayCount = 2;
            } else {
                //否则显示所有行
                displayCount = comments.size();
            }
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public CommentChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentChildHolder(inflater.inflate(R.layout.stages_item_comment_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentChildHolder holder, int position) {
        // The position is below displayCount, which never exceeds the list size, so the lookup
        // stays in range.
        final CommentListBean.RowsBean row = comments.get(position);
        if (row != null) {
            // A lone row gets all corners rounded. Otherwise the first row is rounded on top, the
            // last visible row on the bottom, and rows in between get a flat fill; with 2 visible
            // rows, row 0 is rounded on top and row 1 on the bottom.
            if (displayCount == 1) {
                holder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.stages_radius_14_solid_f5f5f5));
            } else {
                if (position == 0) {
                    holder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.stages_radius_top_14_solid_f5f5f5));
                } else if (position == displayCount - 1) {
                    holder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.stages_radius_bottom_14_solid_f5f5f5));
                } else {
                    holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.stages_gray_F5F5F5));
                }
            }
            holder.head.setImageURI(row.icon);
            holder.name.setText(row.nickName);
            // Only a reply of type 2 with a non-empty target name gets the "@name" prefix; every
            // other reply shows just its content and time.
            if (!TextUtils.isEmpty(row.toNickName) && row.replyType == 2) {
                String atName = "@" + row.toNickName;
                List<StagesTextInfoConfig> textInfoConfigs = new ArrayList<>();
                StagesTextInfoConfig stageTextInfoConfig = new StagesTextInfoConfig();
                stageTextInfoConfig.content = atName;
                stageTextInfoConfig.bold = false;
                stageTextInfoConfig.styleType = Typeface.NORMAL;
                stageTextInfoConfig.color = ContextCompat.getColor(context, R.color.stages_color_6790db);
                stageTextInfoConfig.pxSize = DensityUtil.sp2px(context, 14);
                // Each config carries one piece of the displayed text with its color and size: the
                // @name at 14sp and the time at 12sp.
                textInfoConfigs.add(stageTextInfoConfig);

                StagesTextInfoConfig stagesTextInfoConfigDate = new StagesTextInfoConfig();
                stagesTextInfoConfigDate.content = row.createTime;
                stagesTextInfoConfigDate.bold = false;
                stagesTextInfoConfigDate.styleType = Typeface.NORMAL;
                stagesTextInfoConfigDate.color = ContextCompat.getColor(context, R.color.gray_999999);
                stagesTextInfoConfigDate.pxSize = DensityUtil.sp2px(context, 12);
                textInfoConfigs.add(stagesTextInfoConfigDate);
                // The time is appended directly after the formatted reply text, with no separator
                // added here.
                TextViewUtil.setStyledText(holder.content, context.getString(R.string.stages_comment_reply_, atName, row.content) + row.createTime
                        , textInfoConfigs);
            } else {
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
            }
            //本人发表的回复显示“我的标签”
            if (memberId == row.fromMemberId) {
                holder.selfTag.setVisibility(View.VISIBLE);
            } else {
                holder.selfTag.setVisibility(View.GONE);
            }

            //是否显示展开折叠按钮
            if (showFold && position == displayCount - 1) {
                holder.foldButton.setVisibility(View.VISIBLE);
            } else {
                holder.foldButton.setVisibility(View.GONE);
            }
            // The arrow and label are refreshed on every bind, so a reused holder shows the
            // current state.
            updateFoldButton(holder.foldButton, expanded);
            holder.foldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (null != foldListener)
                        foldListener.onClick(expanded);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != replyClickListener)
                        replyClickListener.onClick(row.nickName, 2, commentId, row.fromMemberId, row.commentId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * When expanded, the button shows the down arrow with the show-less text; when collapsed, the
     * up arrow with the show-more text.
     */
    private void updateFoldButton(TextView foldButton, boolean expanded) {
        Drawable drawableArrow;
        String foldText;
        if (expanded) {
            drawableArrow = ContextCompat.getDrawable(context, R.drawable.stages_comment_down_blue_arrow);
            foldText = context.getString(R.string.stages_show_low_comment);
        } else {
            drawableArrow = ContextCompat.getDrawable(context, R.drawable.stages_comment_up_blue_arrow);
            foldText = context.getString(R.string.stages_show_more_comment);
        }
        // setCompoundDrawables draws a drawable within its own bounds, so a 9 by 7 dp size is set
        // first.
        drawableArrow.setBounds(0, 0, DensityUtil.dp2px(context, 9), DensityUtil.dp2px(context, 7));
        foldButton.setCompoundDrawables(null, null, drawableArrow, null);
        foldButton.setText(foldText);
    }

    @Override
    public int getItemCount() {
        // Never more than the list size, so while collapsed, replies beyond the first two are
        // never bound.
        return displayCount;
    }

    public void setReplyClickListener(CommentViewDialog.OnReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public void setFoldListener(FoldListener foldListener) {
        this.foldListener = foldListener;
    }

    /**
     * The views of one reply row, looked up once when the holder is created.
     */
    public class CommentChildHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public BFImageView head;
        public TextView name;
        public TextView selfTag;
        public TextView content;
        public TextView date;
        public TextView foldButton;

        public CommentChildHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            head = (BFImageView) itemView.findViewById(R.id.iv_child_head);
            name = (TextView) itemView.findViewById(R.id.tv_child_name);
            selfTag = (TextView) itemView.findViewById(R.id.tv_user_self);
            content = (TextView) itemView.findViewById(R.id.tv_child_comment);
            date = (TextView) itemView.findViewById(R.id.tv_child_date);
            foldButton = (TextView) itemView.findViewById(R.id.tv_fold);
        }
    }
}
