package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.bean.VideoListBean;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页买家秀横排：每格一张图（视频取封面）和一行文字，点开该条的 linkUrl
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.Holder> {

    private final Context context;
    private List<VideoListBean.RowsBean> rows = new ArrayList<>();
    private String productId;

    public CommentListAdapter(Context context, List<VideoListBean.RowsBean> rows, String productId) {
        this.context = context;
        updateData(rows, productId);
    }

    public void updateData(List<VideoListBean.RowsBean> rows, String productId) {
        this.rows = rows == null ? new ArrayList<VideoListBean.RowsBean>() : rows;
        this.productId = productId;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        BFImageView image = new BFImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        item.addView(text, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(item, image, text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final VideoListBean.RowsBean row = rows.get(position);
        holder.image.setImageURL(TextUtils.isEmpty(row.coverUrl) ? row.imgUrl : row.coverUrl, true);
        holder.text.setText(row.content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(row.linkUrl)) {
                    UrlRouter.route(context, row.linkUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final BFImageView image;
        final TextView text;

        Holder(View itemView, BFImageView image, TextView text) {
            super(itemView);
            this.image = image;
            this.text = text;
        }
    }
}
