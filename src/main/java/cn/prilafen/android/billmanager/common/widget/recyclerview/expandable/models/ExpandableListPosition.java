package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models;

/**
 * Where a row of the flat list stands in the groups: its group, and its child index (-1 for the
 * group row). type is CHILD (1) or GROUP (2), the adapter's view types.
 */
public class ExpandableListPosition {

    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public int groupPos;
    public int childPos;
    public int type;

    public ExpandableListPosition(int groupPos, int childPos, int type) {
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.type = type;
    }
}
