package cn.prilafen.android.stages.model.aftersale;

public class AddMailCompanyInput {
    public long applyId;
    public String deliverCompany;
    public String deliverNo;
}
