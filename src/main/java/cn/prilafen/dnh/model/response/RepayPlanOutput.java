package cn.prilafen.dnh.model.response;

import java.util.List;

public class RepayPlanOutput {
    public List<RepayPlanRow> rows;
}
