package cn.prilafen.android.stages.order.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.order.adapter.OrderPriceChangeAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

/**
 * 下单时价格变了：列出变价商品（原价、现价），"重新提交"交给 OnResubmitOrderListener，"取消"收起
 */
public class PriceChangeView extends LinearLayout {

    public interface OnResubmitOrderListener {
        void onResubmit();
    }

    private final OrderPriceChangeAdapter adapter;
    private OnResubmitOrderListener listener;

    public PriceChangeView(Context context) {
        this(context, null);
    }

    public PriceChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(context);
        title.setText("以下商品价格有变动");
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(title);
        RecyclerView list = new RecyclerView(context);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        list.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        adapter = new OrderPriceChangeAdapter(context);
        delegateAdapter.addAdapter(adapter);
        list.setAdapter(delegateAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消", pad);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        TextView resubmit = button(context, "重新提交", pad);
        resubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onResubmit();
                }
            }
        });
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(resubmit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    private static TextView button(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setOnResubmitOrderListener(OnResubmitOrderListener listener) {
        this.listener = listener;
    }

    public void setData(List<OrderBean> products, boolean showProductImage) {
        adapter.setProducts(products, showProductImage);
    }
}
