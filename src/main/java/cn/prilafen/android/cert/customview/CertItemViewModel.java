package cn.prilafen.android.cert.customview;

/**
 * 一个认证项：编码、名称、认证状态（0 未认证，1 已认证，2 失败，3 过期，4 认证中）、等级（0 基础，1 高级）、
 * 排序、是否展示/可跳过，以及列表格子用到的图标、状态文字和跳转地址。
 */
public class CertItemViewModel {
    public int code;
    public String name;
    public int authState;
    public int grade;
    public int step;
    public int isShow;
    public int isSkip;
    public int resourceId;
    public String statusStr;
    public String jumpUrl;
}
