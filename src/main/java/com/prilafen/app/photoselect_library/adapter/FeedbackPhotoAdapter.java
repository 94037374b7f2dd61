/*
 * Grid adapter for the feedback form's photo strip: it lists the chosen media followed by one
 * trailing cell. That trailing cell shows an add icon while the total cell count is at most
 * maxCount, and is hidden otherwise. Photo cells load their path through Glide and show a close
 * button that removes that entry from mediaList and refreshes the grid. Clicks on photos and on
 * the add cell go to the PhotoActionListener. While mediaList is null, getCount is 1 and only the
 * add cell appears.
 */
package com.prilafen.app.photoselect_library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.beans.LocalMedia;

import com.prilafen.app.photoselect_library.ResourceIds.DrawableRes2;
import com.prilafen.app.photoselect_library.ResourceIds.IdRes2;
import com.prilafen.app.photoselect_library.ResourceIds.LayoutIds;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 意见反馈页面的图片添加控件适配器
 */
public class FeedbackPhotoAdapter extends BaseAdapter {
    /**
     * Static, so one value is shared by every instance. With 5, the add cell is shown while there
     * are 0 to 4 photos.
     */
    public static int maxCount = 5;
    private List<LocalMedia> mediaList;

    private Context context;
    private PhotoActionListener listener;

    public FeedbackPhotoAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        // The +1 is the trailing add cell, which is counted even when the list is null or empty.
        return mediaList == null ? 1 : mediaList.size() + 1;
    }

    public Object getItem(int position) {
        return getMedia(position);
    }

    public LocalMedia getMedia(int position) {
        // Valid photo indexes run from 0 to getCount()-2; the trailing cell and any out-of-range
        // index return null. When mediaList is null, getCount is 1, so no index passes and the
        // list is never read.
        if (position >= 0 && position < getCount() - 1) {
            return mediaList.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedbackViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.photoselect_item_feedback_photo, null);
            holder = new FeedbackViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(IdRes2.sdv_photo);
            holder.closeView = convertView.findViewById(IdRes2.iv_close);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }

        // The visibility is reset because a recycled row may have been hidden by the last branch.
        holder.photoView.setVisibility(View.VISIBLE);
        // Example with maxCount 5: four photos give a count of 5, so the last cell, at position 4,
        // passes and shows the add icon. Five photos give a count of 6, so this test fails and the
        // trailing cell drops to the final branch and is hidden.
        if (position == getCount() - 1 && getCount() <= maxCount) {
            Glide.with(context)
                    .load(DrawableRes2.icon_add_photo)
                    .into(holder.photoView);
            holder.closeView.setVisibility(View.GONE);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onAddClicked();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (position < getCount() - 1) {
            // Photo cells come before the trailing cell, so the position is also the mediaList
            // index.
            Glide.with(context).asBitmap()
                    .load(mediaList.get(position).getPath())
                    .into(holder.photoView);
            holder.closeView.setVisibility(View.VISIBLE);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        // The position is the final value captured when this row was bound.
                        listener.onPhotoClicked(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            holder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The bound check guards a captured position that no longer fits a list that
                    // has shrunk since binding. notifyDataSetChanged then rebinds every row, so
                    // the remaining photos get fresh positions and handlers.
                    if (mediaList != null && position < mediaList.size()) {
                        mediaList.remove(position);
                    }
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // This is only reached by the trailing cell once the photo count has reached maxCount.
            holder.closeView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface PhotoActionListener {
        void onAddClicked();

        void onPhotoClicked(int position);
    }

    /**
     * The holder is stored with setTag on the inflated row, so a recycled row skips the
     * findViewById lookups.
     */
    private class FeedbackViewHolder {
        private ImageView photoView;
        private View closeView;
    }
}
