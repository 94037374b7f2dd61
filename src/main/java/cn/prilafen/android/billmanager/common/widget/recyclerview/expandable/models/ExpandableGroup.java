package cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models;

import java.util.List;

/**
 * A group row (its data) with the child rows it opens to.
 */
public class ExpandableGroup<G, C> {

    private final G data;
    private final List<C> items;

    public ExpandableGroup(G data, List<C> items) {
        this.data = data;
        this.items = items;
    }

    public G getData() {
        return data;
    }

    public List<C> getItems() {
        return items;
    }

    public int getItemCount() {
        return getItems() == null ? 0 : getItems().size();
    }
}
