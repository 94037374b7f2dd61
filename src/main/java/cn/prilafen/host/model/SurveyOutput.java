package cn.prilafen.host.model;

/**
 * 已答问卷数
 */
public class SurveyOutput {
    public int count;
}
