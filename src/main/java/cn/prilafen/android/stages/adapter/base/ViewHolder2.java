package cn.prilafen.android.stages.adapter.base;

import android.content.Context;
import android.view.View;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;

/**
 * 列表项的视图持有者（RecyclerView 与 CommonAdapter2 共用）：按 id 取视图、设文字、显隐等
 */
public class ViewHolder2 extends BaseViewHolder2 {

    public ViewHolder2(Context context, View itemView) {
        super(context, itemView);
    }
}
