package cn.prilafen.host.model;

/**
 * 新手引导中的矩形（px）
 */
public class HomeGuideRect {
    public float x;
    public float y;
    public float width;
    public float height;
}
