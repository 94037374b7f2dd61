package cn.prilafen.android.trip.model.common;

/**
 * 黑金会员状态：memberFlag "1" 非会员、"2" 会员；certifiedFlag "1" 未认证、"2" 已认证
 */
public class MemberStatus {

    private String memberFlag;
    private String certifiedFlag;
    private String name;
    private String idNumber;

    public String getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    public String getCertifiedFlag() {
        return certifiedFlag;
    }

    public void setCertifiedFlag(String certifiedFlag) {
        this.certifiedFlag = certifiedFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
