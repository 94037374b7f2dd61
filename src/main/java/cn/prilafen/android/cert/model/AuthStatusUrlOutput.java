package cn.prilafen.android.cert.model;

/**
 * 个人信息提交的结果
 */
public class AuthStatusUrlOutput {
}
