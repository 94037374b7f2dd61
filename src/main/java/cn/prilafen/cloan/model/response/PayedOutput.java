package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.PayedDetail;

import java.util.List;

/**
 * 还款记录的一页
 */
public class PayedOutput {

    public int totalCount;
    public List<PayedDetail> detail;
}
