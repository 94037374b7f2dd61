package cn.prilafen.host.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 精选入口上的短秒杀倒计时，显示 时:分:秒
 */
public class SecondKillShortView extends AppCompatTextView {

    public SecondKillShortView(Context context) {
        super(context);
    }

    public SecondKillShortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param seconds 剩余秒数
     */
    public void setMessage(int seconds) {
        int s = Math.max(seconds, 0);
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
