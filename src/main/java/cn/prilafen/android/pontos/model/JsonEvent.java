package cn.prilafen.android.pontos.model;

/**
 * 页面内各组件之间传递的事件：key 区分事件，data/data2/data3 为随事件携带的值
 */
public class JsonEvent {
    public String key;
    public Object data;
    public Object data2;
    public Object data3;

    public JsonEvent(String key) {
        this.key = key;
    }

    public JsonEvent(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public JsonEvent(String key, Object data, Object data2) {
        this.key = key;
        this.data = data;
        this.data2 = data2;
    }

    public JsonEvent(String key, Object data, Object data2, Object data3) {
        this.key = key;
        this.data = data;
        this.data2 = data2;
        this.data3 = data3;
    }
}
