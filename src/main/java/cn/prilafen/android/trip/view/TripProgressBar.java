package cn.prilafen.android.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条（火车票占座、出票进度）
 */
public class TripProgressBar extends ProgressBar {

    public TripProgressBar(Context context) {
        this(context, null);
    }

    public TripProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
