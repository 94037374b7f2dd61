/*
 * Drives a home screen: each public load method sends one NetClient request, and its callback
 * turns the response into calls on the HomeActionListener view. Some results are also saved
 * through HomePrefs. loadHomeModules starts a chain: once the module query answers, whether with
 * data, with null or with an error, it calls refreshHomeData, which sends the home-item and
 * item-message requests. Two values are kept between calls: goodsLoading gates recommendation
 * paging, and lastUserId limits the free-member check to once per logged-in user. Recommendation
 * results pass through decorateRecommendList, which rewrites each item's display fields by its
 * recType before the view sees them.
 */
package cn.prilafen.host.home2;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.message.MessageUtils;
import cn.prilafen.android.lib.base.common.utils.NumberUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.event.HomeBadgeEvent;
import cn.prilafen.host.event.HomeRefreshEvent;
import cn.prilafen.host.model.HomeBullScreenOutput;
import cn.prilafen.host.model.HomeFreeMember;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.model.HomeItemMsgSp;
import cn.prilafen.host.model.HomePageGoodsInput;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.model.QueryListInput;
import cn.prilafen.host.model.TransformInput;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.view.FixTitleHeaderView;

import com.prilafen.app.ui.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps only the view, the context and two flags between calls; every other value lives inside a
 * single request and its callback.
 */
@Deprecated
public class HomePresenter {
    /**
     * Receives every display call; most loaders return without sending a request when it is null.
     */
    private cn.prilafen.host.view.HomeActionListener view;
    private Context context;
    /**
     * True while a recommendation request is pending; loadRecommendGoods sets it and both its
     * success and error callbacks clear it, so page requests made in between are ignored.
     */
    private boolean goodsLoading = false;
    /**
     * Id of the user whose free-member result was last shown; it stays null until the first
     * successful response, and a failed request leaves it unchanged so the next call retries.
     */
    private String lastUserId;

