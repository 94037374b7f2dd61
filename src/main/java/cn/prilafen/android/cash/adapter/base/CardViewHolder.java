package cn.prilafen.android.cash.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.GenericDraweeView;

import cn.prilafen.android.cash.commonview.BFImageView;

/**
 * The holder of a cashier row (RecyclerView or ListView): finds the row's views by id once and
 * sets them.
 */
public class CardViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final SparseArray<View> views = new SparseArray<>();

    public CardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CardViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CardViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CardViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CardViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public CardViewHolder setAlpha(int viewId, float alpha) {
        getView(viewId).setAlpha(alpha);
        return this;
    }

    public CardViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CardViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public CardViewHolder setTag(int viewId, int key, Object tag) {
        getView(viewId).setTag(key, tag);
        return this;
    }

    public CardViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * The image shown while a picture loads (placeholderResId) and when it fails (failureResId);
     * the mode and description arguments are not used by this holder.
     */
    public CardViewHolder setImage(int viewId, int placeholderMode, int placeholderResId, String placeholderDesc,
                                   int failureMode, int failureResId, String failureDesc) {
        View view = getView(viewId);
        if (view instanceof GenericDraweeView) {
            GenericDraweeHierarchy hierarchy = ((GenericDraweeView) view).getHierarchy();
            if (placeholderResId != 0) {
                hierarchy.setPlaceholderImage(placeholderResId);
            }
            if (failureResId != 0) {
                hierarchy.setFailureImage(failureResId);
            }
        } else if (view instanceof ImageView && placeholderResId != 0) {
            ((ImageView) view).setImageResource(placeholderResId);
        }
        return this;
    }

    public CardViewHolder setImageUrl(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof BFImageView) {
            ((BFImageView) view).setImageURL(url);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }
}
