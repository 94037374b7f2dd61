package cn.prilafen.host.utils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.prefs.CacheUtils;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.host.model.HomeItemMsgSp;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostHomeItemInfo;

import com.prilafen.app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储host中只给到该业务使用的信息
 */

public class HomePrefs extends PreferencesFactory {

    /**
     * The app and H5 environments are kept under separate keys, so switching one never moves the
     * other. Both read back as 3 until something is written.
     */
    public static void setNetType(int netType) {
        getPreferences(BaseConfig.getAppContext()).putInt("key_net", netType);
    }

    public static int getNetType() {
        return getPreferences(BaseConfig.getAppContext()).getInt("key_net", 3);
    }

    /**
     * h5环境切换
     */
    public static void setH5NetType(int netType) {
        getPreferences(BaseConfig.getAppContext()).putInt("h5_key_net", netType);
    }

    public static int getH5NetType() {
        return getPreferences(BaseConfig.getAppContext()).getInt("h5_key_net", 3);
    }

    /*
     * 备用域名（每条线路选中了哪个域名）
     */
    public static void setBakLine(int line, int value) {
        // Each line gets its own key, e.g. line 2 is stored under "bak_line_2". A line that was
        // never set reads back as 0.
        getPreferences(BaseConfig.getAppContext()).putInt("bak_line_" + line, value);
    }

    public static int getBakLine(int line) {
        return getPreferences(BaseConfig.getAppContext()).getInt("bak_line_" + line, 0);
    }

    /**
     * 首页是否第一次启动
     */
    public static boolean isHomeFirstStart() {
        // The default is true, so renaming this key (shared by get and set) makes every existing
        // install read as a first start again.
        return getPreferences(BaseConfig.getAppContext()).getBoolean("HOME_FISRT_START_17", true);
    }

    public static void setHomeFirstStart(boolean isFirst) {
        getPreferences(BaseConfig.getAppContext()).putBoolean("HOME_FISRT_START_17", isFirst);
    }

    @Deprecated
    public static String getAlias() {
        return getPreferences(BaseConfig.getAppContext()).getString("key_alias", "");
    }

    public static void setAlias(String alias) {
        getPreferences(BaseConfig.getAppContext()).putString("key_alias", alias);
    }

    /**
     * 缓存闪屏图片url
     */
    public static String getSplashImageUrl() {
        return getPreferences(BaseConfig.getAppContext()).getString("splash_image_url", "");
    }

    /**
     * 缓存登录廣告欄圖片url
     */
    public static void setLoginAdImageUrl(String loginAdImageUrl) {
        getPreferences(BaseConfig.getAppContext()).putString("login_ad_image_url", loginAdImageUrl);
    }

    public static String getLoginAdImageUrl() {
        return getPreferences(BaseConfig.getAppContext()).getString("login_ad_image_url", "");
    }

    /**
     * 缓存点击闪屏页广告跳转url
     */
    public static String getSplashJumpUrl() {
        return getPreferences(BaseConfig.getAppContext()).getString("splash_jump_url", "");
    }

    /*
     * 底部tabs
     */
    public static void setBottomTabs(List<LibTransformDetail> bottoms) {
        // Bottom tabs, entrances and the 5 icons go through CacheUtils rather than the preference
        // file. That is why clearHomeCache can remove them by key.
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_BOTTOM_TAB", bottoms, false);
    }

    public static List<LibTransformDetail> getBottomTabs() {
        List<LibTransformDetail> tabs = CacheUtils.getList(BaseConfig.getAppContext(), "HOME_BOTTOM_TAB", LibTransformDetail.class);
        // A saved empty list is treated like no config, so the bottom bar always gets at least the
        // three built-in tabs.
        if (tabs == null || tabs.isEmpty()) {
            //配置为空时提供默认值
            tabs = defaultBottomTabs();
        }
        return tabs;
    }

