package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A bill card of the bill home: the card's logo and name (with a "sample" watermark and the
 * update tag), the due state (a plain text, or the days left with the due date), three labelled
 * amounts and the card's button.
 */
public class BillItemCardView extends LinearLayout {
    private final SimpleDraweeView logoView;
    private final TextView nameView;
    private final TextView watermarkView;
    private final TextView updateTagView;
    private final TextView emptyView;
    private final TextView dayView;
    private final TextView dayUnitView;
    private final TextView dayDateView;
    private final TextView[] labelNames = new TextView[3];
    private final TextView[] labelValues = new TextView[3];
    private final TextView rightButton;

    public BillItemCardView(Context context) {
        this(context, null);
    }

    public BillItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);

        LinearLayout titleRow = row();
        logoView = new SimpleDraweeView(context);
        titleRow.addView(logoView, new LayoutParams(size, size));
        nameView = text(titleRow, 1);
        watermarkView = text(titleRow, 0);
        watermarkView.setText("示例");
        watermarkView.setVisibility(GONE);
        updateTagView = text(titleRow, 0);

        LinearLayout stateRow = row();
        emptyView = text(stateRow, 0);
        dayView = text(stateRow, 0);
        dayUnitView = text(stateRow, 0);
        dayDateView = text(stateRow, 1);
        rightButton = text(stateRow, 0);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setMinWidth(size * 3);
        rightButton.setMinHeight(size);

        LinearLayout labelRow = row();
        for (int i = 0; i < 3; i++) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            labelRow.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            labelNames[i] = text(column, 0);
            labelValues[i] = text(column, 0);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView text(LinearLayout parent, float weight) {
        TextView view = new TextView(getContext());
        view.setTextColor(0xff333333);
        parent.addView(view, weight > 0 ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setCardLogo(String url) {
        logoView.setImageURI(TextUtils.isEmpty(url) ? null : url);
    }

    public void setCardLogo(int resId) {
        logoView.setActualImageResource(resId);
    }

    public void setCardName(CharSequence name) {
        nameView.setText(name);
    }

    public void setWatermarkVisible(boolean visible) {
        watermarkView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUpdateTagVisible(boolean visible) {
        updateTagView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUpdateTagText(CharSequence text) {
        updateTagView.setText(text);
    }

    /**
     * Shows the due state as a plain text; the days-left line is hidden.
     */
    public void setEmptyText(CharSequence text) {
        emptyView.setText(text);
        showDays(false);
    }

    public void setEmptyTextColor(int color) {
        emptyView.setTextColor(color);
    }

    /**
     * Shows the days left, their unit and the due date in place of the plain text.
     */
    public void setDayText(String day, String unit, String date) {
        dayView.setText(day);
        dayUnitView.setText(unit);
        dayDateView.setText(date);
        showDays(true);
    }

    private void showDays(boolean days) {
        emptyView.setVisibility(days ? GONE : VISIBLE);
        dayView.setVisibility(days ? VISIBLE : GONE);
        dayUnitView.setVisibility(days ? VISIBLE : GONE);
        dayDateView.setVisibility(days ? VISIBLE : INVISIBLE);
    }

    public void setLeftLabelName(CharSequence name) {
        labelNames[0].setText(name);
    }

    public void setLeftLabelValue(CharSequence value) {
        labelValues[0].setText(value);
    }

    public void setCenterLabelName(CharSequence name) {
        labelNames[1].setText(name);
    }

    public void setCenterLabelValue(CharSequence value) {
        labelValues[1].setText(value);
    }

    public void setRightLabelName(CharSequence name) {
        labelNames[2].setText(name);
    }

    public void setRightLabelValue(CharSequence value) {
        labelValues[2].setText(value);
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightButtonBackground(Drawable background) {
        rightButton.setBackground(background);
    }

    public void setRightButtonEnable(boolean enable) {
        rightButton.setEnabled(enable);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButtonClick(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
