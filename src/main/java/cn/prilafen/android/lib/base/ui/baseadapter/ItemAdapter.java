/*
 * Turns MultiItemTypeAdapter into a single-layout adapter. The constructor registers one delegate
 * that claims every item at every position, inflates layoutId and passes binding on to the
 * subclass's convert.
 */
package cn.prilafen.android.lib.base.ui.baseadapter;

import android.content.Context;

import cn.prilafen.android.lib.base.ui.baseadapter.delegate.ItemViewDelegate;

import java.util.List;

public abstract class ItemAdapter<T> extends MultiItemTypeAdapter<T> {
    public ItemAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(BaseViewHolder2 holder, T t, int position) {
                ItemAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Subclasses fill each row here; it is the only binding step, because the single delegate
     * matches all items.
     */
    @Override
    protected abstract void convert(BaseViewHolder2 holder, T t, int position);
}
