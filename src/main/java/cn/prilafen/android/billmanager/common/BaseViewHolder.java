/*
 * Abstract base for a view holder bound to a model type: a subclass supplies the layout id,
 * inflate2 inflates it once into rootView, findView resolves child views by id, and bind fills
 * them for a position. inflate2 must run before findView, because findView dereferences rootView
 * whenever the cache has no entry.
 */
package cn.prilafen.android.billmanager.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<Model> {

    protected View rootView;
    int viewType;
    public Context context;

    public final Context getContext() {
        return context;
    }

    public final View getRootView() {
        return rootView;
    }

    private final SparseArray<View> viewCache;

    public BaseViewHolder(Context context) {
        this.context = context;
        this.viewCache = new SparseArray();
    }

    // Returns the cached view if present, otherwise looks it up in the root view
    protected final <T extends View> T findView(int resId) {
        View cacheView = this.viewCache.get(resId);
        return (T) (cacheView != null?cacheView:this.rootView.findViewById(resId));
    }

    protected abstract int getLayoutId();

    public abstract BaseViewHolder<Model> createHolder();

    public abstract void bind(Model model, int position);

    public final void inflate2(ViewGroup viewGroup) {
            if (this.rootView == null) {
                // Inflates only while rootView is null, so later calls keep the first view;
                // attachToRoot is false, so viewGroup only supplies layout params.
                this.rootView = LayoutInflater.from(this.context).inflate(getLayoutId(), viewGroup, false);
            }
    }

    public abstract void recycle();
}
