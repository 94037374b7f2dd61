/*
 * Lets the user edit one bill's reminder in a full-screen dialog. It offers four notice channels
 * as checkboxes, email and phone fields that appear only while their box is checked, a days-before
 * choice and a reminder time. setupViews finds the views and then loads remindInfo into them.
 * Pickers and save write straight into that same RemindInfo object. Save validates the input,
 * copies the checkbox and text state into the object and hands it, with the dialog, to
 * RemindSaveListener. billInfo supplies the day limits and the billId, so setBillInfo must come
 * before setRemindInfo, the date picker or save.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BmChooseValueDialog;
import cn.prilafen.android.billmanager.common.util.Validator;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;
import cn.prilafen.android.billmanager.model.bean.CommonIntValue;

import java.util.List;

public class RemindSettingDialog extends BaseFullScreenDialog {
    private CheckBox appMsgCheck;
    private CheckBox smsCheck;
    private CheckBox emailCheck;
    private CheckBox phoneCheck;
    private EditText phoneEdit;
    private EditText emailEdit;
    private TextView timeText;
    private TextView dateText;
    /**
     * Edited in place, so an object passed to setRemindInfo is changed by the pickers and by save.
     */
    private RemindInfo remindInfo = new RemindInfo();
    /**
     * The default listener only closes the dialog. A replacement listener must cancel or dismiss
     * the dialog itself, or the dialog stays open after saving.
     */
    private RemindSaveListener listener = new RemindSaveListener() {
        @Override
        public void onSave(RemindInfo remindInfo, DialogInterface dialog) {
            dialog.cancel();
        }
    };
    private LinearLayout emailLayout;
    private LinearLayout phoneLayout;
    private List<CommonIntValue> hourOptions = CommonIntValue.getIntList(1, 24, "%d:00");
    /**
     * Replaced in showDatePicker with a list trimmed to the bill's remaining days.
     */
    private List<CommonIntValue> dayOptions = CommonIntValue.getIntList(1, 10, "提前%d天");
    private BillInfo billInfo;
    private LinearLayout appMsgLayout;

    public RemindSettingDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(RemindSaveListener listener) {
        this.listener = listener;
    }

    @Override
    int getLayoutId() {
        return AppResources.layout.bm_dialog_remind_setting;
    }

    @Override
    void setupViews() {
        emailCheck = (CheckBox)findViewById(AppResources.id.bm_cb_remind_mail);
        // setRemindInfo also calls setChecked, so a loaded reminder drives the email field's
        // visibility through this listener. The listener only fires when the checked state
        // actually changes.
        emailCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()){
                    emailLayout.setVisibility(View.VISIBLE);
                }else {
                    emailLayout.setVisibility(View.GONE);
                }
            }
        });
        appMsgLayout = (LinearLayout) findViewById(AppResources.id.bm_ll_remind_appmsg);
        appMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appMsgCheck is looked up a few lines below. That works because a tap can only
                // arrive after setupViews has finished.
                appMsgCheck.setChecked(!appMsgCheck.isChecked());
            }
        });
        appMsgCheck = (CheckBox)findViewById(AppResources.id.bm_cb_remind_msg);
        smsCheck = (CheckBox)findViewById(AppResources.id.bm_cb_remind_sms);
        phoneCheck = (CheckBox)findViewById(AppResources.id.bm_cb_remind_phone);
        phoneCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()){
                    phoneLayout.setVisibility(View.VISIBLE);
                }else {
                    phoneLayout.setVisibility(View.GONE);
                }
            }
        });
        emailEdit = (EditText)findViewById(AppResources.id.bm_et_email);
        emailLayout = (LinearLayout)findViewById(AppResources.id.bm_ll_email);
        phoneEdit = (EditText) findViewById(AppResources.id.bm_et_phoneNumber);
        phoneLayout = (LinearLayout)findViewById(AppResources.id.bm_ll_phone);
        dateText = (TextView) findViewById(AppResources.id.bm_tv_remind_date);
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        timeText = (TextView) findViewById(AppResources.id.bm_tv_remind_time);
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        findViewById(AppResources.id.bm_dialog_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemindSettingDialog.this.cancel();
            }
        });
        // This no-op handler consumes taps on the content area, so they don't reach the background
        // handler that cancels the dialog.
        findViewById(AppResources.id.bm_dialog_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(AppResources.id.bm_tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is sent before validation, so it is counted even when the
                // save is rejected.
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_RING_SAVE);
                if (validateInput()){
                    listener.onSave(collectRemindInfo(), RemindSettingDialog.this);
                }
            }
        });
        findViewById(AppResources.id.bm_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_RING_CANCEL);
                RemindSettingDialog.this.cancel();
            }
        });
        if (remindInfo == null){
            remindInfo = new RemindInfo();
        }
        // Called last because checking the boxes fires listeners that use emailLayout and
        // phoneLayout, which must already be found.
        setRemindInfo(remindInfo);
    }

    /**
     * Checks the rules in order and stops at the first failure with a toast. At least one channel
     * must be checked. A checked email needs text that is neither empty nor equal to the hint and
     * that passes Validator.isEmail. A checked phone gets the same tests with
     * Validator.isPhoneNumber.
     */
    private boolean validateInput() {
        if (!appMsgCheck.isChecked() && !emailCheck.isChecked() &&
                !smsCheck.isChecked() && !phoneCheck.isChecked()) {
            Toast.makeText(getContext(), "请选择提醒方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (emailCheck.isChecked()) {
            if (TextUtils.isEmpty(emailEdit.getText().toString()) ||
                    emailEdit.getText().toString().equals(emailEdit.getHint())) {
                showToast("请输入您的电子邮箱");
                return false;
            } else if (!Validator.isEmail(emailEdit.getText().toString())) {
                showToast("请输入正确的电子邮箱");
                return false;
            }
        }
        if (phoneCheck.isChecked()) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString()) ||
                    phoneEdit.getText().toString().equals(phoneEdit.getHint())) {
                showToast("请输入手机号码");
                return false;
            } else if (!Validator.isPhoneNumber(phoneEdit.getText().toString())) {
                showToast("请输入正确的手机号码");
                return false;
            }
        }
        return true;
    }

    /**
     * A null argument is ignored and the current reminder is kept. The date label depends on
     * billInfo through getOriginDateIndex, so the bill should be set first.
     */
    public void setRemindInfo(RemindInfo remindInfo) {
        if (remindInfo != null) {
            this.remindInfo = remindInfo;
            emailCheck.setChecked(remindInfo.emailFlag == 1);
            appMsgCheck.setChecked(remindInfo.appMessageFlag == 1);
            smsCheck.setChecked(remindInfo.smsFlag == 1);
            phoneCheck.setChecked(remindInfo.voiceFlag == 1);
            phoneEdit.setText(remindInfo.voicePhone);
            emailEdit.setText(remindInfo.email);
            // The days-before index fills the template, so an index of 3 is shown as 提前3天.
            dateText.setText(new CommonIntValue(remindInfo.getOriginDateIndex(billInfo), "提前%d天").getName());
            timeText.setText(remindInfo.getRemindHourMin());
        }
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }

    /**
     * Unchecking email or phone clears only the flag. The previously stored address or number is
     * left on the object.
     */
    private RemindInfo collectRemindInfo() {
        if (emailCheck.isChecked()) {
            remindInfo.emailFlag = 1;
            remindInfo.email = emailEdit.getText().toString();
        } else {
            remindInfo.emailFlag = 0;
        }
        if (appMsgCheck.isChecked()) {
            remindInfo.appMessageFlag = 1;
        } else {
            remindInfo.appMessageFlag = 0;
        }
        if (smsCheck.isChecked()){
            remindInfo.smsFlag = 1;
        }else {
            remindInfo.smsFlag = 0;
        }
        if (phoneCheck.isChecked()) {
            remindInfo.voiceFlag = 1;
            remindInfo.voicePhone = phoneEdit.getText().toString();
        } else {
            remindInfo.voiceFlag = 0;
        }
        remindInfo.getRemindTime(billInfo);
        // billInfo must be set before saving; its billId is copied onto the reminder.
        remindInfo.billId = billInfo.billId;
        return remindInfo;
    }

    /**
     * The picker opens at the reminder's current hour and minute in 24-hour mode. The chosen time
     * is written to remindInfo right away, so cancelling the dialog afterwards still leaves the
     * object changed.
     */
    private void showTimePicker() {
        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                remindInfo.setHour(hourOfDay);
                remindInfo.setMin(minute);
                timeText.setText(remindInfo.getTime());
            }
        }, remindInfo.getHour(), remindInfo.getMin(), true).show();
    }

    /**
     * The choices run from 1 up to the smaller of the bill's remaining days and 10. With 15 days
     * left the list is 1 to 10; with 4 days left it is 1 to 4. indexOf gives -1 when the current
     * index is not in the list.
     */
    private void showDatePicker() {
        int restDay = billInfo.getRestDay();
        if (restDay > 10) {
            dayOptions = CommonIntValue.getIntList(1, 10, "提前%d天");
        } else {
            dayOptions = CommonIntValue.getIntList(1, restDay, "提前%d天");
        }
        BmChooseValueDialog dialog = new BmChooseValueDialog(getContext());
        dialog.setWheelData(dayOptions, dayOptions.indexOf(new CommonIntValue(remindInfo.getDateIndex(), "提前%d天")));
        dialog.setValueListener(new BmChooseValueDialog.OnValueChosenListener() {
            @Override
            public void onValueChosen(int index) {
                // Stores the chosen option's value, not its list position, as the reminder's
                // days-before index.
                dateText.setText(dayOptions.get(index).getName());
                remindInfo.setDateIndex(dayOptions.get(index).getValue());
            }
        });
        dialog.show();
    }

    public interface RemindSaveListener {
        public void onSave(RemindInfo remindInfo, DialogInterface dialog);
    }
}
