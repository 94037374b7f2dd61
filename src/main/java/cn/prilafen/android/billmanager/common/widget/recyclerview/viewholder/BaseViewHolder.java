package cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a list: its layout (getRootViewId), the lookup of its views (onCreateView, after
 * the layout is inflated) and the binding of an item (setData). The adapters make a row per
 * view holder from a prototype through getInstance.
 */
public abstract class BaseViewHolder<T> {

    protected final Context mContext;
    protected View rootView;

    public BaseViewHolder(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Inflates the row's layout for parent, without attaching it.
     */
    public void initview(ViewGroup parent) {
        rootView = LayoutInflater.from(mContext).inflate(getRootViewId(), parent, false);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract int getRootViewId();

    public abstract void onCreateView();

    public abstract void setData(T data, int position);

    public abstract BaseViewHolder<T> getInstance();
}
