package cn.prilafen.android.lib.base.ui.baseadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row holder for list and recycler adapters: finds the row's views by id once and keeps them,
 * and sets their text, colours, visibility, images and listeners by id.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;

    public BaseViewHolder2(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public <T extends View> T getViewById(int viewId) {
        return getView(viewId);
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public BaseViewHolder2 setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder2 setTextById(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public BaseViewHolder2 setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder2 setTextSize(int viewId, int unit, float size) {
        TextView view = getView(viewId);
        view.setTextSize(unit, size);
        return this;
    }

    public BaseViewHolder2 setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
        }
        return this;
    }

    public BaseViewHolder2 setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder2 setAlpha(int viewId, float alpha) {
        getView(viewId).setAlpha(alpha);
        return this;
    }

    public BaseViewHolder2 setBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackgroundDrawable(drawable);
        return this;
    }

    public BaseViewHolder2 setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * The background of the whole row.
     */
    public BaseViewHolder2 setBackgroundColor(int color) {
        convertView.setBackgroundColor(color);
        return this;
    }

    /**
     * Lays the row out and draws it again after its views were changed.
     */
    public void refresh() {
        convertView.requestLayout();
        convertView.invalidate();
    }

    public BaseViewHolder2 setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Drawee views load the URL themselves; plain image views load it through Glide. An empty
     * URL leaves the view as it is.
     */
    public BaseViewHolder2 setImageUrl(int viewId, String url) {
        View view = getView(viewId);
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(Uri.parse(url));
        } else if (view instanceof ImageView) {
            Glide.with(context).load(url).into((ImageView) view);
        }
        return this;
    }

    /**
     * The picture shown while loading and after a failed load, each with its scale type name
     * ("fitCenter", "centerCrop", ...).
     */
    public BaseViewHolder2 setImageDefaults(int viewId, int placeholderResId, String placeholderScale,
                                            int failureResId, String failureScale) {
        View view = getView(viewId);
        if (view instanceof SimpleDraweeView) {
            GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) view).getHierarchy();
            hierarchy.setPlaceholderImage(placeholderResId, scaleType(placeholderScale));
            hierarchy.setFailureImage(failureResId, scaleType(failureScale));
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(placeholderResId);
        }
        return this;
    }

    private static ScalingUtils.ScaleType scaleType(String name) {
        if ("centerCrop".equals(name)) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        } else if ("center".equals(name)) {
            return ScalingUtils.ScaleType.CENTER;
        } else if ("centerInside".equals(name)) {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        } else if ("fitXY".equals(name)) {
            return ScalingUtils.ScaleType.FIT_XY;
        }
        return ScalingUtils.ScaleType.FIT_CENTER;
    }

    public BaseViewHolder2 setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseViewHolder2 setTag(int viewId, int key, Object tag) {
        getView(viewId).setTag(key, tag);
        return this;
    }

    public BaseViewHolder2 setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
