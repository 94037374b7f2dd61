/*
 * Displays one bullet-screen message at a time inside HostMarqueeInfiniteView: the base view calls
 * initView to inflate the layout, then the animation callbacks to swap messages.
 * onHideAnimationEnd binds the next message's round icon, text and click target while keeping the
 * view hidden. onShowAnimationEnd then shows it only when onHide has set mIsHide to true. A click
 * records two statistics and opens the message URL.
 */
package cn.prilafen.host.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.model.HomeBullScreen;
import cn.prilafen.host.utils.LogUtils;

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HostHomeMainMarqueeView extends HostMarqueeInfiniteView<HomeBullScreen> {

    private ImageView mBulletIcon;
    private TextView mBulletMsg;
    private View mRoot;

    private HomeBullScreen bullBean;
    /**
     * While true, onShowAnimationEnd makes the root visible; while false, the root is kept hidden.
     */
    private boolean mIsHide = false;

    public HostHomeMainMarqueeView(Context context) {
        super(context);
    }
    public HostHomeMainMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.host_view_home_goods_bullet, this);
        mBulletIcon = (ImageView) mRoot.findViewById(R.id.iv_host_goods_bullet);
        mBulletMsg = (TextView) mRoot.findViewById(R.id.tv_host_goods_bullet);
    }

    @Override
    public void onHideAnimationEnd(final HomeBullScreen data) {
        this.bullBean = data;
        RequestOptions options = new RequestOptions();
        // circleCrop crops the icon to a circle.
        options.circleCrop();
        Glide.with(getContext()).load(bullBean.img).apply(options).into(mBulletIcon);
        mBulletMsg.setText(bullBean.message);
        mRoot.setVisibility(GONE);
        // A new listener is attached for each message; it reads bullBean when clicked, so it opens
        // the URL of the latest bound message.
        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatHelper.trackEventValued("101090000100230000", "左上角弹幕-点击", "");
                LogUtils.logEvent("090041000033", "左上角弹幕-点击");
                UrlRouter.open(getContext(), bullBean.url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onShowAnimationEnd() {
        if(mIsHide){
            mRoot.setVisibility(VISIBLE);
        }else {
            mRoot.setVisibility(GONE);
        }

    }
    /**
     * false hides the view at once, while true only takes effect at the next onShowAnimationEnd.
     */
    public void onHide(boolean isHide) {
        mIsHide = isHide;
        if(!mIsHide){
            mRoot.setVisibility(GONE);
        }
    }

}
