package cn.prilafen.android.stages.event;

/**
 * 话费充值点了面额，收起键盘
 */
public class StagesMobileHideSoftEvent {
}
