package cn.prilafen.cloan.ui.commonview.expandablerecyclerview.bean;

/**
 * 可展开列表的一组：组数据、展开后显示的子内容、是否展开
 */
public class RecyclerViewData<G, C> {

    public G groupData;
    public C childData;
    public boolean isExpand;

    public RecyclerViewData(G groupData, C childData, boolean isExpand) {
        this.groupData = groupData;
        this.childData = childData;
        this.isExpand = isExpand;
    }
}
