package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;

/**
 * The title bar of the bill manager's MVP screens (BMTitleView's bar).
 */
public class BmTitleView extends BMTitleView {
    private TextView rightText;

    public BmTitleView(Context context) {
        super(context);
    }

    /**
     * Hides the line under the bar (when the bar has one). Call after attachTo.
     */
    public void hideLine() {
        View line = getView().findViewById(AppResources.id.bm_view_line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * The back icon's image. Call after attachTo.
     */
    public void setImageBackIconRes(int iconRes) {
        ((ImageView) getBackView()).setImageResource(iconRes);
    }

    /**
     * The bar holds nothing to release; the screen's views go with it.
     */
    public void onDestory() {
    }

    /**
     * The text button at the right end of the bar, added to the bar on first use. Call after attachTo.
     */
    public View getRightText() {
        if (rightText == null) {
            ViewGroup bar = (ViewGroup) getBackView().getParent();
            rightText = new TextView(bar.getContext());
            bar.addView(rightText);
        }
        return rightText;
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView view = (TextView) getRightText();
        view.setText(text);
        view.setOnClickListener(listener);
        view.setVisibility(View.VISIBLE);
    }
}
