package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models;

import java.util.List;

/**
 * The groups of an expandable list and which of them are open, mapping between a row of the
 * flat list (a group row followed by its children when open) and its group and child.
 */
public class ExpandableList {

    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    /**
     * Keeps the open groups open after the groups changed; new groups start closed.
     */
    public void refreshGroupIndex() {
        boolean[] indexes = new boolean[groups.size()];
        System.arraycopy(expandedGroupIndexes, 0, indexes, 0, Math.min(indexes.length, expandedGroupIndexes.length));
        expandedGroupIndexes = indexes;
    }

    private int numberOfVisibleItemsInGroup(int group) {
        return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int remaining = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int size = numberOfVisibleItemsInGroup(i);
            if (remaining == 0) {
                return new ExpandableListPosition(i, -1, ExpandableListPosition.GROUP);
            } else if (remaining < size) {
                return new ExpandableListPosition(i, remaining - 1, ExpandableListPosition.CHILD);
            }
            remaining -= size;
        }
        throw new IndexOutOfBoundsException("no row " + flatPos);
    }

    public int getFlattenedGroupIndex(ExpandableListPosition position) {
        int flat = 0;
        for (int i = 0; i < position.groupPos; i++) {
            flat += numberOfVisibleItemsInGroup(i);
        }
        return flat;
    }

    public int getFlattenedGroupIndex(ExpandableGroup group) {
        return getFlattenedGroupIndex(new ExpandableListPosition(groups.indexOf(group), -1, ExpandableListPosition.GROUP));
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition position) {
        return groups.get(position.groupPos);
    }
}
