package cn.prilafen.host.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.host.model.HomeBullScreenOutput;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostHomeItemInfo;

import java.util.List;

/**
 * 首页（BFHomePageActivity）接收 HomePresenter 加载结果的接口
 */
public interface HomeActionListener {

    FragmentActivity getActivity();

    void showNewMessage(boolean hasNew);

    void finishRefresh();

    void showIcons(List<LibTransformDetail> icons);

    void showEntrances(List<LibTransformDetail> entrances);

    void showWallet(List<LibTransformDetail> functions);

    void setCreditIdentification(boolean identified);

    void setPreventAudit(boolean preventAudit);

    void showBall(LibTransformDetail detail);

    void showBulletin(LibTransformDetail detail);

    void showHomeItems(List<HostHomeItemInfo> items);

    void showNewBanner(HostHomeItemInfo item);

    void showFilmItem(HostHomeItemInfo item);

    void showNovelItem(HostHomeItemInfo item);

    void showItemMessage(HomeItemMessage message);

    void showBizOutput(BizOutput output);

    void showBullScreen(HomeBullScreenOutput output);

    void showFreeMember(String message);

    void showRecommendGoods(List<HomeRecomendInfo> goods, int nextPosition);
}