    /**
     * Both arguments are stored as given; most requests later cast the context to
     * FragmentActivity, so it must be one or those calls throw ClassCastException.
     */
    public HomePresenter(Context context, cn.prilafen.host.view.HomeActionListener view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Asks the server about new messages for the listed types, 100 entries from offset 0. The
     * view's new-message indicator follows the server count, while the badge event depends on a
     * separate local unread count from MessageUtils.
     */
    public void loadUnreadCount() {
        QueryListInput itemInput = new QueryListInput();
        itemInput.limit = 100;
        itemInput.msgType = "2100,2201,2202,2203,2204,2205,2206,2300,2400";
        itemInput.start = 0;
        itemInput.queryFlag = 1;
        itemInput.msgClass = 0;
        NetClient.request((FragmentActivity)this.context, ApiRequest.hasNewMessage, itemInput, new NetCallback<Integer>() {
            public void onSuccess(Integer output, boolean isCache) {
                this.handleUnreadCount(output, isCache);
            }

            public void handleUnreadCount(Integer unreadCount, boolean isCache) {
                // The badge event is posted only for a positive local count; its first argument is
                // 1 for two or more unread messages and 0 for exactly one, and nothing is posted
                // for zero.
                int unreadMsg = MessageUtils.getUnreadCount(HomePresenter.this.context);
                if(unreadMsg > 0) {
                    EventBus.getDefault().post(new HomeBadgeEvent(unreadMsg > 1 ? 1 : 0, true));
                }

                // A null or non-positive server count hides the indicator, the same as a request
                // error does.
                if(unreadCount != null && unreadCount.intValue() > 0) {
                    HomePresenter.this.view.showNewMessage(true);
                } else {
                    HomePresenter.this.view.showNewMessage(false);
                }

            }

            public void onError(NetError error) {
                HomePresenter.this.view.showNewMessage(false);
            }
        });
    }

    /**
     * Queries all listed module keys in one request and fans each returned list out to the view
     * and HomePrefs; once the request answers, refreshHomeData runs on every path.
     */
    public void loadHomeModules(boolean isRefresh) {
        if(this.view != null) {
            // Declared final so the callback can check which keys were requested before reading
            // their results.
            final TransformInput input = new TransformInput();
            input.moduleKey = new ArrayList();
            input.moduleKey.add("CREDIT_IDENTIFICATION");
            input.moduleKey.add("PREVENT_AUDIT");
            input.moduleKey.add("HOME_5ICONS");
            input.moduleKey.add("HOME_ENTRANCE2");
            input.moduleKey.add("HOME_BALL");
            input.moduleKey.add("HOME_BULLETIN");
            input.moduleKey.add("HOME_CARD");
            NetClient.request((FragmentActivity)this.context, ApiRequest.tfsQuery, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {
                public void onSuccess(HashMap<String, List<LibTransformDetail>> output, boolean isCache) {
                    this.handleModules(output, isCache);
                }

                public void handleModules(HashMap<String, List<LibTransformDetail>> output, boolean isCache) {
                    // The refresh state is ended before any branch, so it also ends when the
                    // response map is null.
                    HomePresenter.this.view.finishRefresh();
                    if(output == null) {
                        // A null map skips all module rendering and only reloads the home data.
                        HomePresenter.this.refreshHomeData();
                    } else {
                        List nineIcon = (List)output.get("HOME_5ICONS");
                        // setCards is called only for a non-empty card list; a missing or empty
                        // list makes no HomePrefs call.
                        if(input.moduleKey.contains("HOME_CARD") && output != null && output.get("HOME_CARD") != null && !((List)output.get("HOME_CARD")).isEmpty()) {
                            HomePrefs.setCards((List)output.get("HOME_CARD"));
                        }

                        // Icons and entrances are passed as returned, which is null when the key
                        // is absent from the map.
                        HomePresenter.this.view.showIcons(nineIcon);
                        List entrances = (List)output.get("HOME_ENTRANCE2");
                        HomePresenter.this.view.showEntrances(entrances);
                        List functions = (List)output.get("HOME_WALLET");
                        HomePresenter.this.view.showWallet(functions);
                        List statuses = (List)output.get("CREDIT_IDENTIFICATION");
                        // Any non-empty credit-identification list turns the flag on; a missing or
                        // empty list turns it off.
                        if(statuses != null && !statuses.isEmpty()) {
                            HomePresenter.this.view.setCreditIdentification(true);
                        } else {
                            HomePresenter.this.view.setCreditIdentification(false);
                        }

                        List identificationList = (List)output.get("PREVENT_AUDIT");
                        // The audit flag is shown and persisted with the same value: true for a
                        // non-empty list, false otherwise.
                        if(identificationList != null && !identificationList.isEmpty()) {
                            HomePresenter.this.view.setPreventAudit(true);
                            HomePrefs.setAuditFlag(true);
                        } else {
                            HomePresenter.this.view.setPreventAudit(false);
                            HomePrefs.setAuditFlag(false);
                        }

                        if(input.moduleKey.contains("HOME_BALL")) {
                            if(output != null && output.get("HOME_BALL") != null && !((List)output.get("HOME_BALL")).isEmpty()) {
                                // Only the first ball entry is used; a missing or empty list sends
                                // null instead.
                                HomePresenter.this.view.showBall((LibTransformDetail)((List)output.get("HOME_BALL")).get(0));
                            } else {
                                HomePresenter.this.view.showBall((LibTransformDetail)null);
                            }
                        }

                        if(input.moduleKey.contains("HOME_BULLETIN")) {
                            if(output != null && output.get("HOME_BULLETIN") != null && !((List)output.get("HOME_BULLETIN")).isEmpty()) {
                                // Only the first bulletin entry is shown and stored; when there is
                                // none, null is both shown and stored.
                                HomePresenter.this.view.showBulletin((LibTransformDetail)((List)output.get("HOME_BULLETIN")).get(0));
                                HomePrefs.setBulletin((LibTransformDetail)((List)output.get("HOME_BULLETIN")).get(0));
                            } else {
                                HomePresenter.this.view.showBulletin((LibTransformDetail)null);
                                HomePrefs.setBulletin((LibTransformDetail)null);
                            }
                        }

                        (new Handler()).postDelayed(new Runnable() {
                            public void run() {
                                EventBus.getDefault().post(new HomeRefreshEvent());
                            }
                        }, 1500L);
                        // Starts at once, while the HomeRefreshEvent above fires 1500 ms later
                        // through a Handler bound to the Looper of the thread running this
                        // callback.
                        HomePresenter.this.refreshHomeData();
                    }

                }

                // A failed module query still ends the refresh state and reloads the home data, so
                // items and messages do not depend on this request succeeding.
                public void onError(NetError error) {
                    HomePresenter.this.view.finishRefresh();
                    HomePresenter.this.refreshHomeData();
                }
            });
        }

    }

    /**
     * Starts two independent requests; neither waits for the other, so their callbacks may arrive
     * in either order.
     */
    private void refreshHomeData() {
        this.loadHomeItems();
        this.loadItemMessages();
    }

    /**
     * Fetches the home configuration with an empty request object; a request error makes no view
     * call at all.
     */
    public void loadHomeItems() {
        if(this.view != null) {
            NetClient.request((FragmentActivity)this.context, ApiRequest.homeConfig, new Object(), new NetCallback<List<HostHomeItemInfo>>() {
                public void onSuccess(List<HostHomeItemInfo> output, boolean isCache) {
                    this.handleItems(output, isCache);
                }

                public void handleItems(List<HostHomeItemInfo> output, boolean isCache) {
                    if(output != null) {
                        Iterator i$ = output.iterator();

                        while(i$.hasNext()) {
                            HostHomeItemInfo item = (HostHomeItemInfo)i$.next();
                            if(item != null) {
                                // Typed items are shown one by one here before showHomeItems
                                // receives the full list, null entries included.
                                HomePresenter.this.dispatchHomeItem(item);
                            }
                        }

                        HomePresenter.this.view.showHomeItems(output);
                    }

                }

                public void onError(NetError error) {
                }
            });
        }

    }

    /**
     * Fetches the item messages and shows at most one of them, chosen by comparing each against
     * the copies stored in HomePrefs; errors are ignored.
     */
    public void loadItemMessages() {
        if(this.view != null) {
            NetClient.request((FragmentActivity)this.context, ApiRequest.homeMsg, new Object(), new NetCallback<List<HomeItemMessage>>() {
                public void onSuccess(List<HomeItemMessage> output, boolean isCache) {
                    this.handleMessages(output, isCache);
                }

                // Shows the first message that is not stored yet or whose count grew since it was stored.
                public void handleMessages(List<HomeItemMessage> output, boolean isCache) {
                    if(output != null) {
                        Iterator i$ = output.iterator();

                        // The inner do-while skips null entries; when the list runs out without a
                        // choice, the method returns having shown nothing.
                        while(true) {
                            HomeItemMessage msg;
                            boolean found;
                            do {
                                if(!i$.hasNext()) {
                                    return;
                                }

                                msg = (HomeItemMessage)i$.next();
                            } while(msg == null);

                            // A message whose count is zero is shown at once without looking at
                            // the stored copies.
                            if(msg.num == 0) {
                                HomePresenter.this.view.showItemMessage(msg);
                                return;
                            }

                            // The stored copies are read again for every message examined.
                            List list = HomePrefs.getItemMessages();
                            // With no stored copies at all, the current message counts as new and
                            // is shown.
                            if(list != null && list.size() != 0) {
                                found = false;
                                Iterator i$1 = list.iterator();

                                while(i$1.hasNext()) {
                                    HomeItemMsgSp spMsg = (HomeItemMsgSp)i$1.next();
                                    // Matching is by id, so msg.id must not be null or equals
                                    // throws. Example: stored num 3 and incoming num 5 shows it;
                                    // incoming num 3 breaks out and the next message is examined.
                                    if(msg.id.equals(spMsg.msgId)) {
                                        found = true;
                                        if(msg.num > spMsg.num) {
                                            HomePresenter.this.view.showItemMessage(msg);
                                            return;
                                        }
                                        break;
                                    }
                                }

                                if(!found) {
                                    HomePresenter.this.view.showItemMessage(msg);
                                    return;
                                }
                                // Found with no growth in its count, so the next server message is
                                // tried.
                                continue;
                            }

                            HomePresenter.this.view.showItemMessage(msg);
                            return;
                        }
                    }
                }

                public void onError(NetError error) {
                }
            });
        }

    }

    /**
     * Handles only types 1, 101 and 102, each saved to HomePrefs before the view is told; any
     * other type reaches the view only through showHomeItems.
     */
    private void dispatchHomeItem(HostHomeItemInfo item) {
        switch(item.type) {
            case 1:
                HomePrefs.setNewBanner(item);
                this.view.showNewBanner(item);
                break;
            case 101:
                HomePrefs.setFilmItem(item);
                this.view.showFilmItem(item);
                break;
            case 102:
                HomePrefs.setNovelItem(item);
                this.view.showNovelItem(item);
        }

    }

    /**
     * Requests the member quota and passes the result to the view unchanged, null included; errors
     * make no view call.
     */
    public void loadBizOutput(boolean isRefresh) {
        if(this.view != null) {
            NetClient.request((FragmentActivity)this.context, ApiRequest.memberQuota, new Object(), new NetCallback<BizOutput>() {
                public void onSuccess(BizOutput output, boolean isCache) {
                    this.handleBizOutput(output, isCache);
                }

                public void handleBizOutput(BizOutput output, boolean isCache) {
                    HomePresenter.this.view.showBizOutput(output);
                }

                public void onError(NetError error) {
                }
            });
        }

    }

    /**
     * The view receives the output only when it and its barrageList are both non-null; otherwise
     * it receives null, as it does on a request error.
     */
    public void loadBullScreen() {
        if(this.view != null) {
            NetClient.request((FragmentActivity)this.context, ApiRequest.shopBarrage, new Object(), new NetCallback<HomeBullScreenOutput>() {
                public void onSuccess(HomeBullScreenOutput output, boolean isCache) {
                    this.handleBullScreen(output, isCache);
                }

                public void handleBullScreen(HomeBullScreenOutput output, boolean isCache) {
                    if(output != null && output.barrageList != null) {
                        HomePresenter.this.view.showBullScreen(output);
                    } else {
                        HomePresenter.this.view.showBullScreen((HomeBullScreenOutput)null);
                    }

                }

                public void onError(NetError error) {
                    HomePresenter.this.view.showBullScreen((HomeBullScreenOutput)null);
                }
            });
        }

    }

    /**
     * Sends a request only when a user is logged in and differs from lastUserId. Example: after
     * user A succeeds, later calls for A do nothing; after switching to user B, a new request is
     * sent.
     */
    public void loadFreeMember() {
        if(LoginFacade.isLogin() && !LoginFacade.getUserId().equals(this.lastUserId)) {
            // Uses the view's activity instead of the stored context.
            NetClient.request(this.view.getActivity(), ApiRequest.judgePromotionMember, new Object(), new NetCallback<HomeFreeMember>() {
                public void onSuccess(HomeFreeMember output, boolean isCache) {
                    this.handleFreeMember(output, isCache);
                }

                public void handleFreeMember(HomeFreeMember output, boolean isCache) {
                    if(HomePresenter.this.view != null) {
                        // A result of 1 shows resultMsg; any other result, or a null output, shows
                        // an empty string.
                        if(output != null && output.result == 1) {
                            HomePresenter.this.view.showFreeMember(output.resultMsg);
                        } else {
                            HomePresenter.this.view.showFreeMember("");
                        }

                        // Recorded only after a response reaches a non-null view, so an error or a
                        // missing view leaves the next call free to retry.
                        HomePresenter.this.lastUserId = LoginFacade.getUserId();
                    }

                }

                public void onError(NetError error) {
                }
            });
        }

    }

    /**
     * Loads one page of recommendations starting at index position, 20 items when isLarge and 10
     * otherwise; a call made while an earlier one is pending is dropped.
     */
    public void loadRecommendGoods(boolean isLarge, final int position) {
        if(this.view != null && !this.goodsLoading) {
            this.goodsLoading = true;
            final HomePageGoodsInput input = new HomePageGoodsInput();
            input.index = position;
            input.pageSize = isLarge?20:10;
            // City comes from FixTitleHeaderView's static getter and is sent with every page.
            input.city = FixTitleHeaderView.getCityName();
            input.recTab = "all";
            NetClient.request((FragmentActivity)this.context, ApiRequest.recommendItem, input, new NetCallback<List<HomeRecomendInfo>>() {
                public void onSuccess(List<HomeRecomendInfo> output, boolean isCache) {
                    this.handleRecommend(output, isCache);
                }

                public void handleRecommend(List<HomeRecomendInfo> output, boolean isCache) {
                    // Clearing the flag here and in onError is what lets the next
                    // loadRecommendGoods call through; without it, every later page request would
                    // be ignored.
                    HomePresenter.this.goodsLoading = false;
                    if(output != null && !output.isEmpty()) {
                        // The next position moves forward by the number of items received, capped
                        // at the page size. Example: position 20, pageSize 10: 10 items gives 30,
                        // 15 items still gives 30, 4 items gives 24.
                        int newPosition = position + Math.min(output.size(), input.pageSize);
                        HomePresenter.this.view.showRecommendGoods(HomePresenter.this.decorateRecommendList(output), newPosition);
                    } else {
                        // A null or empty result passes null with the position unchanged, the same
                        // as an error.
                        HomePresenter.this.view.showRecommendGoods((List)null, position);
                    }

                }

                public void onError(NetError error) {
                    HomePresenter.this.goodsLoading = false;
                    HomePresenter.this.view.showRecommendGoods((List)null, position);
                }
            });
        }

    }

    /**
     * Decorates the items in place, skipping null entries, and returns the same list; null or
     * empty input is returned as is.
     */
    public List<HomeRecomendInfo> decorateRecommendList(List<HomeRecomendInfo> data) {
        if(data != null && !data.isEmpty()) {
            Iterator i$ = data.iterator();

            while(i$.hasNext()) {
                HomeRecomendInfo item = (HomeRecomendInfo)i$.next();
                if(item != null) {
                    this.fillRecommendInfo(item);
                }
            }
        }

        return data;
    }

    // Fills the display fields from the fields that belong to the item's recommendation type.
    private HomeRecomendInfo fillRecommendInfo(HomeRecomendInfo item) {
        // Every display field starts empty, so a field a branch does not set is written as an
        // empty string, such as the subtitle for product items.
        String showPicUrl = "";
        String showTitle = "";
        String showSubTitle = "";
        String showPrice = "";
        String showSuggestPrice = "";
        String saleCount = "";
        // A null recType is handled before the switch because switching on a null String throws
        // NullPointerException; it reads the same fields as the product case.
        if(item.recType == null) {
            showPicUrl = item.recommendImageUrl;
            showTitle = item.title;
            showPrice = item.price;
            showSuggestPrice = item.suggestPrice;
            // The suggested price is kept only when it parses above the price. Example: price 99
            // with suggestPrice 120 keeps 120, while suggestPrice 99 or 80 becomes empty.
            if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                showSuggestPrice = "";
            }

            // gpProduct items report soldNum and the others displaySalesCount; both go through
            // formatSalesCount.
            if(item.gpProduct) {
                saleCount = this.formatSalesCount(item.soldNum);
            } else {
                saleCount = this.formatSalesCount(item.displaySalesCount);
            }
        } else {
            switch(item.recType) {
                case "film":
                    showTitle = item.title;
                    showSubTitle = item.subTitle;
                    showPrice = item.price;
                    showSuggestPrice = item.suggestPrice;
                    if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                        showSuggestPrice = "";
                    }

                    // An existing label list is reused but cleared first, so decorating the same
                    // item again leaves a single tag label instead of piling labels up.
                    if(item.promotionLabelList == null) {
                        item.promotionLabelList = new ArrayList();
                    } else {
                        item.promotionLabelList.clear();
                    }

                    item.promotionLabelList.add(item.tag);
                    showPicUrl = item.pic;
                    break;
                case "hotel":
                    // Hotels read their own fields: hotelUrl, hotelName and facilitieNames, with
                    // memberRate as the price and lowRate as the suggested price.
                    showPicUrl = item.hotelUrl;
                    showTitle = item.hotelName;
                    showSubTitle = item.facilitieNames;
                    showPrice = item.memberRate;
                    showSuggestPrice = item.lowRate;
                    if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                        showSuggestPrice = "";
                    }

                    if(item.promotionLabelList == null) {
                        item.promotionLabelList = new ArrayList();
                    } else {
                        item.promotionLabelList.clear();
                    }

                    // The first hotel label is summaryScore, formatted and placed into the
                    // host_buy_hotel_comment string from the app context resources.
                    item.promotionLabelList.add(BaseConfig.getAppContext().getString(R.string.host_buy_hotel_comment, new Object[]{NumberUtils.format(item.summaryScore)}));
                    // starRate is parsed with a default of 0, so an unparsable or zero star rate
                    // adds no star label.
                    int starNumber = NumberUtils.parseInt(item.starRate, 0);
                    if(starNumber > 0) {
                        item.promotionLabelList.add(BaseConfig.getAppContext().getString(R.string.host_buy_hotel_star, new Object[]{EventIdBuilder.formatNumber(starNumber)}));
                    }
                    break;
                // hotHotel, call, train and the default case share the pic, title, subTitle and
                // price fields and one tag label; film differs only in setting its picture after
                // the labels.
                case "hotHotel":
                    showPicUrl = item.pic;
                    showTitle = item.title;
                    showSubTitle = item.subTitle;
                    showPrice = item.price;
                    showSuggestPrice = item.suggestPrice;
                    if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                        showSuggestPrice = "";
                    }

