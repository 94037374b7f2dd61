package cn.prilafen.android.bxqb.netRequest.request;

/**
 * 钱包账户信息查询，按会员等级
 */
public class QueryBaseInfoInput {
    public int memberLevel;

    public QueryBaseInfoInput(int memberLevel) {
        this.memberLevel = memberLevel;
    }
}
