package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.model.PositionOutput;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 旧首页的分类入口（运营位 11211 的子项）：图标加文字，点击打开子项地址
 */
public class CardAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    public List<PositionOutput.DataBean.SubsBean> subs;

    private final Context context;
    private final LayoutHelper layoutHelper;

    public CardAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DensityUtils.dp2px(context, 40);
        item.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        item.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PositionOutput.DataBean.SubsBean sub = subs.get(position);
        LinearLayout item = (LinearLayout) holder.itemView;
        if (sub == null || sub.content == null) {
            item.setOnClickListener(null);
            return;
        }
        Glide.with(context).load(sub.content.imagePath).into((ImageView) item.getChildAt(0));
        ((TextView) item.getChildAt(1)).setText(sub.content.text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(context, sub.content.url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subs == null ? 0 : subs.size();
    }
}
