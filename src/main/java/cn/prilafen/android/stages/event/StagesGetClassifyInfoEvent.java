package cn.prilafen.android.stages.event;

/**
 * 分类页左侧选了一个一级分类
 */
public class StagesGetClassifyInfoEvent {
    public int channelId;

    public StagesGetClassifyInfoEvent(int channelId) {
        this.channelId = channelId;
    }
}
