/*
 * A dialog for choosing how many days before a bill its reminder should fire. Tapping the item row
 * swaps the initial view for a wheel picker. Confirm writes the chosen option into remindInfo,
 * derives the reminder time from billInfo, copies the bill id and passes the result to listener
 * before closing. remindInfo, billInfo and listener must be set by the caller before confirm is
 * pressed. onStart resets the layout each time the dialog is shown.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.widget.wheel.RemindWheelPicker;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;
import cn.prilafen.android.billmanager.model.bean.CommonIntValue;

import java.util.List;

public class RemindDialog extends BaseFullScreenDialog {
    ImageView closeButton; //提醒弹窗关闭按钮
    RelativeLayout itemLayout; //提醒弹窗行项目
    LinearLayout originView; //弹窗初始状态
    LinearLayout setLayout; //点击后状态
    public TextView valueText;
    public RemindWheelPicker wheelPicker;
    /**
     * Options built by CommonIntValue.getIntList from the range 1 to 10 and a day format. Confirm
     * indexes this list by wheel position, so the wheel's items must line up with it.
     */
    public List<CommonIntValue> remindOptions = CommonIntValue.getIntList(1, 10, "提前%d日");
    public RemindInfo remindInfo;
    public BillInfo billInfo;
    public RemindListener listener;
    Button cancelButton;

    public RemindDialog(@NonNull Context context) {
        super(context, R.style.AnimationDialogStyle);
    }

    @Override
    final int getLayoutId() {
        return R.layout.bm_dialog_remind;
    }

    @Override
    final void setupViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        wheelPicker = (RemindWheelPicker) findViewById(R.id.wheelview);
        wheelPicker.setIndicator(true);
        originView = (LinearLayout) findViewById(R.id.ll_origin_view);
        setLayout = (LinearLayout) findViewById(R.id.ll_set);
        valueText = (TextView) findViewById(R.id.tv_value);
        Button confirmButton = (Button) findViewById(R.id.btn_confirm);

        setCanceledOnTouchOutside(true);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel position is used directly as an index into remindOptions, so it has to
                // fall within that list.
                int pos = wheelPicker.getCurrentItemPosition();
                valueText.setText(remindOptions.get(pos).getName());
                remindInfo.setDateIndex(remindOptions.get(pos).getValue());
                // Called after setDateIndex, so the time is computed with the newly chosen index
                // for this bill.
                remindInfo.getRemindTime(billInfo);
                remindInfo.billId = billInfo.billId;
                listener.onRemindSet(remindInfo);
                cancel();
            }
        });

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only swaps back to the initial view. It neither closes the dialog nor
                // changes remindInfo.
                originView.setVisibility(View.VISIBLE);
                setLayout.setVisibility(View.GONE);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                originView.setVisibility(View.GONE);
                setLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        // 每次显示时恢复初始布局
        setLayout.setVisibility(View.GONE);
        originView.setVisibility(View.VISIBLE);
        super.onStart();
    }

    /**
     * 提醒设置完毕的监听
     */
    public interface RemindListener {
        void onRemindSet(RemindInfo remindInfo);
    }
}
