/*
 * Footer shown while the user pulls up to load more in a TwinklingRefreshLayout; it implements
 * RefreshHeader and inflates a layout with one text view. Each pull-up shows either a loading text
 * or an end-of-list text, depending on the flag set through setEnd; the other callbacks have empty
 * bodies.
 */
package cn.prilafen.host.view.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeader;

import com.prilafen.app.ui.R;

/**
 * 个人中心自定义上拉布局
 */

public class UCPullDownView extends RelativeLayout implements RefreshHeader {

    private TextView mText;

    private boolean isEnd;

    public UCPullDownView(final Context context) {
        super(context);
        init();
    }

    public UCPullDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCPullDownView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so mText is set before onPullingUp or setEnd can use it.
     */
    void init() {
        View view = inflate(getContext(), R.layout.uc_pulldown_refresh_layout, this);
        mText = (TextView) view.findViewById(R.id.lib_pull_down_tv);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim(float headerHeight, float finalHeight) {

    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

        if (!isEnd) {
            mText.setText("火速加载中");
        } else {
            mText.setText("已经到底了");
        }
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {

    }

    /**
     * The end text is shown right away whatever the argument; the flag only picks the text on
     * later pulls, so passing false brings the loading text back from the next pull.
     */
    public void setEnd(boolean end) {
        isEnd = end;
        mText.setText("已经到底了");
    }
}
