/*
 * Binds certification items into a grid backed by AbsListAdapter, showing each item's icon
 * resource, name and status string. The status text is colored by authState. Rows reuse the holder
 * stored in a recycled view's tag when one is there.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.customview.CertItemViewModel;

/**
 * 认证列表适配器
 */
public class CertItemAdapter extends AbsListAdapter<CertItemViewModel> {

    public CertItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call and is discarded when convertView already carries
        // one.
        ItemViewHolder holder = new ItemViewHolder();
        if (convertView != null && convertView.getTag() instanceof ItemViewHolder) {
            holder = (ItemViewHolder) convertView.getTag();

        } else {
            // Inflated with a null parent, so the root element's layout params are not resolved
            // against the grid.
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.cert_grid_item_cert, null);
            holder.iconView = (ImageView) convertView.findViewById(AppResources.IdRes2.iv_cert);
            holder.titleView = (TextView) convertView.findViewById(AppResources.IdRes2.tv_cert_title);
            holder.statusView = (TextView) convertView.findViewById(AppResources.IdRes2.tv_cert_status);
            convertView.setTag(holder);
        }

        final CertItemViewModel item = getItem(position);
        holder.iconView.setImageResource(item.resourceId);
        holder.titleView.setText(item.name);
        holder.statusView.setText(item.statusStr);
        // authState 1 gets cert_gray_6; every other state, including 0 and 4, gets cert_un_cert.
        holder.statusView.setTextColor(context.getResources().
                getColor(item.authState == 1 ? AppResources.ColorRes.cert_gray_6 : AppResources.ColorRes.cert_un_cert));
        return convertView;
    }

    static class ItemViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView statusView;
    }

}
