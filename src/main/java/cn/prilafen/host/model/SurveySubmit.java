package cn.prilafen.host.model;

/**
 * 提交用户调研（questionContent）
 */
public class SurveySubmit {
    public int cateId;
    public int score;
    public String content;
}
