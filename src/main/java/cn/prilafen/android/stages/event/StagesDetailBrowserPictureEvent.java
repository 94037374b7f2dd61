package cn.prilafen.android.stages.event;

/**
 * 规格面板点了商品图，看大图
 */
public class StagesDetailBrowserPictureEvent {
}
