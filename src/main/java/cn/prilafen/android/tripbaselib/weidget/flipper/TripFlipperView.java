package cn.prilafen.android.tripbaselib.weidget.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * 轮播的公告栏：adapter 的每一项一页，多于一项时自动翻页，点击一项回调它的位置
 */
public class TripFlipperView extends ViewFlipper {

    private OnItemClickListener mListener;

    public TripFlipperView(Context context) {
        super(context);
    }

    public TripFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                }
            });
            addView(item);
        }
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
