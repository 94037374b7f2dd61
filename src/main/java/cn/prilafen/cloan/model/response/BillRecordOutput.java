package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.BillRecordBean;

import java.util.List;

/**
 * 借款记录的一页
 */
public class BillRecordOutput {

    public int count;
    public List<BillRecordBean> rows;
}
