package cn.prilafen.android.stages.event;

/**
 * 购物车勾选变了，isAllSelect 为是否全选
 */
public class StagesCartSelectEvent {
    public boolean isAllSelect;

    public StagesCartSelectEvent(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
    }
}
