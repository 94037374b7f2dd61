/*
 * Feeds a grid of chosen feedback photos followed by one trailing "add photo" cell. Photos are
 * loaded from their local file paths and carry a delete badge that removes the entry from the
 * shared list and redraws the grid. Taps on the add cell and on photos are passed to an
 * OnPhotoActionListener. Once the photo count reaches maxCount, the trailing cell is hidden
 * instead of offering to add more.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.user.resource.R2;

import com.prilafen.app.photoselect_library.view.LoanImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class FeedbackPhotoWithDelAdapter extends BaseAdapter {
    public static interface OnPhotoActionListener {
        void onAddPhotoClick();

        void onPhotoClick(int idx);
    }

    private Context context;

    private List<LocalMedia> photos;

    private OnPhotoActionListener listener;

    /**
     * Static and mutable, so one value applies to every instance. With 5, a sixth slot (5 photos
     * plus the add cell) is hidden.
     */
    public static int maxCount = 5;

    @Override
    public Object getItem(int position) {
        return getPhotoPath(position);
    }

    public FeedbackPhotoWithDelAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<LocalMedia> photos) {
        // The caller's list is stored by reference, so removeNulls here and delete taps later
        // change that same list. No notifyDataSetChanged is issued here.
        this.photos = photos;
        removeNulls(photos);
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Always one more than the photo count to leave room for the add cell; a null list shows
        // only the add cell.
        return photos == null ? 1 : photos.size() + 1;
    }

    public String getPhotoPath(int idx) {
        // Excludes the last slot, so getItem returns null for the add cell.
        return idx >= 0 && idx < getCount() - 1 ? photos.get(idx).getPath() : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            // The holder is cached in the view's tag, so corner rounding is applied only once per
            // newly inflated view.
            convertView = LayoutInflater.from(context).inflate(R2.Layout.user_feedback_grid_photo_item, null);
            holder = new PhotoViewHolder();
            holder.photoView = (LoanImageView) convertView.findViewById(R2.Id.user_feedback_select_photo_iv);
            holder.deleteView = (ImageView) convertView.findViewById(R2.Id.user_feedback_del_photo_iv);
            holder.photoView.getHierarchy().setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(DensityUtils.dp2px(context, 8)));
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // With maxCount 5, four photos give a count of 5, so position 4 is the add cell. Five
        // photos give a count of 6, which exceeds 5, so no add cell is shown.
        boolean showAddPhoto = position == getCount() - 1 && !(getCount() > maxCount);
        if (showAddPhoto) {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setActualImageResource(R2.Drawable2.user_feedback_add_photo);
            holder.deleteView.setVisibility(View.GONE);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onAddPhotoClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Any position before the last slot is a real photo.
            if (position < getCount() - 1) {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageURI(android.net.Uri.fromFile(new java.io.File(photos.get(position).getPath())));
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A listener must be set before a photo is tapped, since this call has no
                        // null check.
                        listener.onPhotoClick(position);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The position is captured at bind time; the size check skips the removal
                        // if the list has shrunk since then.
                        if (photos != null && position < photos.size()) {
                            photos.remove(position);
                        }
                        notifyDataSetChanged();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                // This is the last slot once the cap is reached; both views are hidden so the cell
                // stays empty.
                holder.deleteView.setVisibility(View.GONE);
                holder.photoView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class PhotoViewHolder {
        private LoanImageView photoView;
        private ImageView deleteView;
    }

    /**
     * Walks backwards so that each removal does not shift indexes still to be checked; for [a,
     * null, null], index 2 is removed and then index 1.
     */
    public <T> List<T> removeNulls(List<T> paramList) {
        if (paramList != null) {
            for (int i = paramList.size() - 1; i >= 0; i--)
                if (paramList.get(i) == null)
                    paramList.remove(i);
        }
        return paramList;
    }
}
