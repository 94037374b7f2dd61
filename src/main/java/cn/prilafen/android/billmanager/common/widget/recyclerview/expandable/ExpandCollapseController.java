/*
 * Toggles a group's expanded flag in the shared ExpandableList and reports the change to a
 * listener. Both toggle paths turn their input into an ExpandableListPosition first, then flip
 * expandedGroupIndexes at that group index. The listener receives the flat index of the group's
 * first child row and the group's child count. In the adapter shown, the listener uses these to
 * refresh the group row and insert or remove the child rows.
 */
package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.listeners.ExpandCollapseListener;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableList;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableListPosition;

public class ExpandCollapseController {

  /**
   * Shared with the adapter; this class writes expandedGroupIndexes directly.
   */
  private ExpandableList expandableList;
  /**
   * May be null, in which case state changes without any notification.
   */
  private ExpandCollapseListener listener;

  public ExpandCollapseController(ExpandableList expandableList,
      ExpandCollapseListener listener) {
    this.expandableList = expandableList;
    this.listener = listener;
  }

  public boolean isGroupExpanded(ExpandableGroup group) {
    // indexOf relies on equals; a group that is not in the list gives -1, and reading the array
    // then throws ArrayIndexOutOfBoundsException.
    int groupIndex = expandableList.groups.indexOf(group);
    return expandableList.expandedGroupIndexes[groupIndex];
  }

  public boolean isGroupExpanded(int position) {
    ExpandableListPosition elp = expandableList.getUnflattenedPosition(position);
    return expandableList.expandedGroupIndexes[elp.groupPos];
  }

  /**
   * Collapses and expand the group provided depending on the group's state if the group is currently
   * collapsed it will be expanded and if it is expanded it will be collapsed.
   *
   * @param flatPos The group's index in the flattened list.
   * @return If the group was expanded or not.
   */
  public boolean toggleGroup(int flatPos) {
    ExpandableListPosition elp = expandableList.getUnflattenedPosition(flatPos);
    boolean expanded = expandableList.expandedGroupIndexes[elp.groupPos];
    if (expanded) {
      collapseGroup(elp);
    } else {
      expandGroup(elp);
    }
    // Returns the state before the toggle, so true means the group has just been collapsed.
    return expanded;
  }

  public boolean toggleGroup(ExpandableGroup group) {
    // Flattens the group, then unflattens it again to get its position object.
    int flatPos = expandableList.getFlattenedGroupIndex(group);
    ExpandableListPosition elp = expandableList.getUnflattenedPosition(flatPos);
    boolean expanded = expandableList.expandedGroupIndexes[elp.groupPos];
    if (expanded) {
      collapseGroup(elp);
    } else {
      expandGroup(elp);
    }
    return expanded;
  }

  private void collapseGroup(ExpandableListPosition elp) {
    // The flag is flipped before the listener runs, so the visible item count the listener reads
    // already reflects the change.
    expandableList.expandedGroupIndexes[elp.groupPos] = false;

    if (listener != null) {
      // Adding 1 points at the first child row; for a group at flat position 3, children start at
      // 4.
      int groupFlatIndex = expandableList.getFlattenedGroupIndex(elp) + 1;
      listener.onGroupCollapsed(groupFlatIndex,
          expandableList.groups.get(elp.groupPos).getItemCount());
    }
  }

  private void expandGroup(ExpandableListPosition elp) {
    expandableList.expandedGroupIndexes[elp.groupPos] = true;

    if (listener != null) {
      int groupFlatIndex = expandableList.getFlattenedGroupIndex(elp) + 1;
      listener
          .onGroupExpanded(groupFlatIndex, expandableList.groups.get(elp.groupPos).getItemCount());
    }
  }
}
