package cn.prilafen.android.stages.util;

import cn.prilafen.android.stages.model.CertEntryBean;

/**
 * 资质认证入口：商城首页取到后记在这里，详情页与认证弹窗读它
 */
public class CertCache {

    public static CertEntryBean certEntry;
}
