/*
 * Wheel-picker dialog whose confirm button reports the picker's current position to a listener and
 * then cancels, while the cancel button closes without reporting.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.widget.wheel.WheelPicker;

/**
 * 定义选择事项的对话框
 */
public class ChooseValueDialog extends BaseFullScreenDialog {

    public WheelPicker wheelPicker;
    /**
     * Defaults to a no-op so confirm never needs a null check; this initializer runs after the
     * base constructor's setupViews, but the listener is only read on click, by which time it is
     * set.
     */
    public ValueChosenListener listener = new ValueChosenListener() {
        @Override
        public void onValueChosen(int value) {
            // do nothing.
        }
    };

    public ChooseValueDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    final int getLayoutId() {
        return BillManagerResources.LayoutRes.popupwindow_wheel_view;
    }

    @Override
    final void setupViews() {
        wheelPicker = (WheelPicker) findViewById(BillManagerResources.IdRes.wheelview);
        Button okBtn = (Button) findViewById(BillManagerResources.IdRes.btn_confirm);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported value is the item's index in the wheel, not its shown data, so the
                // owner must map it to the wheel's data.
                int position = wheelPicker.getCurrentItemPosition();
                listener.onValueChosen(position);
                ChooseValueDialog.this.cancel();
            }
        });
        Button cancelBtn = (Button) findViewById(BillManagerResources.IdRes.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseValueDialog.this.cancel();
            }
        });
    }

    public interface ValueChosenListener {
        void onValueChosen(int value);
    }
}
