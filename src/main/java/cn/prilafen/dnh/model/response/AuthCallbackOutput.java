package cn.prilafen.dnh.model.response;

import java.util.List;

/**
 * 认证完成后的回调：needMore 1 还可做更多授权（authList），remindMsg 提示
 */
public class AuthCallbackOutput {
    public int needMore;
    public String remindMsg;
    public List<AuthCallbackListBean> authList;

    public static class AuthCallbackListBean {
        /**
         * 0 芝麻信用，其他公积金
         */
        public int authType;
        public String remark;
    }
}
