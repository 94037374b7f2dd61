package cn.prilafen.android.stages.model.aftersale;

import java.io.Serializable;

/**
 * 物流公司：enumId 999 为其他（手填）
 */
public class MailCompanyBean implements Serializable {
    public int enumId;
    public String enumName;
}
