/*
 * Feeds number keys to a list or grid view. Each cell is inflated once and then reused through a
 * view holder. On each bind a cell gets its background and either a label or an icon from its key
 * item, and a click reports the key's code to the single registered listener. Keys are only ever
 * appended, and each position doubles as the item id.
 */
package com.prilafen.keyboard.ui.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.keyboard.R;
import com.prilafen.keyboard.preview.KeyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class NumberAdapter extends BaseAdapter {

    private ArrayList<KeyItem> keys = new ArrayList<>();
    private Context context;
    private OnNumberClickListener clickListener;

    public NumberAdapter(Context context) {
        this.context = context;

    }

    /**
     * Only appends to the list; this method notifies no data observers, so a view already showing
     * the adapter is not told of the new key.
     */
    public void addKey(KeyItem key) {
        keys.add(key);
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return getKey(position);
    }

    public KeyItem getKey(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so it names the same key only while the key list is appended to and
        // never reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;

        // A null convertView means no recycled cell is available; otherwise the holder stored in
        // the view's tag is reused, which avoids repeating the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.number_item_layout, parent, false);
            holder = new ViewHolder2();
            holder.keyText = (TextView) convertView.findViewById(R.id.btn_keys);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.imgDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final KeyItem key = keys.get(position);
        // For a null key the recycled cell keeps its previous background, text and click listener.
        if (key != null) {
            // A positive resource id selects a per-key background; zero or a negative value falls
            // back to the default cell selector.
            if (key.backgroundRes > 0) {
                convertView.setBackgroundResource(key.backgroundRes);
            } else {
                convertView.setBackgroundResource(R.drawable.number_cell_selector);
            }

            // delete key shows an icon instead of a label
            if (key.code == 16385) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.keyText.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                holder.keyText.setVisibility(View.VISIBLE);
                holder.keyText.setText(keys.get(position).label);
            }
            // The listener is reset on every bind so that a recycled cell reports this position's
            // key rather than the key it showed before. If no listener is set at click time, the
            // click does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (clickListener != null) {
                        clickListener.onKeyClick(key.code);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    public final class ViewHolder2 {
        public TextView keyText;
        public ImageView deleteIcon;
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnNumberClickListener {
        void onKeyClick(int code);
    }

}
