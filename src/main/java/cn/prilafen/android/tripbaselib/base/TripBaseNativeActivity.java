package cn.prilafen.android.tripbaselib.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prilafen.app.ui.R;

import butterknife.ButterKnife;

import cn.prilafen.android.hybrid.utils.HybridTraceUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.TitleView;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.android.tripbaselib.stat.StatTracker;

/**
 * 出行原生页面的基类：创建页面的 Presenter（mPresenter），默认标题为出行导航标题（mBaseTitleView），
 * 页面显示与离开时按 pageId/pageName 统计。
 */
public abstract class TripBaseNativeActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    /**
     * 页面的标题 View（hasTitle 为 true 时）
     */
    protected TitleView mBaseTitleView;

    private TitleBar mDefaultTitle;

    /**
     * 最近一次 share 的分享内容，分享到各渠道时按渠道修改
     */
    protected BFShareInfo shareInfo;

    private long mLastClickTime;

    protected abstract P createPresenter();

    /**
     * @return 统计页面 id，空则不统计
     */
    protected abstract String pageId();

    protected abstract String pageName();

    @Override
    protected void initInitialData() {
        super.initInitialData();
        mPresenter = createPresenter();
    }

    @Override
    protected TitleBar getTitleView() {
        if (mDefaultTitle == null) {
            mDefaultTitle = new NavigateTitleView(this);
        }
        return mDefaultTitle;
    }

    /**
     * 出行导航标题只给声明 hasTitle 的页面；自带标题 View 的页面仍有自己的标题
     */
    @Override
    protected boolean hasTitle() {
        return getTitleResId() != -1 || getTitleView() != mDefaultTitle;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mBaseTitleView = mTitleView;
    }

    /**
     * 页面的 @BindView 与 @OnClick 在内容布局与标题就位后绑定
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        ButterKnife.bind(this);
    }

    /**
     * 分享
     *
     * @param shareScene 分享的场景
     * @param shareType  分享的内容类型
     * @param baseImgUrl 底图地址，为空时不设置小程序及二维码信息
     */
    public void share(Context ctx, int shareScene, int shareType, String shareTitle, String shareDesc, String shareImg,
                      String shareWebUrl, String shareAppId, String shareAppPath, String baseImgUrl, int qrCodeX,
                      int qrCodeY, int qrCodeWidth) {
        shareInfo = new BFShareInfo();
        shareInfo.shareScene = shareScene;
        shareInfo.shareType = shareType;
        shareInfo.shareTitle = shareTitle;
        shareInfo.shareDescription = shareDesc;
        shareInfo.shareImageUrl = shareImg;
        shareInfo.shareWebUrl = shareWebUrl;
        if (!TextUtils.isEmpty(baseImgUrl)) {
            shareInfo.shareAppID = shareAppId;
            shareInfo.shareAppPath = shareAppPath;
            shareInfo.baseImageUrl = baseImgUrl;
            shareInfo.qrCodeX = qrCodeX;
            shareInfo.qrCodeY = qrCodeY;
            shareInfo.qrCodeSize = qrCodeWidth;
        }
        showShareDialog(shareScene, shareInfo);
    }

    /**
     * 防止快速连点：距上次通过的点击超过 700 毫秒才返回 true
     */
    protected boolean checkDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > 700) {
            mLastClickTime = now;
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pageId())) {
            StatTracker.trackPageStart(pageId(), pageName(), HybridTraceUtils.TRIP_BIZ);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageId())) {
            StatTracker.trackPageEnd(pageId(), pageName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 出行导航标题：返回、标题、右侧文字（trip_base_navigate_title_view）
     */
    private static final class NavigateTitleView extends DefaultTitleView {

        NavigateTitleView(Context context) {
            super(context, R.layout.trip_base_navigate_title_view);
        }

        @Override
        public TextView getTextView() {
            return (TextView) find(R.id.trip_base_navigate_titleView_tv_title);
        }

        @Override
        public View getBackView() {
            return find(R.id.trip_base_navigate_titleView_back);
        }
    }
}
