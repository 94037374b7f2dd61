/*
 * Shows a list of AddressInfo entries, one reused row per address, with a selection mark, name,
 * phone, default and label tags, and a formatted address line. Each row is inflated once, and its
 * views are cached in a holder kept in the row's tag. Each row's edit icon uses this adapter as
 * its click listener. The icon's tag carries the address, so onClick can pass it to the registered
 * EditListener. setAddresses and clear change the backing list and refresh the view.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.user.resource.R2;
import cn.prilafen.android.user.util.AddressFormatter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AddressListAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<AddressInfo> addresses = new ArrayList<>();
    private EditListener editListener;

    public AddressListAdapter(Context context){
        this.context = context;
    }

    /**
     * A null list is ignored, so the current rows stay shown and no refresh happens.
     */
    public void setAddresses(List<AddressInfo> addresses){
        if(addresses != null){
            this.addresses = addresses;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list in place, so a list passed to setAddresses is emptied for its owner
     * too; an already empty list causes no refresh.
     */
    public void clear(){
        if(addresses != null && !addresses.isEmpty()){
            addresses.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    /**
     * Returns null for any out-of-range position instead of throwing, and getView relies on this
     * to skip binding.
     */
    public AddressInfo getAddress(int position) {
        if(addresses != null && position >= 0 && position < addresses.size())
            return addresses.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, so any recycled row can be reused for any position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        // The tag check handles a recycled view that was not built here; such a view is dropped
        // and a new row is inflated.
        if(convertView == null || !(convertView.getTag() instanceof AddressViewHolder)){
            holder = new AddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R2.Layout.user_list_item_address, null);
            holder.checkBox = (ImageView)convertView.findViewById(R2.Id.iv_checkbox);
            holder.nameView = (TextView)convertView.findViewById(R2.Id.tv_address_name);
            holder.phoneView = (TextView)convertView.findViewById(R2.Id.tv_address_phone_number);
            holder.defaultTag = (TextView)convertView.findViewById(R2.Id.default_tag);
            holder.addressTag = (TextView)convertView.findViewById(R2.Id.address_tag);
            holder.addressView = (TextView)convertView.findViewById(R2.Id.tv_address_detail);
            holder.editView = (ImageView)convertView.findViewById(R2.Id.tv_edit);
            // The listener is attached only when the row is inflated; the address it acts on comes
            // from the tag set on every bind below.
            holder.editView.setOnClickListener(this);
            convertView.setTag(holder);
        }else{
            holder = (AddressViewHolder)convertView.getTag();
        }
        AddressInfo address = getAddress(position);
        if(address != null){
            holder.checkBox.setVisibility(address.isSelected ? View.VISIBLE : View.GONE);
            holder.nameView.setText(address.name);
            holder.phoneView.setText(address.mobile);
            holder.defaultTag.setVisibility(address.defaultFlag == 1 ? View.VISIBLE : View.GONE);
            if (!address.label.isEmpty()) {
                holder.addressTag.setVisibility(View.VISIBLE);
                holder.addressTag.setText(address.label);
            } else {
                holder.addressTag.setVisibility(View.GONE);
            }

            // Tagging the icon with the current address lets a recycled row report the right entry
            // when clicked.
            holder.editView.setTag(address);
            StringBuilder addressStr = new StringBuilder();
            // When the province and city names match, the city is left out, so province X, city X,
            // district D and street S give "X D S"; otherwise AddressFormatter builds the text.
            if (address != null && !TextUtils.isEmpty(address.provinceName) && !TextUtils.isEmpty(address.cityName) && address.provinceName.equals(address.cityName)) {
                addressStr.append(address.provinceName + " " + address.districtName + " " + address.address);
            } else {
                addressStr.append(AddressFormatter.format(address));
            }
            holder.addressView.setText(addressStr.toString());
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        Object tag = view.getTag();
        // Clicks on views without an AddressInfo tag are dropped, but the instrumentation exit
        // call still runs first so the enter and exit calls stay paired.
        if(tag == null || !(tag instanceof AddressInfo)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AddressInfo address = (AddressInfo)tag;
        if(id == R2.Id.tv_edit){
            editListener.onEditClick(address);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class AddressViewHolder {
        ImageView checkBox;
        TextView nameView;
        TextView phoneView;
        TextView defaultTag;
        TextView addressTag;
        TextView addressView;
        ImageView editView;
    }

    public void setEditListener(EditListener listener){
        this.editListener = listener;
    }

    public interface EditListener{
        void onEditClick(AddressInfo address);
    }
}
