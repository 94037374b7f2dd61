package cn.prilafen.host.model;

/**
 * 一条弹幕
 */
public class HomeBullScreen {
    public String img;
    public String message;
    public String url;
}
