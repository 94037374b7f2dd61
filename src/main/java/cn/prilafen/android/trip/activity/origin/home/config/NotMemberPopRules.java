package cn.prilafen.android.trip.activity.origin.home.config;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

/**
 * 首页开通会员弹框的规则：已登录的非会员每天最多弹一次
 */
public class NotMemberPopRules {

    private static final String SP_KEY_LAST_SHOW_TIME = "not_member_pop_time_";

    /**
     * 弹出后记录日期的偏好键（按用户区分）
     */
    public static String getLastShowTimeKey() {
        return SP_KEY_LAST_SHOW_TIME + LoginFacade.getUserId();
    }

    public static boolean isNeedShow(MemberStatus memberStatus) {
        if (!LoginFacade.isLogin()) {
            return false;
        }
        if (memberStatus != null && "2".equals(memberStatus.getMemberFlag())) {
            return false;
        }
        String lastShowTime = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFERENCE_NAME)
                .getString(getLastShowTimeKey(), "");
        return lastShowTime.compareTo(Utils.today()) < 0;
    }
}
