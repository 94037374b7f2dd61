package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 商品大图的页码“当前/总数”。有视频时第一页是视频，不算在图片页码里
 */
public class BottomNumIndicator extends TextView {

    public BottomNumIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public BottomNumIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setUpWithViewPagerByPic(ViewPager viewPager, final boolean hasVideo) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        final int total = viewPager.getAdapter().getCount() - (hasVideo ? 1 : 0);
        show(viewPager.getCurrentItem(), total, hasVideo);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position, total, hasVideo);
            }
        });
    }

    private void show(int position, int total, boolean hasVideo) {
        int index = hasVideo ? position : position + 1;
        setText(Math.max(index, 1) + "/" + Math.max(total, 0));
    }
}
