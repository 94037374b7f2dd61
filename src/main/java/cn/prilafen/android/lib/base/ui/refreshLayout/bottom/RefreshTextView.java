package cn.prilafen.android.lib.base.ui.refreshLayout.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;

/**
 * A line of text with a spinner before it, the look shared by the header and the bottom view.
 */
abstract class RefreshTextView extends FrameLayout {
    private final TextView textView;
    private final ProgressBar progressBar;

    RefreshTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_refresh_header_view, this, true);
        textView = (TextView) findViewById(R.id.lib_tv_refresh_text);
        progressBar = (ProgressBar) findViewById(R.id.lib_pb_refresh);
    }

    /**
     * The spinner shows only while busy.
     */
    void show(int textRes, boolean busy) {
        textView.setText(textRes);
        progressBar.setVisibility(busy ? VISIBLE : GONE);
    }
}
