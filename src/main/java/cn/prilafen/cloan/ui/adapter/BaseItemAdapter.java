package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.cloan.ui.commonview.IAdapterView;
import cn.prilafen.cloan.ui.listener.ItemClickListener;

import java.util.List;

/**
 * 列表适配器：每行是子类给的 IAdapterView，绑定交给它；点一行回调 ItemClickListener
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List items;
    /** 需要突出显示的一行，-1 为无 */
    public int highlightPosition = -1;
    private ItemClickListener listener;

    public BaseItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    protected abstract IAdapterView createItemView(Context context);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (View) createItemView(context);
        // 竖排的行占满宽度，横排的行按内容
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        boolean horizontal = layoutManager != null && layoutManager.canScrollHorizontally();
        view.setLayoutParams(new RecyclerView.LayoutParams(
                horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Object item = items.get(position);
        ((IAdapterView) holder.itemView).bind(item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
