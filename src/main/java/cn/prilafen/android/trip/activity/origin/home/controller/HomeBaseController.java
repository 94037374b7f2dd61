package cn.prilafen.android.trip.activity.origin.home.controller;

import android.view.View;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.trip.activity.origin.home.TrafficHomeView;
import cn.prilafen.android.trip.model.common.HomeNoticeBean;
import cn.prilafen.android.trip.model.common.RemoteBanner;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import com.google.gson.Gson;

import java.util.List;

/**
 * 出行首页的机票、火车票查询区：各自在 init 中取控件并恢复上次的查询条件（保存在偏好中），
 * 首页切换 tab 时显示或隐藏
 */
public abstract class HomeBaseController {

    protected TrafficHomeView mView;
    protected View mRootView;
    protected Preferences mSp;
    protected Gson mGson = new Gson();
    /**
     * init 完成后为 true：之后重新读取城市（选择页返回）时不再通知首页
     */
    protected boolean inited;

    public HomeBaseController(TrafficHomeView view, View rootView) {
        mView = view;
        mRootView = rootView;
        mSp = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.SP_NAME);
        init();
        inited = true;
    }

    protected abstract void init();

    public abstract void setNoticeUI(List<HomeNoticeBean.NoticeBean> notices);

    public abstract void setFunctionAreaBtns(List<RemoteBanner> list);

    public abstract void setHistoryUI();

    /**
     * 城市、日期选择页返回的结果
     */
    public abstract void resolveActivityResult(String result);

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected String getString(int resId) {
        return BaseConfig.getAppContext().getString(resId);
    }

    public void showView() {
        mRootView.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        mRootView.setVisibility(View.GONE);
    }

    /**
     * 功能按钮平均分配所需的列数，每行最多 4 个
     */
    protected int getGridViewSpanCount(int itemCount) {
        int max = 4;
        if (itemCount <= max) {
            return Math.max(itemCount, 1);
        }
        int r = itemCount % max;
        return r == 0 || r == max - 1 ? max : max - 1;
    }
}
