package cn.prilafen.android.stages.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.prilafen.android.stages.commonview.marquee.StagesMarqueeInfiniteView;
import cn.prilafen.android.stages.model.BarrageBean;

/**
 * 会员频道标题下的滚动播报：一次一条
 */
public class StagesMarqueeView extends StagesMarqueeInfiniteView<BarrageBean> {

    private TextView textView;

    public StagesMarqueeView(Context context) {
        super(context);
    }

    public StagesMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        textView = new TextView(getContext());
        textView.setTextSize(12);
        textView.setTextColor(0xFFFFFFFF);
        textView.setSingleLine(true);
        addView(textView);
    }

    @Override
    public void onHideAnimationEnd(BarrageBean bean) {
        textView.setText(bean == null ? "" : bean.content);
    }

    @Override
    public void onShowAnimationEnd() {
    }
}
