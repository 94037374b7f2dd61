package cn.prilafen.android.lib.base.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.sso.ShareDispatcher;
import cn.prilafen.android.lib.base.sso.model.SocialTypeInfo;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板：渠道列表与渠道编号换算。
 * 渠道位（shareScene / share_channel）：1 微信好友，2 朋友圈，4 QQ，8 QQ空间，16 微博，32 微信收藏，64 小程序；0 为不限渠道；
 * 平台编号（ShareDispatcher）：0 微信好友，1 朋友圈，2 微信收藏，3 QQ，4 QQ空间，5 微博，6 小程序。
 */
public class ShareUtil {

    /** 保存到本地 */
    private static final int TYPE_SAVE_LOCAL = 10001;
    /** 长图分享 */
    private static final int TYPE_LONG_PIC = 10002;

    /** 渠道位，下标为平台编号 */
    private static final int[] CHANNEL_BITS = {1, 2, 32, 4, 8, 16, 64};
    /** 面板中的排列顺序（平台编号） */
    private static final int[] ORDER = {0, 1, 3, 4, 5, 2, 6};
    private static final int[] NAMES = {R.string.lib_share_wechat, R.string.lib_share_moments, R.string.lib_share_favorite,
            R.string.lib_share_qq, R.string.lib_share_qzone, R.string.lib_share_weibo, R.string.lib_share_mini_program};
    private static final int[] ICONS = {R.drawable.lib_share_wechat, R.drawable.lib_share_moments, R.drawable.lib_share_favorite,
            R.drawable.lib_share_qq, R.drawable.lib_share_qzone, R.drawable.lib_share_weibo, R.drawable.lib_share_mini_program};

    /**
     * 打开分享面板：渠道取 shareScene，分享方式取 shareType
     */
    public static void share(FragmentActivity activity, BFShareInfo shareInfo) {
        if (activity == null || activity.isFinishing() || shareInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("share_channel", shareInfo.shareScene);
        bundle.putInt("share_way", shareInfo.shareType);
        bundle.putParcelable("share_info", shareInfo);
        new TitleMenuDialogFragment().showDialog(activity.getSupportFragmentManager(), bundle);
    }

    /**
     * 渠道位中、且客户端已安装的渠道；withSaveLocal 时末尾加“保存到相册”
     */
    public static List<SocialTypeInfo> getSocialTypes(int shareChannel, Context context, ShareDispatcher dispatcher, boolean withSaveLocal) {
        List<SocialTypeInfo> types = getInstalledTypes(shareChannel, context, dispatcher);
        if (withSaveLocal) {
            types.add(new SocialTypeInfo(TYPE_SAVE_LOCAL, context.getString(R.string.lib_share_save_local), R.drawable.lib_share_save_local));
        }
        return types;
    }

    /**
     * 渠道位中、且客户端已安装的渠道；有长图底图时末尾加“生成长图”
     */
    public static List<SocialTypeInfo> getSocialTypes(int shareChannel, Context context, ShareDispatcher dispatcher, String baseImageUrl) {
        List<SocialTypeInfo> types = getInstalledTypes(shareChannel, context, dispatcher);
        if (!TextUtils.isEmpty(baseImageUrl)) {
            types.add(new SocialTypeInfo(TYPE_LONG_PIC, context.getString(R.string.lib_share_long_pic), R.drawable.lib_share_long_pic));
        }
        return types;
    }

    private static List<SocialTypeInfo> getInstalledTypes(int shareChannel, Context context, ShareDispatcher dispatcher) {
        List<SocialTypeInfo> types = new ArrayList<>();
        for (int platform : ORDER) {
            if (shareChannel != 0 && (shareChannel & CHANNEL_BITS[platform]) == 0) {
                continue;
            }
            if (dispatcher != null && !dispatcher.isInstalled(platform)) {
                continue;
            }
            types.add(new SocialTypeInfo(platform, context.getString(NAMES[platform]), ICONS[platform]));
        }
        return types;
    }

    /**
     * 平台编号 -> 渠道位；保存本地、长图等非平台编号返回 0
     */
    public static int mapShareType(int platform) {
        return platform >= 0 && platform < CHANNEL_BITS.length ? CHANNEL_BITS[platform] : 0;
    }

    public static int getSharePlatform(int platform) {
        return mapShareType(platform);
    }

    /**
     * 分享埋点事件 id：原 id 后接渠道位，如 "0900300" + 渠道 2 -> "0900300_2"
     */
    public static String getEventId(int platform, String eventId) {
        return eventId + "_" + mapShareType(platform);
    }

    public static String getEventName(int platform, String eventName) {
        return eventName + "_" + mapShareType(platform);
    }
}
