/*
 * Row view holding a label, an optional icon and a Switch whose state is exchanged as the strings
 * "true" and "false". A tap anywhere on the row toggles the switch, so the whole row acts as the
 * toggle target.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SettingSwitchView extends LinearLayout implements View.OnClickListener {
    private TextView tvLabel;
    private Switch swValue;
    private ImageView imgIcon;

    public SettingSwitchView(Context context) {
        super(context);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes2.bm_switch_item, null);
        tvLabel = (TextView) view.findViewById(IdRes2.bm_tv_item_name);
        swValue = (Switch) view.findViewById(IdRes2.bm_switch);
        imgIcon = (ImageView) view.findViewById(IdRes2.bm_img_label_icon);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Row taps go to onClick, which flips the switch.
        setOnClickListener(this);
    }

    public void setImgIcon(int iconRes) {
        if (iconRes != 0) {
            imgIcon.setImageResource(iconRes);
            imgIcon.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(GONE);
        }
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setEnable(boolean enable) {
    }

    public String getViewValue() {
        // Yields "true" or "false".
        return String.valueOf(swValue.isChecked());
    }

    public void setViewValue(String value) {
        // Boolean.valueOf is true only for "true" in any letter case; null or any other string,
        // such as "1" or "yes", unchecks the switch.
        swValue.setChecked(Boolean.valueOf(value));
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        swValue.toggle();
        NBSActionInstrumentation.onClickEventExit();
    }
}
