package cn.prilafen.dnh.model.response;

import java.util.List;

public class RepayRecordExtOutput {
    public List<RepayRecord> rows;
}
