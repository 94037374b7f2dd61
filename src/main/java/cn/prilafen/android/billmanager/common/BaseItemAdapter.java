package cn.prilafen.android.billmanager.common;

/**
 * What the list adapters of the bill pages share: a tap on a row reports the row's position in
 * the adapter's list. BaseListAdapter (ListView/GridView) and BillTypeAdapter (RecyclerView) both
 * take this listener.
 */
public interface BaseItemAdapter {

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    void setOnItemClickListener(OnItemClickListener listener);
}
