package cn.prilafen.android.user.util;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.model.UserInfoOutput;

/**
 * Keeps the account's information in LoginFacade: the whole record (nickname, member sign, ...)
 * and the fields LoginFacade gives one by one.
 */
public class UserInfoStore {

    public static void save(UserInfoOutput info) {
        if (info == null) {
            return;
        }
        LoginFacade.saveUserInfo(JsonUtils.toJson(info));
        if (!TextUtils.isEmpty(info.memberId)) {
            LoginFacade.setLoginUserId(info.memberId);
        }
        LoginFacade.setRealName(info.realName);
        LoginFacade.setIdNumber(info.idNumber);
        LoginFacade.setIdCardVerified(info.idCardFlag == 1);
        LoginFacade.setCardNum(info.cardNum);
        LoginFacade.setPinyin(info.pinyin);
        LoginFacade.setExpireTime(info.expireTime);
        LoginFacade.setMemberLevel(info.memberLevel);
        LoginFacade.setHasSetPassword(info.hasSetPassword);
        if (!TextUtils.isEmpty(info.avatarUrl)) {
            BaseConfig.saveAvatarUrl(info.avatarUrl);
        }
    }
}
