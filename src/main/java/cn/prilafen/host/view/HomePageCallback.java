package cn.prilafen.host.view;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.host.model.HomeBullScreenOutput;
import cn.prilafen.host.model.HomeCardInfoOutput;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostHomeItemInfo;

import java.util.List;

/**
 * 首页推荐页（BFHomePageFragment）接收 HomeDataPresenter 加载结果的接口
 */
public interface HomePageCallback {

    void onLoadStart();

    void onLoadFinish();

    /** 首页公告（HOME_BULLETIN），没有时为 null */
    void onMarqueeLoaded(LibTransformDetail detail);

    /** 顶部活动卡片（HOME_CARD），没有时为 null */
    void onTopDecorLoaded(LibTransformDetail detail);

    void onFloatLoaded(LibTransformDetail detail);

    /** 悬浮球（HOME_BALL），没有时为 null */
    void onFloatBallLoaded(LibTransformDetail detail);

    void onBarrageLoaded(HomeBullScreenOutput barrage);

    void onTopIconsLoaded(List<LibTransformDetail> icons);

    void onCategoryIconsLoaded(List<LibTransformDetail> icons);

    void onLoginStateChanged(boolean isLogin);

    void onSecondKillLoaded(HostHomeItemInfo info);

    void onFirstFilmLoaded(HostHomeItemInfo info);

    void onSecondFilmLoaded(HostHomeItemInfo info);

    void onItemMessageLoaded(HomeItemMessage message);

    /** 首页楼层 */
    void onScrollItemsLoaded(List<HostHomeItemInfo> items);

    void onCardInfoLoaded(HomeCardInfoOutput info);

    /**
     * @param nextIndex 下一页的起始位置
     */
    void onRecommendLoaded(List<HomeRecomendInfo> result, int nextIndex);
}
