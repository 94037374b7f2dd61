/*
 * Shows one bulletin item at a time, an icon and a message, while the base class rotates through a
 * list; tapping the row logs an event and opens the item's link through Router. Each new item is
 * bound while the row is hidden, and at each show step the row appears only while mIsHide is true.
 */
package cn.prilafen.android.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.router.Router;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.UserBullScreen;

import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 主界面滚动消息
 */
public class UserMainMarqueeView extends UserMarqueeInfiniteView<UserBullScreen> {

    /**
     * This and the two views below are assigned in initView, which the base constructor calls;
     * having no initializers, they are not overwritten when this class's field setup runs
     * afterwards.
     */
    private ImageView mBulletIcon;
    private TextView mBulletMsg;
    private View mRoot;

    private boolean mIsHide = false;

    private UserBullScreen bullBean;

    public UserMainMarqueeView(Context context) {
        super(context);
    }

    public UserMainMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Inflating with this as parent attaches the layout and returns this view, so mRoot is the
        // marquee itself.
        mRoot = LayoutInflater.from(getContext()).inflate(UserResources.Layout.user_view_goods_bullet, this);
        mBulletIcon = (ImageView) mRoot.findViewById(UserResources.Id.iv_host_goods_bullet);
        mBulletMsg = (TextView) mRoot.findViewById(UserResources.Id.tv_host_goods_bullet);
    }

    @Override
    public void onHideAnimationEnd(UserBullScreen bullBean) {
        this.bullBean = bullBean;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        com.bumptech.glide.Glide.with(getContext()).load(this.bullBean.img).apply(requestOptions).into(mBulletIcon);
        mBulletMsg.setText(this.bullBean.message);
        // Hidden here; onShowAnimationEnd decides whether to reveal the new item.
        mRoot.setVisibility(View.GONE);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatHelper.trackEventTyped("201080300100190000", "");
                // Reads the field at tap time, so the link is that of the most recently bound
                // item.
                Router.open(getContext(), UserMainMarqueeView.this.bullBean.url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onShowAnimationEnd() {
        if (mIsHide) {
            mRoot.setVisibility(View.VISIBLE);
        } else {
            mRoot.setVisibility(View.GONE);
        }
    }

    /**
     * false hides the row at once; true takes effect only at the next show step, up to 3 s later.
     */
    public void onHide(boolean isHide) {
        this.mIsHide = isHide;
        if (!mIsHide) {
            mRoot.setVisibility(View.GONE);
        }
    }
}
