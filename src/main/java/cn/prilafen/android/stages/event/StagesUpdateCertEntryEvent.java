package cn.prilafen.android.stages.event;

/**
 * 资质认证入口要刷新
 */
public class StagesUpdateCertEntryEvent {
}
