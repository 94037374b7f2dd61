package cn.prilafen.cloan.ui.listener;

public interface ItemClickListener<T> {

    void onItemClick(T item, int position);
}
