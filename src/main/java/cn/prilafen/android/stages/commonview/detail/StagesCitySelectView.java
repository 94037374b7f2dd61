package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.stages.bean.detail.DetailAddressInfo;
import cn.prilafen.android.stages.bean.detail.DetailAddressInput;
import cn.prilafen.android.stages.event.StagesDetailRequestEvent;
import cn.prilafen.android.stages.event.StagesDetailSelectEvent;
import cn.prilafen.android.stages.model.StockInput;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 详情页"配送至"的省 / 市 / 区逐级选择：loadCityData 请求一级列表（经 StagesDetailRequestEvent 2 交给详情页，
 * 结果由 setData 显示），选到区后发 StagesDetailSelectEvent(2, false)，带上所选地区文字与库存查询参数。
 */
public class StagesCitySelectView extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout listView;
    private final int[] selectedIds = new int[3];
    private final String[] selectedNames = new String[3];
    private int level;

    public StagesCitySelectView(Context context) {
        this(context, null);
    }

    public StagesCitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setPadding(0, dp(12), 0, dp(12));
        titleView.setText("配送至");
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        listView = new LinearLayout(context);
        listView.setOrientation(VERTICAL);
        scroll.addView(listView);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(320)));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * level 0 为省，1 为市，2 为区；parentId 为上一级的 id（省一级为 0）
     */
    public void loadCityData(int level, int parentId) {
        this.level = level;
        DetailAddressInput input = new DetailAddressInput();
        input.level = level;
        input.parentId = parentId;
        StagesDetailRequestEvent event = new StagesDetailRequestEvent(2);
        event.addressInput = input;
        EventBus.getDefault().post(event);
    }

    public void setData(List<DetailAddressInfo> list) {
        listView.removeAllViews();
        if (list == null) {
            return;
        }
        for (final DetailAddressInfo info : list) {
            TextView item = new TextView(getContext());
            item.setText(info.name);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(dp(16), dp(10), dp(16), dp(10));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelected(info);
                }
            });
            listView.addView(item);
        }
    }

    private void onSelected(DetailAddressInfo info) {
        int index = Math.max(0, Math.min(2, level));
        selectedIds[index] = info.id;
        selectedNames[index] = info.name;
        if (index < 2) {
            loadCityData(index + 1, info.id);
            return;
        }
        StockInput stockInput = new StockInput();
        stockInput.province = selectedIds[0];
        stockInput.city = selectedIds[1];
        stockInput.county = selectedIds[2];
        StagesDetailSelectEvent event = new StagesDetailSelectEvent(2, false);
        event.address = selectedNames[0] + selectedNames[1] + selectedNames[2];
        event.stockInput = stockInput;
        EventBus.getDefault().post(event);
        setVisibility(GONE);
    }
}
