package cn.prilafen.tqh.ui.commonview;

/**
 * 列表条目控件：把一条数据显示出来
 */
public interface IAdapterView<T> {

    void bind(T bean, int position);
}
