/*
 * Adapts a list of brand items to list-view rows, each showing the brand name in one text view.
 * Row views are recycled through a holder kept in the view's tag, and a display analytics event is
 * sent each time a row is bound.
 */
package cn.prilafen.android.stages.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.model.BrandItem;
import cn.prilafen.android.stages.util.TextViewUtil;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {
    Context context;
    List<BrandItem> items;
    LayoutInflater inflater;

    public BrandListAdapter(Context context, List<BrandItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns 0 when the list is null, so an adapter built without data shows no rows.
     */
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The row position doubles as the id, so ids change whenever the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in. The holder is stored as the
        // view's tag so later binds reuse its found text view instead of searching the view tree
        // again.
        if (convertView == null) {
            convertView = inflater.inflate(StagesResources.Layout.stages_search_result_brand_item_view,null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        BrandItem item = (BrandItem) getItem(i);
        if (item != null) {
            // A show event goes out on every bind, including rebinds of recycled rows, so
            // scrolling back to a row reports it again. The position goes through formatFourDigits
            // for the first argument, and the brand id is sent as a JSON pair along with the
            // item's scm.
            StatHelper.sendEvent2(""+ TextViewUtil.formatFourDigits(i),1,
                    context.getString(StagesResources.StringRes2.stages_statics_brand_selection_show),0,
                    TextViewUtil.toJsonPair("brandId", item.id),item.scm);
            holder.nameText.setText(item.name);
        }
        return convertView;
    }

    public static class ItemViewHolder {
        public TextView nameText;

        public ItemViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(StagesResources.Id.text_content);
        }
    }
}
