/*
 * List adapter that shows a bank name and logo per row from bankList. Rows are reused through a
 * BankViewHolder stored in each row's tag. Nothing in this class adds to bankList, which starts
 * empty.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.BankInfo;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Starts as a non-null empty list, so getCount returns 0 rather than throwing.
     */
    private List<BankInfo> bankList = new ArrayList<>();

    public BankListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder holder;
        View view;
        // A fresh row is inflated and its holder saved in the tag; a recycled row reuses the
        // holder from its tag. Inflating with a null parent means the root's layout params from
        // the XML are ignored.
        if (convertView == null) {
            holder = new BankViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.dnh_item_bank, null);
            holder.name = (TextView) view.findViewById(R.id.tv_bank_name);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.img_bank_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BankViewHolder) convertView.getTag();
        }
        BankInfo bankInfo = bankList.get(position);
        // Name and logo are set only for a bank with a non-empty name. Otherwise the row's
        // name and logo are cleared.
        if (bankInfo != null && !TextUtils.isEmpty(bankInfo.bankName)){
            holder.name.setText(bankInfo.bankName);
            holder.icon.setImageURI(bankInfo.bankLogo);
        } else {
            // Clearing matters because a recycled row would otherwise keep the previous bank's
            // name and logo.
            holder.name.setText("");
            holder.icon.setImageURI((Uri) null);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Inner class that holds the two child views of a row, looked up once per inflated row.
     */
    public class BankViewHolder {
        TextView name;
        SimpleDraweeView icon;
    }
}
