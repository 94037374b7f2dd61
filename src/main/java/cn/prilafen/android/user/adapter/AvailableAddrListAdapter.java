/*
 * Lists PoiItem search results in a RecyclerView and always adds one extra "not found" row at the
 * end. getItemCount adds one to the result count, getItemViewType marks that last position as type
 * 1, and createHolder and bindHolder choose the layout and text by type. Every row's layout view
 * uses this adapter as its click listener and keeps its position in its tag. From that tag,
 * onClick reports either the chosen PoiItem or a tap on the last row to the SelectListener.
 * showFirstMarker controls the locate icon on the first row.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.user.resource.R2;

import com.amap.api.services.core.PoiItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class AvailableAddrListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<PoiItem> items;

    public AvailableAddrListAdapter(Context context) {

        this.context = context;
    }

    /**
     * The list is stored as given; null is allowed and leaves only the last row.
     */
    public void setItems(List<PoiItem> items) {

        this.items = items;
        notifyDataSetChanged();
    }
    private SelectListener listener;
    /**
     * When true, the first row shows the locate icon and the other rows keep its space with
     * INVISIBLE; when false, the icon is GONE on every row.
     */
    private boolean showFirstMarker = false;

    public void setSelectListener(SelectListener listener) {

        this.listener = listener;
    }

    /**
     * Type 0 inflates the result row and type 1 the last row; both layouts need the same view ids,
     * since a single holder class looks them all up.
     */
    public AddrViewHolder createHolder(ViewGroup parent, int type) {

        AddrViewHolder holder;
        if(type == 0){
            holder = new AddrViewHolder(LayoutInflater.from(context).inflate(R2.Layout.user_available_addr_item, parent, false));
            holder.itemLayout.setOnClickListener(this);
        }else{
            holder = new AddrViewHolder(LayoutInflater.from(context).inflate(R2.Layout.user_available_addr_none_item, parent, false));
            holder.itemLayout.setOnClickListener(this);
        }
        return holder;
    }

    public void bindHolder(AddrViewHolder holder, int position) {

        if(getItemViewType(position) == 0){
            if(items == null || items.isEmpty())
                return;
            PoiItem item = items.get(position);
            if(item == null)
                return;
            //区别第一个标头
            if(position == 0 && showFirstMarker){
                holder.locateIcon.setVisibility(View.VISIBLE);
            } else {
                if(showFirstMarker)
                    holder.locateIcon.setVisibility(View.INVISIBLE);
                else holder.locateIcon.setVisibility(View.GONE);
            }
            holder.titleView.setText(item.getTitle());
            holder.detailView.setText(item.getSnippet());
            // onClick reads this position back and casts it to int.
            holder.itemLayout.setTag(position);

        }else{
            //区别第一个标头
            if(position == 0 && showFirstMarker){
                holder.locateIcon.setVisibility(View.VISIBLE);
            } else {
                if(showFirstMarker)
                    holder.locateIcon.setVisibility(View.INVISIBLE);
                else holder.locateIcon.setVisibility(View.GONE);
            }
            holder.titleView.setText(context.getString(R2.StringRes2.user_address_not_found));
            holder.detailView.setText(context.getString(R2.StringRes2.user_address_not_found_hint));
            holder.itemLayout.setTag(position);
        }
    }

    @Override
    public int getItemCount() {

        // For example, three results give a count of 4: positions 0 to 2 are results and position
        // 3 is the last row; with null items the count is 1.
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last position is type 1, and every earlier position indexes straight into
        // items.
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // bindHolder set the tag as an Integer, and it is unboxed here; with no listener set, a
        // click does nothing.
        int pos = (int)v.getTag();
        if(listener != null){
            if(getItemViewType(pos) == 0){
                listener.onItemSelected(items.get(pos));
            }else{
                listener.onNoneClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected class AddrViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView detailView;
        public RelativeLayout itemLayout;
        public ImageView locateIcon;

        public AddrViewHolder(View itemView) {

            super(itemView);
            titleView = (TextView)itemView.findViewById(R2.Id.tv_title);
            detailView = (TextView)itemView.findViewById(R2.Id.tv_detail);
            itemLayout = (RelativeLayout)itemView.findViewById(R2.Id.ll_addr_item);
            locateIcon = (ImageView)itemView.findViewById(R2.Id.iv_locate);
        }
    }

    public interface SelectListener {

        public void onNoneClick();

        public void onItemSelected(PoiItem item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((AddrViewHolder)holder, position);
    }

    /**
     * Takes effect on the next bind; this setter does not refresh the list.
     */
    public void setShowFirstMarker(boolean showFirstMarker){
        this.showFirstMarker = showFirstMarker;
    }
}
