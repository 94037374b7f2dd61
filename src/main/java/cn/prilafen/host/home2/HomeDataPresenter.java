package cn.prilafen.host.home2;

import android.content.Context;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.model.HomeBullScreenOutput;
import cn.prilafen.host.model.HomeCardInfoOutput;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.model.HomeItemMsgSp;
import cn.prilafen.host.model.HomePageGoodsInput;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.model.TransformInput;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.view.FixTitleHeaderView;
import cn.prilafen.host.view.HomePageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页推荐页的数据：投放配置（tfsQuery）、楼层（homeConfig）、用户卡片、气泡消息、弹幕和猜你喜欢（recommendItem）
 */
public class HomeDataPresenter {
    private final Context context;
    private HomePageCallback callback;
    private boolean recommendLoading;
    /**
     * 首页数据还在加载的请求数，归零时 onLoadFinish
     */
    private int pending;
    /**
     * 每次 loadHomeData 加一，旧请求的回调不再计数
     */
    private int generation;

    public HomeDataPresenter(Context context, HomePageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param all 首次加载时显示加载框
     */
    public void loadHomeData(boolean all) {
        if (all) {
            callback.onLoadStart();
        }
        generation++;
        pending = 4;
        loadModules();
        loadItems();
        refreshUserInfo();
        refreshMessages();
    }

    public void reload() {
        loadHomeData(false);
    }

    private void loadModules() {
        final int gen = generation;
        final TransformInput input = new TransformInput();
        input.moduleKey = new ArrayList<>();
        input.moduleKey.add("HOME_5ICONS");
        input.moduleKey.add("HOME_ENTRANCE2");
        input.moduleKey.add("HOME_BULLETIN");
        input.moduleKey.add("HOME_BALL");
        input.moduleKey.add("HOME_CARD");
        NetClient.request(context, ApiRequest.tfsQuery, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {
            @Override
            public void onSuccess(HashMap<String, List<LibTransformDetail>> data, boolean fromCache) {
                if (data != null) {
                    callback.onTopIconsLoaded(data.get("HOME_5ICONS"));
                    callback.onCategoryIconsLoaded(data.get("HOME_ENTRANCE2"));
                    callback.onMarqueeLoaded(first(data.get("HOME_BULLETIN")));
                    callback.onFloatBallLoaded(first(data.get("HOME_BALL")));
                    callback.onTopDecorLoaded(first(data.get("HOME_CARD")));
                }
                finishOne(gen);
            }

            @Override
            public void onError(NetError error) {
                finishOne(gen);
            }
        });
    }

    private void loadItems() {
        final int gen = generation;
        NetClient.request(context, ApiRequest.homeConfig, new Object(), new NetCallback<List<HostHomeItemInfo>>() {
            @Override
            public void onSuccess(List<HostHomeItemInfo> items, boolean fromCache) {
                if (items != null) {
                    for (HostHomeItemInfo item : items) {
                        if (item == null) {
                            continue;
                        }
                        if (item.type == 101) {
                            callback.onFirstFilmLoaded(item);
                        } else if (item.type == 102) {
                            callback.onSecondFilmLoaded(item);
                        } else if (item.type == 7) {
                            callback.onSecondKillLoaded(item);
                        }
                    }
                    callback.onScrollItemsLoaded(items);
                }
                finishOne(gen);
            }

            @Override
            public void onError(NetError error) {
                finishOne(gen);
            }
        });
    }

    /**
     * 用户卡片（登录状态不同，卡片内容不同）
     */
    public void refreshUserInfo() {
        final int gen = generation;
        callback.onLoginStateChanged(LoginFacade.isLogin());
        NetClient.request(context, ApiRequest.homeCardInfo, new Object(), new NetCallback<HomeCardInfoOutput>() {
            @Override
            public void onSuccess(HomeCardInfoOutput data, boolean fromCache) {
                callback.onCardInfoLoaded(data);
                finishOne(gen);
            }

            @Override
            public void onError(NetError error) {
                finishOne(gen);
            }
        });
    }

    /**
     * 气泡消息：取第一条没展示过或推送次数变多的消息
     */
    public void refreshMessages() {
        final int gen = generation;
        NetClient.request(context, ApiRequest.homeMsg, new Object(), new NetCallback<List<HomeItemMessage>>() {
            @Override
            public void onSuccess(List<HomeItemMessage> data, boolean fromCache) {
                callback.onItemMessageLoaded(pickMessage(data));
                finishOne(gen);
            }

            @Override
            public void onError(NetError error) {
                finishOne(gen);
            }
        });
    }

    private HomeItemMessage pickMessage(List<HomeItemMessage> messages) {
        if (messages == null) {
            return null;
        }
        List<HomeItemMsgSp> shown = HomePrefs.getItemMessages();
        for (HomeItemMessage message : messages) {
            if (message == null) {
                continue;
            }
            if (message.num == 0 || shown == null) {
                return message;
            }
            HomeItemMsgSp record = null;
            for (HomeItemMsgSp sp : shown) {
                if (message.id != null && message.id.equals(sp.msgId)) {
                    record = sp;
                    break;
                }
            }
            if (record == null || message.num > record.num) {
                return message;
            }
        }
        return null;
    }

    /**
     * 弹幕
     */
    public void loadBarrage() {
        NetClient.request(context, ApiRequest.shopBarrage, new Object(), new NetCallback<HomeBullScreenOutput>() {
            @Override
            public void onSuccess(HomeBullScreenOutput data, boolean fromCache) {
                callback.onBarrageLoaded(data);
            }

            @Override
            public void onError(NetError error) {
                callback.onBarrageLoaded(null);
            }
        });
    }

    /**
     * 猜你喜欢，一次只有一个请求在途
     *
     * @param firstPage 首页取 20 条，之后每页 10 条
     * @param index     起始位置
     */
    public void loadRecommend(boolean firstPage, final int index) {
        if (recommendLoading) {
            return;
        }
        recommendLoading = true;
        final HomePageGoodsInput input = new HomePageGoodsInput();
        input.index = index;
        input.pageSize = firstPage ? 20 : 10;
        input.city = FixTitleHeaderView.getCityName();
        input.recTab = "all";
        NetClient.request(context, ApiRequest.recommendItem, input, new NetCallback<List<HomeRecomendInfo>>() {
            @Override
            public void onSuccess(List<HomeRecomendInfo> data, boolean fromCache) {
                recommendLoading = false;
                if (data != null && !data.isEmpty()) {
                    int next = index + Math.min(data.size(), input.pageSize);
                    callback.onRecommendLoaded(new HomePresenter(context, null).decorateRecommendList(data), next);
                } else {
                    callback.onRecommendLoaded(null, index);
                }
            }

            @Override
            public void onError(NetError error) {
                recommendLoading = false;
                callback.onRecommendLoaded(null, index);
            }
        });
    }

    private void finishOne(int gen) {
        if (gen == generation && pending > 0 && --pending == 0) {
            callback.onLoadFinish();
        }
    }

    private static LibTransformDetail first(List<LibTransformDetail> details) {
        return details == null || details.isEmpty() ? null : details.get(0);
    }
}
