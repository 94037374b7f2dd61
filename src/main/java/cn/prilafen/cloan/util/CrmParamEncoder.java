package cn.prilafen.cloan.util;

import android.net.Uri;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.customerservice.bean.LibServiceCrm;

import java.util.List;

/**
 * 客服会话参数：信息项列表的 JSON，编码后可放入路由的 parameters
 */
public class CrmParamEncoder {

    public static String encode(List<LibServiceCrm> crmList) {
        return Uri.encode(JsonUtils.toJson(crmList));
    }
}
