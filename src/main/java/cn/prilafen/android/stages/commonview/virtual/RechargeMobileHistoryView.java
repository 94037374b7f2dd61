package cn.prilafen.android.stages.commonview.virtual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.stages.event.StagesRechargeHistoryEvent;
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值号码输入框下的历史号码：点号码选中（type 1），点“×”删除（type 2，带剩余条数）
 */
public class RechargeMobileHistoryView extends LinearLayout {

    private final List<RechargeHistoryItemBean> items = new ArrayList<>();

    public RechargeMobileHistoryView(Context context) {
        this(context, null);
    }

    public RechargeMobileHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    public void setHistoryList(List<RechargeHistoryItemBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final RechargeHistoryItemBean item : new ArrayList<>(items)) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(padding, padding, padding, padding);
            TextView number = new TextView(getContext());
            number.setText(item.account);
            row.addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView delete = new TextView(getContext());
            delete.setText("×");
            row.addView(delete);
            number.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new StagesRechargeHistoryEvent(1, item.account));
                }
            });
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(item);
                    rebuild();
                    StagesRechargeHistoryEvent event = new StagesRechargeHistoryEvent(2, item.account);
                    event.currentCount = items.size();
                    EventBus.getDefault().post(event);
                }
            });
            addView(row);
        }
    }
}
