package cn.prilafen.android.financialmarketlib.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 一项认证资料：图标、名称与状态（0 未认证、1 已认证、其余审核中），整行可点
 */
public class ApplyInfoItem extends LinearLayout {

    private final SimpleDraweeView iconView;
    private final TextView titleView;
    private final TextView statusView;

    public ApplyInfoItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        iconView = new SimpleDraweeView(context);
        addView(iconView, new LayoutParams(pad * 2, pad * 2));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(pad, 0, pad, 0);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        statusView = new TextView(context);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            iconView.setImageURI(Uri.parse(url));
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setItemStatus(int status) {
        if (status == 0) {
            statusView.setText("去认证");
            statusView.setTextColor(Color.parseColor("#248AEF"));
        } else if (status == 1) {
            statusView.setText("已认证");
            statusView.setTextColor(Color.parseColor("#999999"));
        } else {
            statusView.setText("审核中");
            statusView.setTextColor(Color.parseColor("#FF8800"));
        }
    }
}
