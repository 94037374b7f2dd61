package cn.prilafen.android.tripbaselib.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prilafen.app.ui.R;

import cn.prilafen.android.hybrid.utils.HybridTraceUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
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

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mBaseTitleView = mTitleView;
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
