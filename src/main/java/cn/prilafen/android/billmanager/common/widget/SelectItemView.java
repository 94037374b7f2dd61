/*
 * Builds a list row by inflating a layout and adding it at full width to this LinearLayout. It
 * keeps the icon, label and hint views found by id so callers can fill them. Any layout passed in
 * must contain these ids, because the setters use the found views without null checks.
 */
package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;

public class SelectItemView extends LinearLayout {
    private TextView tvLabel;
    private TextView tvHint;
    private ImageView imgNext;
    private ImageView imgIcon;

    public SelectItemView(Context context) {
        this(context, AppResources.LayoutRes2.bm_item_bf_bill_detail);
    }

    public SelectItemView(Context context, int layout) {
        super(context);

        // Inflated without a parent, so layout attributes on the XML root are dropped. The row is
        // added across this view's width.
        View view = LayoutInflater.from(context).inflate(layout, null);
        imgNext = (ImageView) view.findViewById(AppResources.IdRes2.bm_img_scan);
        imgIcon = (ImageView) view.findViewById(AppResources.IdRes2.bm_img_icon);
        tvLabel = (TextView) view.findViewById(AppResources.IdRes2.bm_tv_item_name);
        tvHint = (TextView) view.findViewById(AppResources.IdRes2.bm_tv_item_value);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A resource id of 0 hides the icon, so the row collapses without leaving an empty gap; any
     * other id shows it.
     */
    public void setIcon(int resId) {
        if (resId != 0) {
            imgIcon.setImageResource(resId);
            imgIcon.setVisibility(View.VISIBLE);
        } else {
            imgIcon.setVisibility(View.GONE);
        }
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setHint(String hint) {
        tvHint.setText(hint);
    }
}
