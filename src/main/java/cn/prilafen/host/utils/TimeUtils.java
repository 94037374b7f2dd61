package cn.prilafen.host.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间格式与标题栏渐变透明度
 */
public class TimeUtils {

    /**
     * 毫秒时间戳 → yyyy-MM-dd HH:mm
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * alpha 0..255
     */
    public static void setViewAlpha(int alpha, View view) {
        if (view != null) {
            view.setAlpha(alpha / 255f);
        }
    }

    public static void setImageAlpha(int alpha, ImageView[] views) {
        EventIdBuilder.setImageAlpha(alpha, views);
    }

    public static void setTextAlpha(int alpha, TextView[] views) {
        EventIdBuilder.setTextAlpha(alpha, views);
    }
}