    /*
     * 首页ADIcon
     */
    public static void setEntrances(List<LibTransformDetail> beans) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_ENTRANCE", beans, false);
    }

    public static List<LibTransformDetail> getEntrances() {
        return CacheUtils.getList(BaseConfig.getAppContext(), "HOME_ENTRANCE", LibTransformDetail.class);
    }

    /*
     * 首页中部五张图
     */
    public static void set5Icons(List<LibTransformDetail> icons) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_5ICONS", icons, false);
    }

    public static List<LibTransformDetail> get5Icons() {
        return CacheUtils.getList(BaseConfig.getAppContext(), "HOME_5ICONS", LibTransformDetail.class);
    }

    // 默认底部Tab
    private static List<LibTransformDetail> defaultBottomTabs() {
        // Built-in tabs in display order: home, member, me. The drawables come from the app's R,
        // so they must exist in the app module.
        List<LibTransformDetail> tabs = new ArrayList<>();
        LibTransformDetail tabHome = new LibTransformDetail();
        tabHome.biEventId = "090000001001";
        tabHome.value = "prilafen://hybrid/page/host/main";
        tabHome.name = "首页";
        tabHome.normalRes = R.drawable.icon_nav_home_normal;
        tabHome.pressedRes = R.drawable.icon_nav_home_press;
        tabs.add(tabHome);

        LibTransformDetail tabMember = new LibTransformDetail();
        tabMember.biEventId = "090000008008";
        tabMember.value = "https://h5.app.example/vip/home?statusBarStyle=1&hideNavigation=1&isNeedLogin=1";
        tabMember.name = "会员";
        tabMember.normalRes = R.drawable.icon_nav_hy_normal;
        tabMember.pressedRes = R.drawable.icon_nav_hy_pressed;
        tabs.add(tabMember);

        LibTransformDetail tabHFive = new LibTransformDetail();
        tabHFive.biEventId = "090000006006";
        tabHFive.value = "prilafen://hybrid/page/user/home";
        tabHFive.name = "我";
        tabHFive.normalRes = R.drawable.icon_nav_mine2_normal;
        tabHFive.pressedRes = R.drawable.icon_nav_mine2_pressed;
        tabs.add(tabHFive);
        return tabs;
    }

    // ========== 默认推荐Tabs ==========
    private static List<LibTransformDetail> defaultTopBarTabs() {
        // Fallback used by getTopBarTabs. It has five tabs with only id, target and name, and no
        // icon resources.
        List<LibTransformDetail> tabs = new ArrayList<>();

        LibTransformDetail tabRecommend = new LibTransformDetail();
        tabRecommend.biEventId = "090040014001";
        tabRecommend.value = "/page/home/recommend";
        tabRecommend.name = "推荐";
        tabs.add(tabRecommend);

        LibTransformDetail tabFqgo = new LibTransformDetail();
        tabFqgo.biEventId = "090040014002";
        tabFqgo.value = "prilafen://hybrid/page/fqg/home?parameters={\"showTopBar\":\"0\"}";
        tabFqgo.name = "分期购";
        tabs.add(tabFqgo);

        LibTransformDetail tabWelfare = new LibTransformDetail();
        tabWelfare.biEventId = "090040014003";
        tabWelfare.value = "https://h5.app.example/cms?hideNavigation=1&hideCMSNavigation=1#/app/activity/26";
        tabWelfare.name = "福利社";
        tabs.add(tabWelfare);

        LibTransformDetail tabSale = new LibTransformDetail();
        tabSale.biEventId = "090040014004";
        tabSale.value =
            "prilafen://hybrid/page/trip/homeTopTab?parameters={\"url\":\"http://cdn.app" + ".example/btc/h5/trip/main/home_sale/index.html" + "\"}";
        tabSale.name = "旅行特卖";
        tabs.add(tabSale);

        LibTransformDetail tabLoanChosen = new LibTransformDetail();
        tabLoanChosen.biEventId = "090040014005";
        tabLoanChosen.value = "https://lmf.app.example/#/home";
        tabLoanChosen.name = "贷款精选";
        tabs.add(tabLoanChosen);
        return tabs;
    }

    // ========== 投放卡片相关 ==========
    // 未登录投放列表
    public static void setBeforeLoginList(List<LibTransformDetail> cards) {
        // Written with putObject but read with getList, so both sides must keep the same key and
        // element type.
        getPreferences(BaseConfig.getAppContext()).putObject("BEFORE_LOGIN", cards);
    }

    // 获取未登录投放列表
    public static List<LibTransformDetail> getTransformDetails() {
        return getPreferences(BaseConfig.getAppContext()).getList("BEFORE_LOGIN", LibTransformDetail.class);
    }

    /**
     * 是否使用新版开屏
     * @return T=新、F=旧
     */
    public static boolean isNewSplash() {
        return getPreferences(BaseConfig.getAppContext()).getBoolean("HOST_NEW_SPLASH", false);
    }

    public static void setNewSplash(boolean newSplash) {
        getPreferences(BaseConfig.getAppContext()).putBoolean("HOST_NEW_SPLASH", newSplash);
    }

    /**
     * 缓存启动广告列表
     */
    public static void setLaunchAdvertising(List<LibTransformDetail> cards) {
        getPreferences(BaseConfig.getAppContext()).putObject("LAUNCH_ADVERTISING", cards);
    }

    public static List<LibTransformDetail> getLaunchAdvertising() {
        return getPreferences(BaseConfig.getAppContext()).getList("LAUNCH_ADVERTISING", LibTransformDetail.class);
    }

    /**
     * 缓存推荐列表的Tabs配置
     */
    public static void setRecommendTabs(List<LibTransformDetail> cards) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_RECOMMEND_TAB", cards, false);
    }

    /**
     * 缓存推荐的商品列表
     */
    public static void saveRecommendList(String key, List<HomeRecomendInfo> list) {
        // The caller chooses the key, so the same string must be passed to getRecommendList. These
        // keys are not removed by clearHomeCache.
        CacheUtils.save(BaseConfig.getAppContext(), key, list, false);
    }

    /**
     * 获取推荐的商品列表
     */
    public static List<HomeRecomendInfo> getRecommendList(String key) {
        return CacheUtils.getList(BaseConfig.getAppContext(), key, HomeRecomendInfo.class);
    }

    /**
     * 卡片投放
     */
    public static void setCards(List<LibTransformDetail> cards) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_CARD", cards, false);
    }

    public static List<LibTransformDetail> getCards() {
        return CacheUtils.getList(BaseConfig.getAppContext(), "HOME_CARD", LibTransformDetail.class);
    }

    /**
     * 入口轮播
     */
    public static void setNewBanner(HostHomeItemInfo banner) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_NEW_BANNER", banner, false);
    }

    public static HostHomeItemInfo getNewBanner() {
        return CacheUtils.getObject(BaseConfig.getAppContext(), "HOME_NEW_BANNER", HostHomeItemInfo.class);
    }

    /**
     * 电影分类投放
     */
    public static void setFilmItem(HostHomeItemInfo bean) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_ITEM_FILM", bean, false);
    }

    public static HostHomeItemInfo getFilmItem() {
        return CacheUtils.getObject(BaseConfig.getAppContext(), "HOME_ITEM_FILM", HostHomeItemInfo.class);
    }

    /**
     * 小说分类投放
     */
    public static void setNovelItem(HostHomeItemInfo bean) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_ITEM_NOVEL", bean, false);
    }

    public static HostHomeItemInfo getNovelItem() {
        return CacheUtils.getObject(BaseConfig.getAppContext(), "HOME_ITEM_NOVEL", HostHomeItemInfo.class);
    }

    /**
     * 控制台广播消息
     */
    public static void setBulletin(LibTransformDetail bean) {
        getPreferences(BaseConfig.getAppContext()).putObject("HOME_BULLETIN", bean);
    }

    public static LibTransformDetail getBulletin() {
        return getPreferences(BaseConfig.getAppContext()).getObject("HOME_BULLETIN", LibTransformDetail.class);
    }

    /**
     * 是否过审 T=是 F=否
     */
    public static void setAuditFlag(boolean flag) {
        getPreferences(BaseConfig.getAppContext()).putBoolean("HOME_ISAUDITFGLAG", flag);
    }

    public static boolean isAuditFlag() {
        // Reads false until setAuditFlag has been called.
        return getPreferences(BaseConfig.getAppContext()).getBoolean("HOME_ISAUDITFGLAG", false);
    }

    /**
     * 记录各消息卡片推送消息本地未读
     */
    public static void recordItemMessage(HomeItemMsgSp bean) {
        // Read-modify-write: the whole list is loaded, changed in memory and written back. The key
        // starts with the current user id, so each user has a separate list.
        List<HomeItemMsgSp> list = getItemMessages();
        if (list != null && list.size() > 0) {
            boolean isExist = false;
            for (HomeItemMsgSp msgBean : list) {
                //相同消息且本地计数小于推送计数时，计数加一
                if (bean.msgId.equals(msgBean.msgId) && msgBean.num < bean.num) {
                    msgBean.num++;
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                //暂存50条，超出则移除旧的，加入新的
                if (list.size() == 50) {
                    list.remove(0);
                }
                list.add(bean);
            }
        } else {
            list = new ArrayList<>();
            // Only the very first record resets num to 1. Later new messages keep the num they
            // arrived with.
            bean.num = 1;//第一次存储，计数为1
            list.add(bean);
        }
        getPreferences(BaseConfig.getAppContext()).putList(LoginFacade.getUserId() + "HOME_ITEM_MESSAGE", list);
    }

    /**
     * 获取消息未读列表
     */
    public static List<HomeItemMsgSp> getItemMessages() {
        return getPreferences(BaseConfig.getAppContext()).getList(LoginFacade.getUserId() + "HOME_ITEM_MESSAGE", HomeItemMsgSp.class);
    }

    /**
     * 设置全部已读（通知栏消息）
     */
    public static void setMessageRead(boolean isRead) {
        // The read state is per user, keyed like the message list. An unset value reads as false.
        getPreferences(BaseConfig.getAppContext()).putBoolean(LoginFacade.getUserId() + "HOME_MESSAGE_READ", isRead);
    }

    public static boolean isMessageRead() {
        return getPreferences(BaseConfig.getAppContext()).getBoolean(LoginFacade.getUserId() + "HOME_MESSAGE_READ", false);
    }

    /**
     * 平铺配置
     */
    public static List<HostHomeItemInfo> getAllLevelItems() {
        return getPreferences(BaseConfig.getAppContext()).getList("HOME_ITEL_ALL_LEVEL", null);
    }

    // 标识指纹控件是否展示过 ，key为当前的versionCode
    public static boolean isFingerprintShown(int versionCode) {
        // One flag per versionCode, e.g. 120 uses "FRCSDK_FINGER_VERSION_120". A new version reads
        // false again, so the control can show once per version.
        String key = "FRCSDK_FINGER_VERSION_" + versionCode;
        return getPreferences(BaseConfig.getAppContext()).getBoolean(key, false);
    }

    // 标识指纹控件是否展示过 ，key为当前的versionCode.value=true
    public static void markFingerprintShown(int versionCode) {
        String key = "FRCSDK_FINGER_VERSION_" + versionCode;
        getPreferences(BaseConfig.getAppContext()).putBoolean(key, true);
    }

    public static void setTopBarTabs(List<LibTransformDetail> cards) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_TOPBAR", cards, false);
    }

    // 如果配置总为空，则取默认配置
    public static List<LibTransformDetail> getTopBarTabs() {
        List<LibTransformDetail> tabs = CacheUtils.getList(BaseConfig.getAppContext(), "HOME_TOPBAR", LibTransformDetail.class);
        if (tabs == null || tabs.isEmpty()) {
            tabs = defaultTopBarTabs();
        }
        return tabs;
    }

    public static void setHomeSwitch(boolean switchOn) {
        getPreferences(BaseConfig.getAppContext()).putBoolean("HOME_SWITCH", switchOn);
    }

    public static boolean isHomeSwitchOn() {
        // Reads as on when never set.
        return getPreferences(BaseConfig.getAppContext()).getBoolean("HOME_SWITCH", true);
    }

    // 清除首页的缓存
    public static void clearHomeCache() {
        // Only these seven CacheUtils keys are cleared. HOME_CARD, HOME_RECOMMEND_TAB, recommend
        // lists and all preference-backed values stay.
        CacheUtils.clear(BaseConfig.getAppContext(), "HOME_BOTTOM_TAB", "HOME_TOPBAR", "HOME_5ICONS",
            "HOME_ENTRANCE", "HOME_ITEM_FILM", "HOME_ITEM_NOVEL",
            "HOME_NEW_BANNER");
    }
}
