package cn.prilafen.android.cert.model;

/**
 * 信用分
 */
public class ScoreGrade {
    public int score;
    public int scoreClass;
    public String scoreClassName;
    public String scoreDate;
}
