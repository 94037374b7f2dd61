package cn.prilafen.android.stages.virtual;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.stages.event.StagesAreaServerEvent;
import cn.prilafen.android.stages.model.virtual.RechargeServerInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 游戏充值选区（type 1）或选服（type 2）的底部弹窗；选中一项发 StagesAreaServerEvent 并关闭
 */
public class GameAreaPopupWindow extends PopupWindow {

    private final Context context;
    private LinearLayout list;

    public GameAreaPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public void setup() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
        setContentView(root);
        setFocusable(true);
    }

    public void setData(List<RechargeServerInfoBean> items, final int type) {
        list.removeAllViews();
        if (items == null) {
            return;
        }
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (final RechargeServerInfoBean item : items) {
            TextView row = new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            row.setText(type == 1 ? item.displayArea : item.displayServer);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new StagesAreaServerEvent(type, item));
                    dismiss();
                }
            });
            list.addView(row);
        }
    }
}
