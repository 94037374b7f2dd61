package cn.prilafen.host.model;

/**
 * 查询用户调研问卷已答数量（questionCounts），无参数
 */
public class SurveyInput {
}
