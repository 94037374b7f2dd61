package cn.prilafen.android.stages.event;

/**
 * 售后凭证图：type 1 添加，2 删除 position 处的一张
 */
public class StagesAfterSaleImgEvent {
    public int type;
    public int position;

    public StagesAfterSaleImgEvent(int type) {
        this.type = type;
    }
}
