package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The actions under a swiped bill card: delete, mark paid, mark unpaid and mark partly paid.
 */
public class BillToolBarView extends LinearLayout {
    private final TextView markPartialView;
    private final TextView markClearView;
    private final TextView markUnclearView;
    private final TextView deleteView;

    public BillToolBarView(Context context) {
        this(context, null);
    }

    public BillToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        markPartialView = action("标记还部分", 0xff4a90e2);
        markClearView = action("标记已还清", 0xff8fd40a);
        markUnclearView = action("标记未还清", 0xfff5a623);
        deleteView = action("删除", 0xffff5827);
    }

    private TextView action(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xffffffff);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setOnDeleteClick(OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }

    public void setOnMarkClearClick(OnClickListener listener) {
        markClearView.setOnClickListener(listener);
    }

    public void setOnMarkUnClearClick(OnClickListener listener) {
        markUnclearView.setOnClickListener(listener);
    }

    public void setOntMarkPartialClick(OnClickListener listener) {
        markPartialView.setOnClickListener(listener);
    }

    public void markPartialVisible(boolean visible) {
        markPartialView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void markClearVisible(boolean visible) {
        markClearView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void markUnclearVisible(boolean visible) {
        markUnclearView.setVisibility(visible ? VISIBLE : GONE);
    }
}
