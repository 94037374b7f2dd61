package cn.prilafen.android.billmanager.common.widget.recyclerview;

import android.view.ViewGroup;

import java.util.List;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.ExpandableRecyclerViewAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.BaseGroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.ChildViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.viewholders.GroupViewHolder;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;

/**
 * An expandable list whose groups are the items of the list (each an ExpandableGroup) and whose
 * children are the group's items. A group row is a copy of the group view holder, which is given
 * the group itself and shows whether it is open; a child row is a copy of the child view holder,
 * given the child item.
 */
public class CommonExpandableRcvAdapter<T> extends ExpandableRecyclerViewAdapter {

    private final BaseGroupViewHolder groupPrototype;
    private final BaseViewHolder childPrototype;

    @SuppressWarnings("unchecked")
    public CommonExpandableRcvAdapter(List<T> groups, BaseGroupViewHolder groupPrototype, BaseViewHolder childPrototype) {
        super((List<? extends ExpandableGroup>) groups);
        this.groupPrototype = groupPrototype;
        this.childPrototype = childPrototype;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        BaseGroupViewHolder row = (BaseGroupViewHolder) groupPrototype.getInstance();
        row.initview(parent);
        row.onCreateView();
        return new GroupRow(row);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder row = childPrototype.getInstance();
        row.initview(parent);
        row.onCreateView();
        return new ChildRow(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        ((ChildRow) holder).row.setData(group.getItems().get(childIndex), childIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        ((GroupRow) holder).row.setData(group, getGroups().indexOf(group));
    }

    static class GroupRow extends GroupViewHolder {
        final BaseGroupViewHolder row;

        GroupRow(BaseGroupViewHolder row) {
            super(row.getRootView());
            this.row = row;
        }

        @Override
        public void expand() {
            row.expand();
        }

        @Override
        public void collapse() {
            row.collapse();
        }
    }

    static class ChildRow extends ChildViewHolder {
        final BaseViewHolder row;

        ChildRow(BaseViewHolder row) {
            super(row.getRootView());
            this.row = row;
        }
    }
}
