package cn.prilafen.android.trip.adapter.baseadapter;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的列表 Adapter
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
