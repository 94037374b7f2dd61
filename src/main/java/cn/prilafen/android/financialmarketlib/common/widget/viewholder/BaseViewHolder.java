package cn.prilafen.android.financialmarketlib.common.widget.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项：getLayoutId 的布局填充后 initViews 找到各 View，bindData 按位置绑定数据。
 * 适配器拿一个原型，用 createViewHolder 为每一行造新的一个。
 */
public abstract class BaseViewHolder<T> {

    protected Context context;

    protected View rootView;

    public BaseViewHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    protected abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bindData(T data, int position);

    public abstract BaseViewHolder<T> createViewHolder();

    /**
     * 填充布局并找到各 View（只做一次）
     */
    public View inflate(ViewGroup parent) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            initViews();
        }
        return rootView;
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }
}
