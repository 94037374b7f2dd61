package cn.prilafen.android.stages.api.page;

import cn.prilafen.android.stages.api.pay.PayFailPage;

public class PageUrlsF {

    public static String payFailUrl() {
        return PayFailPage.getUrl();
    }
}
