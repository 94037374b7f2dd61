package cn.prilafen.dnh.model.response;

import java.util.List;

public class RepayRecordOutput {
    public int count;
    public List<RepayRecordInfo> rows;
}
