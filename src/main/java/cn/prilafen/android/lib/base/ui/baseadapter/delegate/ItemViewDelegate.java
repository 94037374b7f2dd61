package cn.prilafen.android.lib.base.ui.baseadapter.delegate;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;

/**
 * One kind of row of a {@code MultiItemTypeAdapter}: its layout, which items it shows and how it
 * binds them.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(BaseViewHolder2 holder, T t, int position);
}
