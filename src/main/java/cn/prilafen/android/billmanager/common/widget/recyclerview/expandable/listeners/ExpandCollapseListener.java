package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.listeners;

/**
 * Told which flat rows a group's opening inserted or its closing removed.
 */
public interface ExpandCollapseListener {

    void onGroupExpanded(int positionStart, int itemCount);

    void onGroupCollapsed(int positionStart, int itemCount);
}
