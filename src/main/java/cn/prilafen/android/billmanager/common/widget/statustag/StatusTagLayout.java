package cn.prilafen.android.billmanager.common.widget.statustag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.prilafen.android.billmanager.model.bean.type.StatusTag;

/**
 * The steps of a repayment side by side: each with its icon, title and time; the steps not yet
 * reached are greyed.
 */
public class StatusTagLayout extends LinearLayout {

    public StatusTagLayout(Context context) {
        this(context, null);
    }

    public StatusTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<StatusTag> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (StatusTag tag : tags) {
            LinearLayout step = new LinearLayout(getContext());
            step.setOrientation(VERTICAL);
            step.setGravity(Gravity.CENTER_HORIZONTAL);
            step.setAlpha(tag.isReached() ? 1f : 0.4f);

            ImageView icon = new ImageView(getContext());
            if (tag.iconRes != 0) {
                icon.setImageResource(tag.iconRes);
            }
            step.addView(icon);

            TextView title = new TextView(getContext());
            title.setText(tag.title);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            step.addView(title);

            TextView time = new TextView(getContext());
            time.setText(tag.time == null ? "" : tag.time);
            time.setTextColor(Color.GRAY);
            time.setGravity(Gravity.CENTER);
            step.addView(time);

            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
