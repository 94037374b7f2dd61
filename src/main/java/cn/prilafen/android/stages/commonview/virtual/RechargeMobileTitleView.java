package cn.prilafen.android.stages.commonview.virtual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 话费/流量页签：选中时文字加粗变红
 */
public class RechargeMobileTitleView extends CommonPagerTitleView {

    public RechargeMobileTitleView(Context context) {
        super(context);
    }

    public void setText(String text) {
        TextView textView = findText(this);
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        style(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        style(false);
    }

    private void style(boolean selected) {
        TextView textView = findText(this);
        if (textView != null) {
            textView.setTextColor(selected ? 0xFFFD5548 : 0xFF333333);
            textView.getPaint().setFakeBoldText(selected);
            textView.invalidate();
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
