package cn.prilafen.android.lib.base.activity;

import cn.prilafen.android.lib.base.beans.BFShareInfo;

/**
 * 页面（如网页 Fragment）通过宿主 Activity 的委托进行分享的接口
 */
public interface ActivityBridge {

    void share(int shareChannel, BFShareInfo shareInfo);

    void shareWeb(String title, String imageUrl, String webUrl, String description);

    void shareCompleted(int shareChannel);

    void setShareContent(String title, String imageUrl, String webUrl, String description);

    void shareTo(int shareChannel);
}
