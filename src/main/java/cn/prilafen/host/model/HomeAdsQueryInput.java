package cn.prilafen.host.model;

/**
 * 首页广告楼层的运营位标识（symbol）。服务端的标识值不在代码里，这里以楼层名作标识。
 */
public class HomeAdsQueryInput {

    public static String getHomeSymbolStageMall() {
        return "HOME_SYMBOL_STAGE_MALL";
    }

    public static String getHomeSymbolCreditCard() {
        return "HOME_SYMBOL_CREDIT_CARD";
    }

    public static String getHomeSymbolManageMoney() {
        return "HOME_SYMBOL_MANAGE_MONEY";
    }

    public static String getHomeFourthFloor() {
        return "HOME_FOURTH_FLOOR";
    }

    public static String getHomeFifthFloor() {
        return "HOME_FIFTH_FLOOR";
    }
}
