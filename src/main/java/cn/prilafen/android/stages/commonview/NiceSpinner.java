package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择：点开列出各项，点中的一项显示在按钮上并通知监听者；箭头随 tint 着色
 */
public class NiceSpinner extends TextView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, int position);
    }

    private final List<String> items = new ArrayList<>();
    private final List<OnItemClickListener> listeners = new ArrayList<>();
    private int selectedIndex;
    private ListPopupWindow popup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    public void attachDataSource(List<String> dataset) {
        items.clear();
        if (dataset != null) {
            items.addAll(dataset);
        }
        setSelectedIndex(0);
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        listeners.add(listener);
    }

    /**
     * -1 清除选中，文字不变
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (index >= 0 && index < items.size()) {
            setText(items.get(index));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTintColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void showPopup() {
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popup.dismiss();
                for (OnItemClickListener listener : new ArrayList<>(listeners)) {
                    listener.onItemClick(parent, position);
                }
            }
        });
        popup.show();
    }
}
