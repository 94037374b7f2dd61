package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 轮播文字：start 后按间隔依次显示数据列表中的文本（如 "." ".." "..."），stop 停止并清空。
 */
public class AnimTextView extends TextView {

    private static final long INTERVAL = 400;

    private List<String> dataList;
    private int index;
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running || dataList == null || dataList.isEmpty()) {
                return;
            }
            setText(dataList.get(index % dataList.size()));
            index++;
            postDelayed(this, INTERVAL);
        }
    };

    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        index = 0;
        ticker.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(ticker);
        setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
        running = false;
    }
}
