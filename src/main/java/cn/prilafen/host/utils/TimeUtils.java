package cn.prilafen.host.utils;

import android.graphics.Color;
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
        for (ImageView view : views) {
            if (view != null) {
                view.setImageAlpha(alpha);
            }
        }
    }

    public static void setTextAlpha(int alpha, TextView[] views) {
        for (TextView view : views) {
            if (view != null) {
                int color = view.getCurrentTextColor();
                view.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            }
        }
    }
}
