package cn.prilafen.tqh.model.response;

import java.util.List;

import cn.prilafen.tqh.model.beans.LoanRecord;

public class LoanRecordOutput {
    public List<LoanRecord> list;
}
