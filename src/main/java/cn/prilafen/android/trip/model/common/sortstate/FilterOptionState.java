package cn.prilafen.android.trip.model.common.sortstate;

/**
 * 列表底部"筛选"的状态：是否选了筛选条件
 */
public enum FilterOptionState {
    NONE,
    SELECTED
}
