package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.listeners;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;

/**
 * Told which group was opened or closed.
 */
public interface GroupExpandCollapseListener {

    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
