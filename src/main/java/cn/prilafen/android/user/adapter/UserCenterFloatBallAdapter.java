/*
 * Shows a single floating square image anchored bottom-right, driven by one detail. getItemCount
 * is 1 only after setDetail receives a non-null detail. The edge length is computed once, at
 * construction, as a sixth of the screen width. Binding sizes the view, loads the image and sets a
 * click handler that opens detail.value. The last bound ImageView is kept so that setBallState can
 * change its alpha through ActivityNavigator.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.util.ActivityNavigator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.FloatLayoutHelper;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 *  悬浮球，边长为屏幕宽度的六分之一
 */
public class UserCenterFloatBallAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private LibTransformDetail detail;
    /**
     * Holds the most recently bound view and stays null until the first bind with a detail.
     */
    private ImageView imageView;
    private int ballSize;

    public UserCenterFloatBallAdapter(Context context) {
        this.context = context;
        // Integer division truncates, so a width of 1080 gives 180 and a width of 1079 gives 179.
        // The value is not recomputed later.
        ballSize = BaseConfig.getScreenWidth() / 6;

    }

    public void setDetail(LibTransformDetail detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        FloatLayoutHelper layoutHelper = new FloatLayoutHelper();
        layoutHelper.setAlignType(FixLayoutHelper.BOTTOM_RIGHT);
        return layoutHelper;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.user_float_ball_image_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // The count is 0 while detail is null, so this guard covers only calls that arrive anyway.
        if (detail != null) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Both sides are overwritten with ballSize to force a square, whatever size the layout
            // file gives.
            lp.width = ballSize;
            lp.height = ballSize;
            holder.itemView.setLayoutParams(lp);
            Glide.with(context).load(detail.selectImg).into((ImageView) holder.itemView);
            imageView = (ImageView) holder.itemView;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The handler reads the detail field when the tap happens, so a later
                    // setDetail changes the target even before a rebind.
                    UrlRouter.open(context, detail.value);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setBallState(int state) {
        // The state value is passed through unchanged, and the kept view is wrapped in a
        // one-element array.
        ActivityNavigator.setImageAlpha(state, new ImageView[]{imageView});
    }

    @Override
    public int getItemCount() {
        return detail == null ? 0 : 1;
    }
}
