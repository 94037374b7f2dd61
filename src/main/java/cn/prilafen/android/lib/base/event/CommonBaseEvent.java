package cn.prilafen.android.lib.base.event;

/**
 * 通用键值事件
 */
public class CommonBaseEvent {

    public String key;
    public Object value;

    public CommonBaseEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
