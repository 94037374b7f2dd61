/*
 * Wheel picker dialog that reports the chosen position. initViews runs from the base constructor,
 * finds the WheelPicker and wires the confirm and cancel buttons. setWheelData fills the wheel and
 * preselects a position. Confirm passes the wheel's current position to the OnValueChosenListener
 * and then cancels the dialog.
 */
package cn.prilafen.android.billmanager.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.widget.wheel.WheelPicker;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BmChooseValueDialog extends BaseFullScreenDialog {
    /**
     * Assigned in initViews during the base constructor; because the field has no initializer,
     * that assignment survives the subclass's field initialization.
     */
    WheelPicker wheelPicker;

    /**
     * No-op default, so confirming before setValueListener is called just closes the dialog.
     */
    private BmChooseValueDialog.OnValueChosenListener valueListener = new BmChooseValueDialog.OnValueChosenListener() {
        public void onValueChosen(int selectedValue) {
        }
    };

    public BmChooseValueDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.popupwindow_wheel_view;
    }

    @Override
    protected void initViews() {
        this.wheelPicker = (WheelPicker) this.findViewById(R.id.wheelview);
        ((Button) this.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position is an index into the list given to setWheelData; with three items
                // and the last one selected, it is 2.
                int selectedValue = BmChooseValueDialog.this.wheelPicker.getCurrentItemPosition();
                BmChooseValueDialog.this.confirmSelection(selectedValue);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((Button) this.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BmChooseValueDialog.this.cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setValueListener(BmChooseValueDialog.OnValueChosenListener valueListener) {
        this.valueListener = valueListener;
    }

    private void confirmSelection(int selectedPosition) {
        this.valueListener.onValueChosen(selectedPosition);
        this.cancel();
    }

    /**
     * Can be called any time after construction, since the wheel exists once the constructor
     * returns; selectedPosition is an index into stringBeanList.
     */
    public void setWheelData(List stringBeanList, int selectedPosition) {
        this.wheelPicker.setData(stringBeanList);
        this.wheelPicker.setSelectedItemPosition(selectedPosition);
    }

    public interface OnValueChosenListener {
        void onValueChosen(int position);
    }
}
