package cn.prilafen.android.stages.api.page;

import cn.prilafen.android.stages.api.pay.PaySuccessPage;

public class PageUrlsB {

    public static String successUrl() {
        return PaySuccessPage.getUrl();
    }
}
