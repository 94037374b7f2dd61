package cn.prilafen.tqh.model.response;

/**
 * 首页数据
 */
public class HomeOutput {
    /** 1：禁入期 */
    public int forbiddenFlag;
    public ForbiddenInfo forbiddenInfo;
    /** 0 需要申请，2 审核失败，3 审核中，其他为申请成功 */
    public int applyStatus;
    public ExceptionInfo exceptionInfo;
    /** 公告 */
    public String announcementInfo;
    /** 宣传页图片 */
    public BackImages backImages;
    /** 额度 */
    public String creditTop;
    public String creditMiddle;
    public String creditBottom;
    public float creditPercent;
    public String totalCredit;
    public String creditExpireDate;
    public String feeRateMsg;
    /** 借款、最近还款 */
    public LoanInfo loanInfo;
    public RecentRepayInfo recentRepayInfo;
    /** 底部按钮 */
    public ButtonInfo buttonInfo;

    public static class ForbiddenInfo {
        public String title;
        public String displayMsg;
        /** 2：已设置提醒 */
        public int flag;
    }

    public static class ExceptionInfo {
        public String title;
        public String displayMsg;
        public String url;
    }

    public static class BackImages {
        public String mainImg;
        public String additionalImg;
    }

    public static class LoanInfo {
        public String loanAmount;
        public String tips;
    }

    public static class RecentRepayInfo {
        public String recentRepayAmount;
        public String tips;
        public String overdueInfo;
    }

    public static class ButtonInfo {
        public String remark;
        /** 1 申请，3 退出登录，其他为用款记录 */
        public int buttonType;
    }
}
