package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.listeners.ExpandCollapseListener;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.listeners.GroupExpandCollapseListener;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.listeners.OnGroupClickListener;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableList;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableListPosition;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.ChildViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.GroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.utils.HeaderAndFooterWrapper;
import cn.prilafen.android.lib.base.common.util.Logger;

import java.util.List;

/**
 * Flattens the groups, plus the children of expanded groups, into one list. View type 1 is a child
 * and 2 is a group. When wrapped in a HeaderAndFooterWrapper, setRealAdapter must be given the
 * wrapper so notifications use positions shifted by its headers.
 */
public abstract class ExpandableRecyclerViewAdapter<GroupModel, ChildModel> extends
        BaseLoadMoreAdapter implements ExpandCollapseListener,
        OnGroupClickListener {

    private static final String EXPAND_STATE_MAP
            = "expandable_recyclerview_adapter_expand_state_map";

    private GroupExpandCollapseListener expandCollapseListener;
    private OnGroupClickListener groupClickListener;

    protected ExpandableList expandableList;
    private ExpandCollapseController expandCollapseController;
    private boolean isGroupClickable = true;

    // 接收刷新通知的适配器，可能是外层的 HeaderAndFooterWrapper
    private RecyclerView.Adapter realAdapter = ExpandableRecyclerViewAdapter.this;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup<GroupModel,  ChildModel>> groups) {

        expandableList = new ExpandableList(groups);
        expandCollapseController = new ExpandCollapseController(expandableList, this);
        // Whenever notifyDataSetChanged is called on this adapter, the group index is rebuilt so
        // counts follow changes to the groups list.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                expandableList.refreshGroupIndex();
                super.onChanged();
            }
        });
    }

    /**
     * Call after the groups list changes. It rebuilds the index, refreshes through realAdapter so
     * a wrapper's headers are counted, and calls finishLoadmore.
     */
    public void refreshSize(){
        expandableList.refreshGroupIndex();
        realAdapter.notifyDataSetChanged();
        finishLoadmore();
    }

    /**
     * Without this, notifications go to this adapter with positions that ignore any wrapper
     * headers.
     */
    public void setRealAdapter(RecyclerView.Adapter adapter){
        this.realAdapter = adapter;
    }

    /**
     * Abstract GroupModel of {@link ExpandableRecyclerViewAdapter}, this should be called
     * inside the {@link RecyclerView}'s createViewHolder method.
     */
    public abstract GroupViewHolder<GroupModel> onCreateGroupViewHolder(ViewGroup parent, int viewType);

    /**
     * Abstract ChildModel of {@link ExpandableRecyclerViewAdapter}, this should be called
     * inside the {@link RecyclerView}'s createViewHolder method.
     */
    public abstract ChildViewHolder<ChildModel> onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * Abstract method for binding data to the already inflated {@link ChildViewHolder} instances.
     * Implementations of this method will usually use the provided array of Child items to find the
     * appropriate child at the given childPosition.
     */
    public abstract void onBindChildViewHolder(ChildViewHolder<ChildModel> holder,
                                               int flatPosition,
                                               ExpandableGroup<GroupModel,  ChildModel> group,
                                               int childIndex);

    /**
     * Abstract method for binding data to the already inflated {@link GroupViewHolder} instances.
     * Implementations of this method will usually use the provided {@link ExpandableGroup}
     * to find the appropriate group at the given groupPosition.
     */
    public abstract void onBindGroupViewHolder(GroupViewHolder<GroupModel> holder,
                                               int flatPosition, ExpandableGroup<GroupModel,  ChildModel> group);


    /**
     * Implementation of {@link RecyclerView.Adapter}'s
     * {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)} method that can determine the
     * type of ViewHolder ({@link GroupViewHolder} or {@link ChildViewHolder}) to create based
     * on the viewType. This method calls the implementations of
     * {@link #onCreateGroupViewHolder(ViewGroup, int)} and {@link #onCreateChildViewHolder(ViewGroup, int)}.
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 为子项，2 为组
        switch (viewType) {
            case 1:
                return onCreateChildViewHolder(parent, viewType);
            case 2:
                GroupViewHolder<GroupModel>  groupVh = onCreateGroupViewHolder(parent, viewType);
                // Only group holders get this adapter as their click listener, so tapping a child
                // never toggles anything.
                groupVh.setOnGroupClickListener(this);
                return groupVh;
            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    /**
     * Implementation of {@link RecyclerView.Adapter}'s
     * {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)} method that
     * determine the type of ViewHolder ({@link GroupViewHolder} or {@link ChildViewHolder})
     * that needs to be bound. This method calls the implementations of
     * {@link #onBindGroupViewHolder(GroupViewHolder, int, ExpandableGroup)}
     * and {@link #onBindChildViewHolder(ChildViewHolder, int, ExpandableGroup, int)}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ExpandableListPosition elp = expandableList.getUnflattenedPosition(position);
        ExpandableGroup expandableGroup = expandableList.getExpandableGroup(elp);

        // elp.type also drives getItemViewType, so each cast below matches the holder type created
        // for that position.
        switch (elp.type) {
            case 1:

                onBindChildViewHolder((ChildViewHolder) holder, position, expandableGroup,
                        elp.childPos);
                break;
            case 2:
                onBindGroupViewHolder((GroupViewHolder) holder, position, expandableGroup);
                // Expanded or collapsed state is reapplied on every bind because holders are
                // recycled between groups.
                if(isGroupExpanded(expandableGroup)){
                    ((GroupViewHolder) holder).expand();
                }else{
                    ((GroupViewHolder) holder).collapse();
                }
                break;
        }
    }

    /**
     * Returns the number of visible groups and visible children of visible groups. This value is
     * directly proportional to how many items are displayed in the list.
     *
     * @return Number of currently visible groups and their children.
     */
    @Override
    public int getItemCount() {
        // The count changes with every toggle, since children of collapsed groups are not counted.
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    /**
     * {@link ExpandCollapseListener} callback method called when a {@link ExpandableGroup} is being
     * expanded. Internally this triggers the insertion of the child items of the group.
     *
     * @param flatPos       The expanded group's flat position in the list of visible items.
     * @param itemCount     The number of children
     */
    @Override
    public void onGroupExpanded(int flatPos, int itemCount) {
        // flatPos is the first child slot, so flatPos - 1 is the group row. It is refreshed so its
        // look follows the new state.
        realAdapter.notifyItemChanged(flatPos - 1 + getHeaderCount());
        if (itemCount > 0) {
            // Children are inserted right after the group row, shifted by the wrapper's header
            // count. Example: a group at flat 3 gives flatPos 4; with 2 headers and 4 children,
            // positions 6 to 9 are inserted.
            realAdapter.notifyItemRangeInserted(flatPos + getHeaderCount(), itemCount);

            // The group listener is told only when the group has children.
            if (expandCollapseListener == null) {
                return;
            }

            // Because the group is already marked expanded, flatPos maps to its first child, and
            // groupPos identifies the group.
            int elpPos = expandableList.getUnflattenedPosition(flatPos).groupPos;
            expandCollapseListener.onGroupExpanded((ExpandableGroup<GroupModel,  ChildModel>) getGroups().get(elpPos));
        }
    }

    private int getHeaderCount() {
        if(realAdapter instanceof HeaderAndFooterWrapper){
            return ((HeaderAndFooterWrapper)realAdapter).getHeadersCount();
        }else{
            return 0;
        }
    }

    /**
     * {@link ExpandCollapseListener} callback method called when a {@link ExpandableGroup} is being
     * collapsed. Internally this triggers the removal of the child items of the group.
     *
     * @param flatPos         The collapsed group's flat position in the list of visible items
     * @param itemCount numbers of items collpased
     */
    @Override
    public void onGroupCollapsed(int flatPos, int itemCount) {
        realAdapter.notifyItemChanged(flatPos - 1 + getHeaderCount());

        if (itemCount > 0) {
            // The removed range starts just after the group row, shifted by the header count in
            // the same way as on insert.
            realAdapter.notifyItemRangeRemoved(flatPos + getHeaderCount(), itemCount);

            if (expandCollapseListener == null) {
                return;
            }

            int elpPos = expandableList.getUnflattenedPosition(flatPos - 1).groupPos;
            expandCollapseListener.onGroupCollapsed((ExpandableGroup<GroupModel,  ChildModel>) getGroups().get(elpPos));
        }
    }

    /**
     * {@link OnGroupClickListener} callback method used to determine if we should expand a group.
     *
     * @param flatPos The flat list position of the {@link ExpandableGroup} that was clicked on.
     * @return True if the group was expanded, false otherwise.
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        Logger.log("expand","onGroupClick" + flatPos);
        // When groups are not clickable, neither the click listener nor the toggle runs.
        if (isGroupClickable) {
            if (groupClickListener != null) {
                // The external listener runs before the toggle, so it sees the previous state. Its
                // return value is ignored.
                groupClickListener.onGroupClick(flatPos);
            }
            // Passes on the state before the toggle.
            return expandCollapseController.toggleGroup(flatPos);
        } else {
            return false;
        }

    }

    /**
     * @return true if the {@link ExpandableGroup} at the given flat position was expanded.
     */
    public boolean toggleGroup(int flatPos) {
        return expandCollapseController.toggleGroup(flatPos);
    }

    /**
     * @param group the group to expand or collapse
     * @return true if the {@link ExpandableGroup} was expanded.
     */
    public boolean toggleGroup(ExpandableGroup group) {
        return expandCollapseController.toggleGroup(group);
    }

    /**
     * Whether or not a specific {@link ExpandableGroup} is currently expanded.
     *
     * @param flatPos The flat list position of the {@link ExpandableGroup} to check for expansion
     * @return Whether or not the item is currently expanded.
     */
    public boolean isGroupExpanded(int flatPos) {
        return expandCollapseController.isGroupExpanded(flatPos);
    }

    /**
     * Whether or not a specific {@link ExpandableGroup} is currently expanded.
     *
     * @param group the group to check.
     * @return true if the group is expanded, false otherwise.
     */
    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandCollapseController.isGroupExpanded(group);
    }

    /**
     * Saves the expand/collapse states of the {@link ExpandableGroup}s into the given {@link Bundle}.
     *
     * @param savedInstanceState The {@link Bundle} the states are written to.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The flags are indexed by group position, so a restore only matches if the groups come
        // back in the same order.
        savedInstanceState.putBooleanArray(EXPAND_STATE_MAP,
                expandableList.expandedGroupIndexes);
    }

    /**
     * Restores the expand/collapse states of the {@link ExpandableGroup}s from the given
     * {@link Bundle}, if it holds them.
     *
     * @param savedInstanceState The {@link Bundle} the states are read from.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null
                || !savedInstanceState.containsKey(EXPAND_STATE_MAP)) {
            return;
        }
        // The saved array replaces the current one. Nothing is notified here, so the list shows
        // the restored state only after a refresh.
        expandableList.expandedGroupIndexes =
                savedInstanceState.getBooleanArray(EXPAND_STATE_MAP);
    }

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.groupClickListener = onGroupClickListener;
    }

    public void setOnGroupExpandCollapseListener(
            GroupExpandCollapseListener groupExpandCollapseListener) {
        this.expandCollapseListener = groupExpandCollapseListener;
    }

    public List<? extends ExpandableGroup> getGroups() {
        return expandableList.groups;
    }

    /**
     * 设置group 是否可以点击， 为true时 可点击并执行展开组或收起组。
     * @param isGroupClickable
     */
    public void setGroupClickable(boolean isGroupClickable) {
        this.isGroupClickable = isGroupClickable;
    }
}
