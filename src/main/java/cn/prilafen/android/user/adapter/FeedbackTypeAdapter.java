/*
 * Shows feedback categories as text items and marks the one at selectedPosition as selected so its
 * layout can style it. Both the list and the selection are set from outside, and each setter
 * redraws the list.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.android.user.resource.R2;
import cn.prilafen.android.user.model.FeedBackCateInfo;

import java.util.List;

public class FeedbackTypeAdapter extends BaseAdapter {
    private List<FeedBackCateInfo> cates;

    private Context context;

    /**
     * Defaults to 0, so the first category appears selected until this is set. It is an index, so
     * it keeps pointing at the same slot after setCates swaps the list.
     */
    private int selectedPosition;

    public FeedbackTypeAdapter(Context context) {
        this.context = context;
    }

    public void setCates(List<FeedBackCateInfo> cates) {
        this.cates = cates;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cates == null ? 0 : cates.size();
    }

    public FeedBackCateInfo getCateAt(int position) {
        // Returns null for any index outside the current list, including when cates is null.
        return position >= 0 && position < getCount() ? cates.get(position) : null;

    }

    @Override
    public Object getItem(int position) {
        return getCateAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the category's cateId as the item id rather than its position.
        return cates.get(position).cateId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R2.Layout.user_feedback_type, null);
            textView = (TextView) convertView.findViewById(R2.Id.tv_type);
            // The TextView itself is stored as the tag, so recycled rows skip the findViewById
            // call.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        if (cates != null) {
            textView.setText(cates.get(position).cateName);
            // Setting the selected state lets a state-based background or text color in the item
            // layout highlight the chosen row.
            textView.setSelected(selectedPosition == position);
        }
        return convertView;
    }
}
