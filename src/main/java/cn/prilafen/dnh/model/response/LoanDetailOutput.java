package cn.prilafen.dnh.model.response;

import cn.prilafen.dnh.model.beans.InstallInfo;
import java.util.List;

public class LoanDetailOutput {
    public String loanId;
    public String loanTime;
    public List<InstallInfo> periods;
    public int tenor;
    public String total;
}
