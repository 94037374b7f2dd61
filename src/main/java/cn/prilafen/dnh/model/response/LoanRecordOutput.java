package cn.prilafen.dnh.model.response;

import java.util.List;

public class LoanRecordOutput {
    public int count;
    public List<LoanRecordInfo> rows;
}
