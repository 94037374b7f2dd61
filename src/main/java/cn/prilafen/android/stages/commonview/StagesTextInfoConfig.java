package cn.prilafen.android.stages.commonview;

/**
 * 一段文字里某个片段的样式：颜色、字号（像素）、粗体与字形
 */
public class StagesTextInfoConfig {
    public String content;
    public boolean bold;
    public int styleType;
    public int color;
    public int pxSize;
}
