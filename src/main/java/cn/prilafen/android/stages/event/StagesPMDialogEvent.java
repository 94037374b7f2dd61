package cn.prilafen.android.stages.event;

/**
 * 支付页的会员弹窗点了开通
 */
public class StagesPMDialogEvent {
}
