package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.prilafen.android.trip.R;

/**
 * 车次时刻表（经停站）弹框：标题 timetable_title，列表 timetable_list 由页面填充
 */
public class TimetableDialog extends Dialog {

    public TimetableDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        setContentView(R.layout.trip_dialog_timetable);
        findViewById(R.id.trip_timetable_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
