package cn.prilafen.android.cert.model;

/**
 * 实名信息查询
 */
public class SourceType {
}
