/*
 * Shows one floating image "ball" over the home list as a vlayout float section. setBall stores
 * the detail and refreshes; the section has one item when a ball is set and none otherwise.
 * Binding sizes the view to a sixth of the screen width, loads the image with Glide, records the
 * view for refreshBallImage and installs a click handler that logs, tracks and routes to the
 * ball's value.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.FloatLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeFloatBallAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private final Context context;
    private LibTransformDetail ball;

    private int ballSize;
    private ImageView ballView;

    public HomeFloatBallAdapter(Context context) {
        this.context = context;
        // Computed once at construction with integer division, e.g. a 1080px-wide screen gives
        // 180px; later changes in screen width are not picked up.
        ballSize = BaseConfig.getScreenWidth() / 6;
    }

    public void setBall(LibTransformDetail ball) {
        this.ball = ball;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        FloatLayoutHelper layoutHelper = new FloatLayoutHelper();
        layoutHelper.setAlignType(FixLayoutHelper.BOTTOM_RIGHT);
        // With bottom-right alignment, the default location offsets the ball 0 horizontally and
        // 200 vertically from that corner.
        layoutHelper.setDefaultLocation(0, 200);
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // The single position always reports this same fixed view type.
        return 6001;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.host_float_ball_image_view, parent, false);
        return new BaseViewHolder2(context, view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder2 holder, int position) {
        if (ball != null) {
            StatHelper.trackEventExtra("101090000100190000", "悬浮球-点击", ball.scm);
            // Width and height are both forced to ballSize, so the ball is square whatever size
            // the layout declares.
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = ballSize;
            layoutParams.height = ballSize;
            holder.itemView.setLayoutParams(layoutParams);
            // The inflated root is cast to ImageView here and below, so the layout's root view
            // must be an ImageView.
            Glide.with(context)
                    .load(ball.selectImg)
                    .into((ImageView) holder.itemView);
            // Kept so refreshBallImage can reach the view; it always holds the most recently bound
            // view.
            ballView = (ImageView) holder.itemView;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The ball field is read at click time, so after a later setBall the handler
                    // uses the newest detail.
                    LogUtils.logEvent(ball.biEventId, ball.name);
                    StatHelper.trackEventTyped("101090000100190000", "悬浮球-点击");
                    PageRouter.open(context, ball.value);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ball == null ? 0 : 1;
    }

    public void refreshBallImage(int state) {
        // ballView is assigned only in onBindViewHolder, so before the first bind the array passed
        // here holds null.
        EventIdBuilder.refreshImages(state, new ImageView[]{ballView});
    }
}
