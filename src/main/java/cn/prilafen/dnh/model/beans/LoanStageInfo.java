package cn.prilafen.dnh.model.beans;

import java.io.Serializable;

/**
 * 借款进度的一步
 */
public class LoanStageInfo implements Serializable {
    public String statusMsg;
    public String handleTime;
    public String textMsg;
}
