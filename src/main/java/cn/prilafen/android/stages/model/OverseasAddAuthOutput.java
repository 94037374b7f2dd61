package cn.prilafen.android.stages.model;

import java.io.Serializable;

/**
 * 补实名的结果：result 1 成功，其余失败，resultMsg 为提示
 */
public class OverseasAddAuthOutput implements Serializable {
    public int result;
    public String resultMsg;
}
