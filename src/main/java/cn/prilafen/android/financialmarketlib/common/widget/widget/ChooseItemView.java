package cn.prilafen.android.financialmarketlib.common.widget.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.BottomChooseDialog;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 一行选择项：左边名称，右边已选的值；点击从底部列表选一项（选中位置交给 OnChooseListener）。
 * 不可点时点击只提示 hint。
 */
public class ChooseItemView extends LinearLayout {

    public interface OnChooseListener {
        void onChoose(int index);
    }

    private final TextView labelView;
    private final TextView valueView;
    private final List<String> data = new ArrayList<>();
    private int chosen = -1;
    private boolean clickable = true;
    private String hint;
    private OnChooseListener listener;

    public ChooseItemView(Context context) {
        this(context, null);
    }

    public ChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        labelView = new TextView(context);
        labelView.setTextColor(Color.parseColor("#333333"));
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        valueView.setTextColor(Color.parseColor("#666666"));
        valueView.setHint("请选择");
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose();
            }
        });
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public void setChooseIndex(int index) {
        chosen = index;
        valueView.setText(index >= 0 && index < data.size() ? data.get(index) : "");
    }

    public void setChoseBankName(String name) {
        valueView.setText(name);
    }

    public void setClickableWithHint(boolean clickable, String hint) {
        this.clickable = clickable;
        this.hint = hint;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    private void choose() {
        if (!clickable) {
            if (hint != null) {
                ToastUtils.show(getContext(), hint);
            }
            return;
        }
        if (data.isEmpty()) {
            return;
        }
        BottomChooseDialog dialog = new BottomChooseDialog(getContext());
        dialog.setItems(data, chosen);
        dialog.setOnItemChosenListener(new BottomChooseDialog.OnItemChosenListener() {
            @Override
            public void onItemChosen(int position) {
                setChooseIndex(position);
                if (listener != null) {
                    listener.onChoose(position);
                }
            }
        });
        dialog.show();
    }
}
