package cn.prilafen.android.stages.commonview.aftersale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 售后页底部弹出的选择列表（原因、时间、物流公司、地址）：点一行选中并收起，点空白收起
 */
abstract class PickerListView extends FrameLayout {

    private final LinearLayout rows;

    PickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(0xFFFFFFFF);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 一行一个文字，点第 i 行回调 onPicked(i)
     */
    void showRows(List<String> texts) {
        rows.removeAllViews();
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.size(); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(texts.get(i));
            row.setTextSize(15);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(GONE);
                    onPicked(index);
                }
            });
            rows.addView(row);
        }
    }

    abstract void onPicked(int index);
}
