package cn.prilafen.android.stages.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家秀发布页的图片 / 视频格子：已选的媒体（可拖动排序、滑动删除），未满 MAX_COUNT 张时末尾是"添加"格
 * （点它回调的 url 为空）。视频格显示封面（compressPath）。
 */
public class PublishMediaAdapter extends RecyclerView.Adapter<PublishMediaAdapter.MediaHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String url, boolean isVideo);
    }

    static final int MAX_COUNT = 9;

    private final int itemSizeDp;
    private List<LocalMedia> medias = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * @param itemSizeDp 每格边长（dp）
     */
    public PublishMediaAdapter(int itemSizeDp) {
        this.itemSizeDp = itemSizeDp;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 与页面共用同一个列表（拖动、删除直接改它）
     */
    public void setData(List<LocalMedia> medias, boolean notify) {
        this.medias = medias == null ? new ArrayList<LocalMedia>() : medias;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private boolean hasAddItem() {
        return medias.size() < MAX_COUNT && !(medias.size() == 1 && isVideo(medias.get(0)));
    }

    private static boolean isVideo(LocalMedia media) {
        return media.getMimeType() != 0;
    }

    @Override
    public int getItemCount() {
        return medias.size() + (hasAddItem() ? 1 : 0);
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (itemSizeDp * parent.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        int margin = size / 20;
        lp.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(lp);
        BFImageView image = new BFImageView(parent.getContext());
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MediaHolder(cell, image, label);
    }

    @Override
    public void onBindViewHolder(final MediaHolder holder, int position) {
        if (position >= medias.size()) {
            holder.image.setImageURI((String) null);
            holder.label.setText("+");
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(holder.getAdapterPosition(), "", false);
                    }
                }
            });
            return;
        }
        final LocalMedia media = medias.get(position);
        final boolean video = isVideo(media);
        String cover = video ? media.getCompressPath() : media.getPath();
        holder.label.setText(video ? "▶" : "");
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(cover)) {
            holder.image.setLocalImageURL(cover, itemSizeDp * 2, itemSizeDp * 2);
        } else {
            holder.image.setImageURI((String) null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), media.getPath(), video);
                }
            }
        });
    }

    public void onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int a = from.getAdapterPosition();
        int b = to.getAdapterPosition();
        if (a < 0 || b < 0 || a >= medias.size() || b >= medias.size()) {
            return;
        }
        medias.add(b, medias.remove(a));
        notifyItemMoved(a, b);
    }

    public void onItemDissmiss(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < medias.size()) {
            medias.remove(position);
            notifyDataSetChanged();
        }
    }

    public void onItemSelect(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1.1f);
        holder.itemView.setScaleY(1.1f);
    }

    public void onItemClear(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final BFImageView image;
        final TextView label;

        MediaHolder(View itemView, BFImageView image, TextView label) {
            super(itemView);
            this.image = image;
            this.label = label;
        }
    }
}
