package cn.prilafen.host.model;

/**
 * 新手引导蒙层上挖空的区域
 */
public class HomeGuideHole {
    public HomeGuideRect rect;
    public float cornerRadius;
}
