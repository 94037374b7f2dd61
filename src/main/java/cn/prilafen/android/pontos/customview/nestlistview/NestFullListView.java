package cn.prilafen.android.pontos.customview.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌在外层列表中的全展开列表：每条数据一行，全部直接作为子 View 排列（不回收），updateUI 重新绑定
 */
public class NestFullListView extends LinearLayout {

    private NestFullListViewAdapter adapter;
    private final List<NestFullViewHolder> holders = new ArrayList<>();

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        this.adapter = adapter;
        updateUI();
    }

    /**
     * 行数与数据对齐：多余的行移除，不足的行补上，然后逐行绑定
     */
    public void updateUI() {
        if (adapter == null) {
            removeAllViews();
            holders.clear();
            return;
        }
        List datas = adapter.getDatas();
        int count = datas == null ? 0 : datas.size();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).getConvertView());
        }
        for (int i = 0; i < count; i++) {
            NestFullViewHolder holder;
            if (i < holders.size()) {
                holder = holders.get(i);
            } else {
                View row = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
                holder = new NestFullViewHolder(row);
                holders.add(holder);
                addView(row);
            }
            adapter.onBind(i, datas.get(i), holder);
        }
    }
}