                    if(item.promotionLabelList == null) {
                        item.promotionLabelList = new ArrayList();
                    } else {
                        item.promotionLabelList.clear();
                    }

                    item.promotionLabelList.add(item.tag);
                    break;
                case "call":
                    showPicUrl = item.pic;
                    showTitle = item.title;
                    showSubTitle = item.subTitle;
                    showPrice = item.price;
                    showSuggestPrice = item.suggestPrice;
                    if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                        showSuggestPrice = "";
                    }

                    if(item.promotionLabelList == null) {
                        item.promotionLabelList = new ArrayList();
                    } else {
                        item.promotionLabelList.clear();
                    }

                    item.promotionLabelList.add(item.tag);
                    break;
                // Flight puts its tag into discntDesList instead, leaving promotionLabelList
                // untouched.
                case "flight":
                    showPicUrl = item.pic;
                    showTitle = item.title;
                    showSubTitle = item.subTitle;
                    showPrice = item.price;
                    showSuggestPrice = item.suggestPrice;
                    if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                        showSuggestPrice = "";
                    }

                    if(item.discntDesList == null) {
                        item.discntDesList = new ArrayList();
                    } else {
                        item.discntDesList.clear();
                    }

                    item.discntDesList.add(item.tag);
                    break;
                case "train":
                    showPicUrl = item.pic;
                    showTitle = item.title;
                    showSubTitle = item.subTitle;
                    showPrice = item.price;
                    showSuggestPrice = item.suggestPrice;
                    if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                        showSuggestPrice = "";
                    }

                    if(item.promotionLabelList == null) {
                        item.promotionLabelList = new ArrayList();
                    } else {
                        item.promotionLabelList.clear();
                    }

                    item.promotionLabelList.add(item.tag);
                    break;
                // Matches the null-recType path: recommendImageUrl picture and formatted sales
                // count, no subtitle, and no label list changed.
                case "product":
                    showPicUrl = item.recommendImageUrl;
                    showTitle = item.title;
                    showPrice = item.price;
                    showSuggestPrice = item.suggestPrice;
                    if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                        showSuggestPrice = "";
                    }

                    if(item.gpProduct) {
                        saleCount = this.formatSalesCount(item.soldNum);
                    } else {
                        saleCount = this.formatSalesCount(item.displaySalesCount);
                    }
                    break;
                default:
                    showPicUrl = item.pic;
                    showTitle = item.title;
                    showSubTitle = item.subTitle;
                    showPrice = item.price;
                    showSuggestPrice = item.suggestPrice;
                    if(NumberUtils.parseNumber(showSuggestPrice) <= NumberUtils.parseNumber(showPrice)) {
                        showSuggestPrice = "";
                    }

                    if(item.promotionLabelList == null) {
                        item.promotionLabelList = new ArrayList();
                    } else {
                        item.promotionLabelList.clear();
                    }

                    item.promotionLabelList.add(item.tag);
            }
        }

        // Every display field is overwritten on each call, so values from an earlier decoration do
        // not survive.
        item.showPicUrl = showPicUrl;
        item.showTitle = showTitle;
        item.showSubTitle = showSubTitle;
        item.showPrice = showPrice;
        item.showSuggestPrice = showSuggestPrice;
        item.saleCount = saleCount;
        // priceBase holds the host_price_base string only when isShowQi is set, and is empty
        // otherwise.
        item.priceBase = item.isShowQi?BaseConfig.getAppContext().getString(R.string.host_price_base):"";
        return item;
    }

    /**
     * Zero and negative counts give an empty string, 1 to 9999 the plain number, and 10000 or more
     * the count in ten-thousands. Example: 25000 becomes formatNumber(2.5) followed by 万, while
     * 9999 stays 9999.
     */
    private String formatSalesCount(int salesCount) {
        String result = "";
        if(salesCount >= 10000) {
            result = EventIdBuilder.formatNumber((double)salesCount * 1.0D / 10000.0D) + "万";
        } else if(salesCount > 0) {
            result = String.valueOf(salesCount);
        }

        return result;
    }
}
