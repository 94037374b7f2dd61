package cn.prilafen.cloan.ui.commonview;

/**
 * BaseItemAdapter 的行视图：把一项数据显示出来
 */
public interface IAdapterView {

    void bind(Object item, int position);
}
