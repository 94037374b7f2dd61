/*
 * Lets the user pick a day count from 0 to 10 for a reminder and reports it as a new RemindInfo.
 * The dialog has two panels: originView shows the current value, tapping itemLayout swaps to
 * setLayout with the wheel picker, and the cancel button swaps back. onStart resets to originView
 * each time the dialog starts. bind must be called with valid info and setListener with a listener
 * before the confirm button is pressed, because saveDaysAgo copies ids from the bound info and
 * calls the listener without a null check.
 */
package cn.prilafen.android.billmanager.view.main.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.widget.wheel.RemindWheelPicker;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class RemindDialog extends BaseFullScreenDialog {
    private LinearLayout originView;
    private LinearLayout setLayout;
    private RemindWheelPicker wheelPicker;
    private TextView valueText;
    private Button cancelButton;
    private RemindListener listener;
    private RemindInfo remindInfo;
    private ImageView closeIcon;
    private RelativeLayout itemLayout;
    /**
     * Wheel labels indexed by day count and rebuilt on each accepted bind, so position i always
     * stands for i days.
     */
    private List<String> dayOptions = new ArrayList<>();

    public RemindDialog(@NonNull Context context) {
        super(context, AppResources.StyleRes.AnimationDialogStyle);
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.LayoutRes2.bm_dialog_remind;
    }

    @Override
    protected void initViews() {
        closeIcon = (ImageView) findViewById(AppResources.IdRes2.iv_close);
        itemLayout = (RelativeLayout) findViewById(AppResources.IdRes2.rl_item);
        wheelPicker = (RemindWheelPicker) findViewById(AppResources.IdRes2.wheelview);
        wheelPicker.setIndicator(true);
        originView = (LinearLayout) findViewById(AppResources.IdRes2.ll_origin_view);
        setLayout = (LinearLayout) findViewById(AppResources.IdRes2.ll_set);
        valueText = (TextView) findViewById(AppResources.IdRes2.tv_value);
        Button okButton = (Button) findViewById(AppResources.IdRes2.btn_confirm);
        setCanceledOnTouchOutside(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The wheel position is used directly as the day count, which holds because
                // buildOptions puts day i at index i.
                int selectedDay = wheelPicker.getCurrentItemPosition();
                saveDaysAgo(selectedDay);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelButton = (Button) findViewById(AppResources.IdRes2.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                originView.setVisibility(View.VISIBLE);
                setLayout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                originView.setVisibility(View.GONE);
                setLayout.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onStart() {
        // Resets to the summary panel before showing, so reopening never starts in the picker
        // panel left open last time.
        setLayout.setVisibility(View.GONE);
        originView.setVisibility(View.VISIBLE);
        super.onStart();
    }

    /**
     * Updates the summary label and sends a RemindInfo with the bound remindId and creditId but
     * the picked count, then closes the dialog. For example, index 4 shows dayOptions entry 4 and
     * sends a day count of 4.
     */
    private void saveDaysAgo(int index) {
        valueText.setText(dayOptions.get(index));
        listener.onRemindChanged(new RemindInfo(remindInfo.remindId,remindInfo.creditId,index));
        cancel();
    }

    /**
     * selectedItem is a position within data; the data is set first so that the position refers to
     * the new list.
     */
    public void setWheelData(List data, int selectedItem) {
        wheelPicker.setData(data);
        wheelPicker.setSelectedItemPosition(selectedItem);
    }

    public void bind(RemindInfo remindInfo) {
        // Rejected input returns without touching remindInfo, the wheel or the label, so any
        // earlier binding stays in effect.
        if(remindInfo == null|| remindInfo.daysAgo<0 ||remindInfo.daysAgo>10){
            return;//只允许0~10天
        }
        this.remindInfo = remindInfo;
        buildOptions(remindInfo.daysAgo);
        valueText.setText(remindInfo.getMsg());
    }

    /**
     * Fills exactly 11 labels, indexes 0 through 10, and preselects defaultValue; labels 1 to 10
     * are the numbers as text. Clearing first keeps repeated binds from appending a second set.
     */
    private void buildOptions(int defaultValue) {
        dayOptions.clear();
        for (int i = 0; i <= 10; i++) {
            if (i == 0) {
                dayOptions.add("");
            } else {
                dayOptions.add("" + i + "");
            }
        }
        setWheelData(dayOptions, defaultValue);
    }

    public void setListener(RemindListener listener) {
        this.listener = listener;
    }

    public interface RemindListener {
        void onRemindChanged(RemindInfo remindInfo);
    }
}
