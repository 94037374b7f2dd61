/*
 * Row view for a chosen value. It inflates the setting-item layout with a label, a value text and
 * an optional icon. It keeps the chosen object itself while showing its getName() in the value
 * text, whose hint shows until a non-null value is set.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.model.bean.IName;

public class SettingClickView<T extends IName> extends LinearLayout {
    private TextView tvLabel;
    private TextView tvValue;
    private ImageView imgIcon;
    private T t;

    public SettingClickView(Context context) {
        super(context);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added with full-size params, so the layout root's own
        // layout params are not applied.
        View view = inflater.inflate(LayoutRes2.bm_setting_item, null);
        tvLabel = (TextView) view.findViewById(IdRes2.bm_tv_item_name);
        tvValue = (TextView) view.findViewById(IdRes2.bm_tv_item_value);
        imgIcon = (ImageView) view.findViewById(IdRes2.bm_img_label_icon);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setImgIcon(int iconRes) {
        // Icon id 0 hides the icon and frees its space.
        if (iconRes != 0) {
            imgIcon.setImageResource(iconRes);
            imgIcon.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(GONE);
        }
    }

    public void setViewValue(T t) {
        // null is ignored, so the previous object and text stay.
        if (t != null) {
            this.t = t;
            tvValue.setText(t.getName());
        }
    }

    public T getViewValue() {
        return t;
    }

    public void setHint(String hint) {
        tvValue.setHint(hint);
    }

    public String getHint() {
        // The cast needs the hint to be a String instance; a null hint returns null.
        return (String) tvValue.getHint();
    }

    public void setHintColor(int color) {
        // color is a color resource id resolved through the view's resources, not a packed color
        // value.
        tvValue.setHintTextColor(getResources().getColor(color));
    }
}
