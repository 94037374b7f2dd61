package cn.prilafen.android.stages.event;

/**
 * 下单时提示开通会员
 */
public class StagesOrderMemberDialogEvent {
}
