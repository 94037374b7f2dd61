package cn.prilafen.android.pontos.customview.nestlistview;

import java.util.List;

/**
 * NestFullListView 的数据与行布局；onBind 把第 pos 条数据绑定到一行
 */
public abstract class NestFullListViewAdapter<T> {

    private final int itemLayoutId;
    private List<T> datas;

    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        this.itemLayoutId = itemLayoutId;
        this.datas = datas;
    }

    public abstract void onBind(int pos, T bean, NestFullViewHolder holder);

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }
}
