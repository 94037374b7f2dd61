package cn.prilafen.android.cert.model;

import java.util.List;

/**
 * 房产认证提交：证件三张照片（Base64）和协议
 */
public class HouseCertInput {
    public int type;
    public int authType;
    public String housingCertificateImageFront;
    public String housingCertificateImageHead;
    public String housingCertificateImageExcursus;
    public List<QueryAggregateContractOutput> contractTemplates;
}
