package cn.prilafen.dnh.model.response;

import java.util.List;

/**
 * 认证状态：totalStatus 1 基础认证已完成，highLevelTotalStatus 1 补充认证已完成，statusLists 每一项
 */
public class AuthStatusOutput {
    public int totalStatus;
    public int highLevelTotalStatus;
    public List<StatusListBean> statusLists;
}
