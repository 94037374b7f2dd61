package cn.prilafen.tqh.model.response;

import java.util.List;

/**
 * 账单分期：待还总额与各期
 */
public class BillInstallOutput {
    public String totalAmount;
    public List<LoanStageOutput.Stage> installs;
}
