package cn.prilafen.android.stages.commonview.aftersale;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 上门取件时间：从明天起 7 天，每天上午 09:00-12:00 与下午 13:00-18:00 两段
 */
public class ChooseTimeView extends PickerListView {

    public interface OnCompleteListener {
        void onComplete(IndoorDateHolder holder);
    }

    /**
     * 一个时间段：date/startTime/endTime 交给接口（yyyy-MM-dd、HH:mm），display* 显示
     */
    public static class IndoorDateHolder {
        public String date;
        public String startTime;
        public String endTime;
        public String displayDate;
        public String displayStartTime;
        public String displayEndTime;
    }

    private static final String[][] SLOTS = {{"09:00", "12:00"}, {"13:00", "18:00"}};

    private final List<IndoorDateHolder> holders = new ArrayList<>();
    private OnCompleteListener listener;

    public ChooseTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat displayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            for (String[] slot : SLOTS) {
                IndoorDateHolder holder = new IndoorDateHolder();
                holder.date = dateFormat.format(day.getTime());
                holder.displayDate = displayFormat.format(day.getTime());
                holder.startTime = holder.displayStartTime = slot[0];
                holder.endTime = holder.displayEndTime = slot[1];
                holders.add(holder);
                texts.add(holder.displayDate + " " + slot[0] + "-" + slot[1]);
            }
        }
        showRows(texts);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    void onPicked(int index) {
        if (listener != null) {
            listener.onComplete(holders.get(index));
        }
    }
}
