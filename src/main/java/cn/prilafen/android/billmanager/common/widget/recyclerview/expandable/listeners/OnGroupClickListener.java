package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.listeners;

/**
 * A group row was tapped; returns whether the group was open before.
 */
public interface OnGroupClickListener {

    boolean onGroupClick(int flatPos);
}
